package app.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.listener.OperatorClickListener;
import app.ui.util.LanguagePrefs;

import java.util.ArrayList;

import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.models.SliderData;

/** The home pager: one page per entry of sliderList, which is the caller's own list. */
public class SliderAdapter extends FragmentStatePagerAdapter {
    public ArrayList<SliderData> sliderList;
    public OperatorClickListener operatorClickListener;
    private final FragmentManager fm;

    public SliderAdapter(FragmentManager fm, ArrayList<SliderData> sliderList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sliderList = sliderList;
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new Page();
        Bundle args = new Bundle();
        args.putSerializable("slider", sliderList.get(position));
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    /**
     * The list is still empty when the pager restores its pages, and the data callback then sets
     * the adapter again, which drops their views. So the restored pages are removed instead, and
     * the pager makes them anew.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // The state is null when the list was empty at save time.
        Bundle bundle = state == null ? new Bundle() : (Bundle) state;
        for (String key : bundle.keySet()) {
            Fragment page = key.startsWith("f") ? fm.getFragment(bundle, key) : null;
            if (page != null) fm.beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }

    /** One operator's image and its description in the chosen language. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.slider_item, container, false);
            SliderData data = (SliderData) getArguments().getSerializable("slider");
            String lang = LanguagePrefs.getInstance(getContext()).getLanguage();
            ((ImageView) view.findViewById(R.id.image)).setImageResource(data.image);
            ((TextView) view.findViewById(R.id.description)).setText(LanguagePrefs.byLang(lang, data.description, data.descriptionRu, data.descriptionKr));
            return view;
        }
    }
}
