/*
 * Lists the children of one operator's node for a path and, on the sms and minut paths, shows a
 * button that dials the matching remainder code from the arguments. When the view is created, it
 * sets the activity toolbar's title and back arrow, hides the home buttons through MainActivity,
 * and subscribes to the node through a d_2 query. Each data callback rebuilds the list's adapter.
 * onDestroyView drops the subscription and onDestroy restores the home toolbar. Subclasses
 * override path and title to list other nodes.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.f.a_2;
import b.d.b.f.b_2;
import b.d.b.f.d_2;
import b.d.b.f.g;
import b.d.b.f.o;

import app.ui.adapter.NetworkListAdapter;
import app.ui.util.UssdDialer;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;
import uz.pdp.ussd_uzbekistan_s5.models.NetworkPagerData;

/**
 * Detail screen listing the items under operators/operatorKey/url: services, minutes or SMS
 * packages. The minutes and SMS screens also have a button that dials the remainder check.
 */
public class ServicesFragment extends Fragment {
    public RecyclerView list;
    public Button checkButton;
    public d_2 listQuery;
    public o listListener;
    public g database = g.b();

    /** The node under the operator that this screen lists. */
    public String path() {
        // Read from the arguments on every call, so url must be set before the view is made.
        // Subclasses return a fixed path instead.
        return getArguments().getString("url");
    }

    public int title() {
        // For example, "sms" gives the SMS title. Any path other than minut or sms gets the
        // services title.
        return path().equals("minut") ? R.string.daqiqa : path().equals("sms") ? R.string.sms_to_plamlar : R.string.xizmatlar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // getInt gives 0 when the key is absent, which makes the button and the row titles fully
        // transparent.
        int color = getArguments().getInt("operatorColor");
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The shared Bundle may hold both codes from earlier clicks, so the path decides.
        String code = path().equals("sms") ? getArguments().getString("smsQoldiq") : path().equals("minut") ? getArguments().getString("daqiqaQoldiq") : null;
        checkButton = view.findViewById(R.id.check);
        // A null code hides the button. The click lambda captures the same code, so a tap dials
        // what was in the arguments when the view was made.
        checkButton.setVisibility(code == null ? View.GONE : View.VISIBLE);
        checkButton.setBackgroundColor(color);
        checkButton.setOnClickListener(v -> UssdDialer.dial(getContext(), code));

        Toolbar toolbar = getActivity().findViewById(R.id.home_bg_top);
        toolbar.setTitle(title());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Back pops this screen off the back stack, which ends in onDestroy restoring the home
        // toolbar.
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        ((MainActivity) getActivity()).enterDetailScreen();

        // Builds operators/<operatorKey>/<path>; for example, key ums with the sms path gives
        // operators/ums/sms.
        listQuery = database.a("operators/" + getArguments().getString("operatorKey") + "/" + path());
        listQuery.a(true);
        // The returned listener is kept so that onDestroyView removes this same instance.
        listListener = listQuery.a(new o() {
            @Override
            public void a(a_2 dataSnapshot) {
                ArrayList<NetworkPagerData> items = new ArrayList<>();
                // One item per child node, in the snapshot's order. A missing node or a node that
                // is not a map has no children, so the list comes out empty.
                for (a_2 snapshot : dataSnapshot.a()) {
                    items.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), NetworkPagerData.class));
                }
                // A fresh adapter on each callback replaces any earlier rows with the latest data.
                list.setAdapter(new NetworkListAdapter(items, color));
            }

            @Override
            public void a(b_2 databaseError) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once removed, a result that was already posted is not delivered, so the callback never
        // touches this destroyed view's list.
        listQuery.b(listListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).exitDetailScreen();
    }
}
