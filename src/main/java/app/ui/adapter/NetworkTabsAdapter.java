/*
 * Pages a set of NetworkListAdapter lists as tabs, one new NetworkListFragment per adapter, and
 * hands each fragment its adapter as a Parcelable under "adapter". Tab titles come from the
 * NetworkData at the same position, in the language read once when this adapter is built. The two
 * lists must match in length and order, because getCount counts adapters while getPageTitle
 * indexes networks.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.fragment.NetworkListFragment;
import app.ui.util.LanguagePrefs;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.models.NetworkData;

/** One tab per package list, titled with its group's name in the chosen language. */
public class NetworkTabsAdapter extends FragmentStatePagerAdapter {
    public ArrayList<NetworkListAdapter> adapters;
    public ArrayList<NetworkData> networks;
    public String lang;

    public NetworkTabsAdapter(Context context, FragmentManager fm, ArrayList<NetworkListAdapter> adapters, ArrayList<NetworkData> networks) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.adapters = adapters;
        this.networks = networks;
        // Read only here, so a language chosen later does not reach these titles until a new
        // adapter is built.
        lang = LanguagePrefs.getInstance(context).getLanguage();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new NetworkListFragment();
        Bundle args = new Bundle();
        args.putParcelable("adapter", adapters.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NetworkData network = networks.get(position);
        // Any language other than ru or kr falls back to the uz name.
        return LanguagePrefs.byLang(lang, network.name, network.nameRu, network.nameKr);
    }
}
