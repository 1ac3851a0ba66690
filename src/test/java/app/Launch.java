/*
 * Starts MainActivity through Robolectric's full setup, drains the main looper so posted data
 * callbacks have run, then prints every non-empty on-screen text to standard output, one per line,
 * in depth-first view order. It runs as a test only so that the test runner can start it, and it
 * asserts nothing.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uz.pdp.ussd_uzbekistan_s5.activities.MainActivity;

/** Starts the app as Android does and prints the texts its screen shows (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // Unlike AppTest.texts, this checks on-screen visibility rather than isShown and skips
        // empty texts, so views that are out of view or blank are not printed.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
