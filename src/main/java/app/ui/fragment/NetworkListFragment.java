/*
 * Shows one page of packages by putting the NetworkListAdapter from its "adapter" argument into a
 * vertical RecyclerView.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.NetworkListAdapter;

import uz.pdp.ussd_uzbekistan_s5.R;

public class NetworkListFragment extends Fragment {
    public RecyclerView recyclerView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, so all
     * state comes through arguments.
     */
    @SuppressLint("ValidFragment")
    public NetworkListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);

        // getParcelable requires the adapter to be Parcelable; a missing argument gives null, and
        // the list then shows nothing.
        NetworkListAdapter networkListAdapter = getArguments().getParcelable("adapter");
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(networkListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        return view;
    }
}
