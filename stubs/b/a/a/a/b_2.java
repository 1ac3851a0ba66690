package b.a.a.a;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for a page-transformer library that is not served: pages fade as they slide. */
public class b_2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
