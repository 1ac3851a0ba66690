/*
 * Shows one operator's network packages as tabs, using the key, color, page position and USSD
 * string from its arguments. onCreateView styles the check button and toolbar, switches
 * MainActivity into its detail screen, and registers a callback on networkQuery. That callback
 * turns incoming data into a list of NetworkData plus one NetworkListAdapter per non-empty package
 * group, then installs a fresh tab adapter. onDestroyView unregisters the callback, and onDestroy
 * leaves the detail screen.
 */
package app.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.d.b.f.a_2;
import b.d.b.f.b_2;
import b.d.b.f.d_2;
import b.d.b.f.g;
import b.d.b.f.o;

import com.google.android.material.tabs.TabLayout;

import app.ui.adapter.NetworkListAdapter;
import app.ui.adapter.NetworkTabsAdapter;
import app.ui.util.LanguagePrefs;
import app.ui.util.UssdDialer;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;
import uz.pdp.ussd_uzbekistan_s5.models.NetworkData;
import uz.pdp.ussd_uzbekistan_s5.models.NetworkPagerData;

public class NetworkFragment extends Fragment {
    public ViewPager pager;
    public ArrayList<NetworkListAdapter> networkAdapters = new ArrayList<>();
    public NetworkTabsAdapter pagerAdapter;
    public d_2 networkQuery;
    public o networkListener;
    public g database = g.b();
    public TabLayout tabs;
    public Button checkButton;
    /**
     * Five tab backgrounds in slider page order, picked by the position argument.
     */
    public ArrayList<Integer> tabBackgrounds = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabBackgrounds.add(R.drawable.network_tab_bg_uzmobile);
        tabBackgrounds.add(R.drawable.network_tab_bg);
        tabBackgrounds.add(R.drawable.network_tab_bg_ucell);
        tabBackgrounds.add(R.drawable.network_tab_bg_beeline);
        tabBackgrounds.add(R.drawable.network_tab_bg_perfectum);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        String lang = LanguagePrefs.getInstance(getContext()).getLanguage();
        pager = view.findViewById(R.id.pager);
        tabs = view.findViewById(R.id.tab);
        tabs.setupWithViewPager(pager);
        String operatorKey = getArguments().getString("operatorKey");
        // getInt returns 0 for a missing key, so a missing position falls back to the first
        // background.
        Integer color = getArguments().getInt("operatorColor");
        Integer position = getArguments().getInt("position");
        String networkUssd = getArguments().getString("networkUssd");
        checkButton = view.findViewById(R.id.checknetwork);


        // Rounded background in the operator color, with a 10-pixel corner radius.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(10);
        checkButton.setBackground(shape);

        checkButton.setOnClickListener(v -> {
            UssdDialer.dial(getContext(), networkUssd);
        });

        Toolbar toolbar = getActivity().findViewById(R.id.home_bg_top);
        toolbar.setTitle(getResources().getString(R.string.internet_paketlar));
        // The themed getDrawable overload exists only from Lollipop onward, so older versions use
        // the one-argument form.
        toolbar.setNavigationIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()) : getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        ((MainActivity) getActivity()).enterDetailScreen();
        ((MainActivity) getActivity()).showInfoButton();

        ((MainActivity) getActivity()).infoButton.setOnClickListener(v -> {
            // Before the first data callback pagerAdapter is null, and with no tab selected the
            // position is -1; either case throws, and the catch then shows no dialog.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("INFO");
                // lang was read once when the view was created, so the dialog keeps that language.
                builder.setMessage(pagerAdapter.networks.get(tabs.getSelectedTabPosition()).getInfoByLang(lang));
                builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
                builder.show();
            } catch (Exception e) {
            }
        });
        networkQuery = database.a("operators/" + operatorKey + "/network");
        networkQuery.a(true);
        networkListener = networkQuery.a(new o() {
            @Override
            public void a(a_2 dataSnapshot) {
                ArrayList<NetworkData> networks = new ArrayList<>();
                // Adapters are rebuilt from scratch on each callback; lastPosition is saved first
                // because setAdapter resets the page.
                networkAdapters.clear();
                int lastPosition = pager.getCurrentItem();

                for (a_2 snapshot : dataSnapshot.a()) {
                    // Each child yields one NetworkData, and each grandchild that holds at least
                    // one package yields one NetworkListAdapter in the operator color, so there
                    // can be fewer adapters than groups.
                    networks.add(b.d.b.f.s.w0.o.a_2.a(snapshot.a.b_4.getValue(), NetworkData.class));

                    for (a_2 groupChild : snapshot.a()) {
                        ArrayList<NetworkPagerData> packages = new ArrayList<>();
                        for (a_2 packageSnapshot : groupChild.a()) {
                            packages.add(b.d.b.f.s.w0.o.a_2.a(packageSnapshot.a.b_4.getValue(), NetworkPagerData.class));
                        }
                        if (!packages.isEmpty()) {
                            networkAdapters.add(new NetworkListAdapter(packages, color));
                        }
                    }

                }

                pagerAdapter = new NetworkTabsAdapter(getContext(), getChildFragmentManager(), networkAdapters, networks);
                pager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // For example, lastPosition 2 with three tabs restores page 2.
                if (pagerAdapter.getCount() >= lastPosition) {
                    pager.setCurrentItem(lastPosition);
                }
                tabs.setSelectedTabIndicatorColor(color);
                tabs.setTabTextColors(color, color);
                tabs.setBackgroundResource(tabBackgrounds.get(position));

                // More than three tabs switches the tabs to scrollable mode; nothing here switches
                // them back if a later update brings fewer.
                if (pagerAdapter.getCount() > 3) {
                    tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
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
        networkQuery.b(networkListener);
    }

    /**
     * The detail screen is left only when the fragment itself is destroyed, not each time its view
     * is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).exitDetailScreen();
    }
}
