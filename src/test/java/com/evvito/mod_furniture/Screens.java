/*
 * Gives the screen tests one way to start a screen with its item extra, to let posted and
 * background work finish, and to read what a screen started or what it asked of the ads stubs.
 * Robolectric's main looper is paused, so nothing a screen posts runs until idle() drains it;
 * every helper here is built around that.
 */
package com.evvito.mod_furniture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: start screens as the app does and let posted work run. */
final class Screens {
    /**
     * The key the screens read the item number from; the tests pass string ids such as "1".
     */
    static final String ITEM_EXTRA = "fqdibglkhfykjx";

    private Screens() {
    }

    /**
     * A null item leaves the extra out, which is how the tests check screens that have no item.
     * setup() runs the activity through to resume.
     */
    static <T extends Activity> T start(Class<T> screen, String item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (item != null) {
            intent.putExtra(ITEM_EXTRA, item);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's worker thread and the main looper run until the view shows. */
    static void awaitVisible(View view) throws InterruptedException {
        // Gives up to 1000 rounds of 5 ms, about five seconds. Draining the looper alone cannot
        // wait, because the worker thread runs in real time and posts its updates back to the main
        // looper.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            Thread.sleep(5);
        }
        fail("view never shown");
    }

    /** The next screen started, checked to be the expected one for the expected item. */
    static Intent nextScreen(Activity activity, Class<? extends Activity> expected, String item) {
        // Pops the oldest recorded start, so each started screen is checked only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(item, next.getStringExtra(ITEM_EXTRA));
        return next;
    }

    /** What the ad stand-in was asked for so far, one line a request. */
    static List<String> adRequests() {
        List<String> requests = new ArrayList<>();
        // ShadowLog keeps lines until it is cleared, so callers clear it first to count from a
        // known point.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAds")) {
            requests.add(item.msg);
        }
        return requests;
    }
}
