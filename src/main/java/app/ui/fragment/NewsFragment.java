/*
 * Lists news items for one operator, chosen by the "operator" argument as an index into
 * operatorNames. onCreateView sets up the toolbar and registers a callback on newsQuery. The
 * callback keeps only items whose company equals that name, reverses them and installs a new
 * NewsListAdapter. onDestroyView unregisters the callback.
 */
package app.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.Collections;

import app.ui.adapter.NewsListAdapter;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;
import uz.pdp.ussd_uzbekistan_s5.models.NewsData;

public class NewsFragment extends Fragment {
    public RecyclerView newsList;
    public d_2 newsQuery;
    public o newsListener;
    public g database = g.b();
    public ArrayList<String> operatorNames = new ArrayList<>();
    public int operatorIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Names are appended on each view creation, so entries 0 to 4 always hold the same five
        // names, in the same order as HomeFragment's slider pages.
        operatorNames.add("UZMOBILE");
        operatorNames.add("UMS");
        operatorNames.add("UCELL");
        operatorNames.add("BEELINE");
        operatorNames.add("PERFECTUM");

        Toolbar toolbar = getActivity().findViewById(R.id.home_bg_top);
        toolbar.setTitle(getResources().getString(R.string.news_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });
        newsList = view.findViewById(R.id.list);
        // getInt returns 0 for a missing key; an index outside operatorNames throws inside the
        // callback.
        operatorIndex = getArguments().getInt("operator");

        newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        newsQuery = database.a("news");
        newsQuery.a(true);
        newsListener = newsQuery.a(new o() {
            @Override
            public void a(a_2 dataSnapshot) {
                ArrayList<NewsData> newsLists = new ArrayList<>();
                for (a_2 snapshot : dataSnapshot.a()) {
                    // Each child is converted once to test its company and again when it is kept.
                    String company = b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), NewsData.class).getCompany();
                    if (company.equals(operatorNames.get(operatorIndex))) {
                        newsLists.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), NewsData.class));
                    }
                }
                // Reversed so children show in the opposite order from their arrival; for example,
                // items A, B, C are listed as C, B, A.
                Collections.reverse(newsLists);
                // Each callback sets a new adapter rather than updating the old one.
                newsList.setAdapter(new NewsListAdapter(newsLists));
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
        newsQuery.b(newsListener);
    }

    /**
     * exitDetailScreen is called only when the fragment itself is destroyed, not on each view
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).exitDetailScreen();
    }
}
