/*
 * Runs MainActivity under Robolectric, with the JSON data file as its database, and checks screen
 * by screen what the user sees and which code each tap dials. The helpers share the controller,
 * activity and home fields: start builds the activity, shown re-reads them after a recreate, and
 * idle drains the main looper so that posted data callbacks and fragment transactions finish
 * before any assertion. A screen is read as the '|'-joined texts of its shown TextViews, and a
 * dialled number is taken from the next started activity's intent. After each test the
 * database.file property is cleared, so a test that points at another file does not affect the
 * next one.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.fragment.HomeFragment;
import uz.pdp.ussd_uzbekistan_s5.R;
import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;

/** The app's screens, each run from its start on stubs/database.json. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;

    @After
    public void resetDataFile() {
        System.clearProperty("database.file");
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shown();
    }

    void shown() {
        activity = controller.get();
        // Drains the posted data callbacks before home is looked up, so its lists are filled when
        // tests read them.
        idle();
        // After a recreate the activity holds a new HomeFragment, so this field must be read again
        // here.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles after each click so that the transaction or data callback the click starts has
        // run.
        idle();
    }

    /** The texts shown below view, in order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only shown TextViews count, and each text ends with '|'. For example, a row reading
        // Tarif 1 and then 20000 appears as "Tarif 1|20000|".
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        // Walks children depth first in index order, which gives top-to-bottom order for these
        // simple layouts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    String screen() {
        return texts(activity.getWindow().getDecorView());
    }

    String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.home_bg_top)).getTitle());
    }

    /** The number that the last started activity dials. */
    String dialled(String action) {
        // Consumes the next started intent, so each dial must be checked once and in order. With
        // no intent pending, the call fails on null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        // The scheme-specific part comes back decoded, so the encoded number "*251%23" reads as
        // "*251#".
        return intent.getData().getSchemeSpecificPart();
    }

    /** Taps the first row of the shown list and returns its code. */
    String tapFirstRow(RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Expects ACTION_DIAL, because only the network test grants CALL_PHONE.
        return dialled(Intent.ACTION_DIAL);
    }

    RecyclerView shownList() {
        return shownList(activity.getWindow().getDecorView());
    }

    /** The last list below view that is on the screen. */
    static RecyclerView shownList(View view) {
        // A list counts only when part of it is on screen, so lists on pager pages that are out of
        // view are skipped.
        RecyclerView found = view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect()) ? (RecyclerView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView inner = shownList(((ViewGroup) view).getChildAt(i));
            // A deeper match replaces the current one, so the last on-screen list in depth-first
            // order wins.
            found = inner == null ? found : inner;
        }
        return found;
    }

    void page(int page) {
        // Jumps without animation, so a single idle settles the new page.
        home.slider.setCurrentItem(page, false);
        idle();
    }

    @Test
    public void startShowsOperatorPagesAndCards() {
        start();
        // Five operator pages, and the dots bar keeps one tab per page.
        assertEquals(5, home.slider.getAdapter().getCount());
        assertEquals(5, home.dots.getTabCount());
        String screen = screen();
        // With no saved language, the first page shows its uz description.
        assertTrue(screen, screen.contains("Uzmobile uz|"));
        for (int label : new int[]{R.string.ussd_kodlar, R.string.internet_paketlar, R.string.tarif_rejalari, R.string.xizmatlar, R.string.sms_to_plamlar, R.string.daqiqa}) {
            assertTrue(screen.contains(activity.getString(label)));
        }
    }

    @Test
    public void browsingWrapsAndSwitchesBannerAndTitle() {
        start();
        home.prevButton.performClick();
        // Previous from page 0 wraps to the last page, 4, and next from page 4 wraps back to 0.
        assertEquals(4, home.slider.getCurrentItem());
        home.nextButton.performClick();
        assertEquals(0, home.slider.getCurrentItem());
        page(1);
        assertEquals("UMS", title());
        assertEquals(1, home.dots.getSelectedTabPosition());
        // Only checks that the banner's resource changes with the page; the id is taken as it
        // appears in the controller.
        assertTrue(home.topImage.getController().toString().contains("res:/2131165379"));
        page(3);
        assertTrue(home.topImage.getController().toString().contains("res:/2131165376"));
        // Recreating checks that the pager rebuilds its pages after restoring state, so page 2's
        // text still shows.
        controller.recreate();
        shown();
        page(2);
        assertTrue(screen(), screen().contains("Ucell uz|"));
    }

    @Test
    public void ussdAndTarifCardsListAndDialTheOperatorsCodes() {
        start();
        page(1);
        click(R.id.ussd);
        assertEquals(activity.getString(R.string.ussd_kodlar), title());
        // The ussd path has no check code, so the button stays hidden.
        assertFalse(activity.findViewById(R.id.check).isShown());
        assertEquals("*251#", tapFirstRow(shownList()));
        // Returns to home before switching operator, so the next click reaches the home card and
        // not the open detail screen.
        activity.getSupportFragmentManager().popBackStack();
        idle();
        page(0);
        click(R.id.tarif);
        // The first tariff row's name and price.
        assertTrue(screen().contains("Tarif 1|20000|"));
        assertEquals("*161#", tapFirstRow(shownList()));
    }

    @Test
    public void serviceMinutesAndSmsCardsPickTheirPathAndCheckCode() {
        start();
        // No page was chosen, so this and the next cards use page 0's operator.
        click(R.id.sms);
        assertEquals(activity.getString(R.string.sms_to_plamlar), title());
        click(R.id.check);
        assertEquals("*104#", dialled(Intent.ACTION_DIAL));
        assertEquals("*141#", tapFirstRow(shownList()));
        activity.getSupportFragmentManager().popBackStack();
        idle();
        click(R.id.daqiqa);
        click(R.id.check);
        assertEquals("*103#", dialled(Intent.ACTION_DIAL));
        activity.getSupportFragmentManager().popBackStack();
        idle();
        // The Bundle still holds both codes: the services screen has no check button.
        click(R.id.service);
        assertFalse(activity.findViewById(R.id.check).isShown());
        assertEquals("*171#", tapFirstRow(shownList()));
    }

    @Test
    public void networkCardShowsGroupsAsTabsDialsAndShowsInfo() {
        // With CALL_PHONE granted, dials arrive as ACTION_CALL instead of ACTION_DIAL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // commit rather than apply, so the language is stored before the activity reads it on
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("LanguagePrefs", 0).edit().putString("language", "ru").commit();
        start();
        assertTrue(screen().contains("Uzmobile ru|"));
        page(1);
        // The fragment count before the network screen opens; it is compared at the end to show
        // that the screen and its tab pages were all removed.
        int fragments = activity.getSupportFragmentManager().getFragments().size();
        click(R.id.network);
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sut", tabs.getTabAt(1).getText());
        click(R.id.checknetwork);
        assertEquals("*202#", dialled(Intent.ACTION_CALL));
        shownList().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("*211#", dialled(Intent.ACTION_CALL));
        tabs.getTabAt(1).select();
        idle();
        // The info dialog shows the selected second tab's info in Russian.
        click(R.id.info);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kun infoRu|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();
        Toolbar toolbar = activity.findViewById(R.id.home_bg_top);
        // The toolbar's back arrow is an ImageButton child with no id, so it is found by type and
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertEquals("UMS", title());
        assertTrue(activity.newsButton.isShown());
        assertFalse(activity.infoButton.isShown());
        assertEquals(fragments, activity.getSupportFragmentManager().getFragments().size());
        // Back before the data arrives.
        activity.findViewById(R.id.network).performClick();
        // Attaches the screen so its query starts, then pops it at once. The data arrives only at
        // the next idle, after the view is gone.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
    }

    @Test
    public void newsShowsTheShownOperatorsItemsLastFirst() {
        start();
        page(1);
        click(R.id.news);
        assertEquals(activity.getString(R.string.news_title), title());
        // Newest first, with item 2 before item 1, each shown as title, company and text.
        assertTrue(screen(), screen().contains("UMS 2|UMS|Ikkinchi|UMS 1|UMS|Birinchi|"));
        // Only the shown operator's news appears; another operator's items are left out.
        assertFalse(screen().contains("Ucell 1"));
        activity.onBackPressed();
        idle();
        assertEquals("UMS", title());
        assertTrue(activity.balanceButton.isShown());
    }

    @Test
    public void balanceDialsTheShownOperatorsCode() {
        start();
        page(2);
        click(R.id.balance);
        // Page 2's balance code.
        assertEquals("*300#", dialled(Intent.ACTION_DIAL));
    }

    @Test
    public void unreadableDataLeavesScreensEmpty() {
        // The missing file makes every data read fail, so no list gets any rows.
        System.setProperty("database.file", "missing.json");
        start();
        // Recreating while the slider list is empty covers the restore path where the saved state
        // is null.
        controller.recreate();
        shown();
        assertEquals(0, home.slider.getAdapter().getCount());
        click(R.id.balance);
        // With no balances loaded, the balance button dials an empty code.
        assertEquals("", dialled(Intent.ACTION_DIAL));
        click(R.id.sms);
        assertEquals(0, shownList().getChildCount());
        click(R.id.check);
        assertEquals("", dialled(Intent.ACTION_DIAL));
    }
}
