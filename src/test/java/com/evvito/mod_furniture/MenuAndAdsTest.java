/*
 * Covers the options menu and the ad calls that the list and all four item screens share. SCREENS
 * and MOVE_ON pair each screen with the control that moves it on, by index. choose() drives the
 * menu the way the framework would. Ad checks read the requests that the ads stubs log under the
 * MobileAds tag: each is one line starting with "interstitial" or "banner" and ending in the npa
 * text from AdRequest.toString. ShadowLog.clear() before a step limits the count to that step. The
 * consent answer picked from the menu decides the npa value carried by this screen's requests and
 * by later ones.
 */
package com.evvito.mod_furniture;

import static com.evvito.mod_furniture.Screens.adRequests;
import static com.evvito.mod_furniture.Screens.idle;
import static com.evvito.mod_furniture.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {

    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] SCREENS = new Class[] {MainActivity.class,
            LoadingAdActivity.class, ProgressSplashActivity.class, LoadingActivity.class, LoadingActivity2.class};

    /** The control that moves each screen on. */
    private static final int[] MOVE_ON = {R.id.itemImageButton1, R.id.nextButton, R.id.Hfwlug8nvfswf,
            R.id.Hfwlug8nvfswf, R.id.startButton};

    /** Inflates the screen's options menu and picks one item of it, as a user would. */
    private static void choose(Activity screen, int itemId) {
        // The screen's own onCreateOptionsMenu fills the RoboMenu, so the items come from its menu
        // resource. Both calls must return true for the item to count as handled.
        RoboMenu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertTrue(screen.onOptionsItemSelected(menu.findItem(itemId)));
        // Runs any work that the selection posted before the caller looks for started activities
        // or dialogs.
        idle();
    }

    private static void answerConsentForm(Activity screen, int button) {
        choose(screen, R.id.menuItemConsent);
        // The form opened from the menu is the latest AlertDialog, and the button is the stub
        // form's personalized or non-personalized option.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static boolean storedPersonalized() {
        // The default of true means that a false result proves the non-personalized answer was
        // stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("nk0xdujqf0ic", Context.MODE_PRIVATE)
                .getBoolean("czngevhpxmyftpjp", true);
    }

    @Test
    public void menuLinksOpenThePrivacyPolicyAndTheWebsite() {
        for (Class<? extends Activity> screenClass : SCREENS) {
            Activity screen = start(screenClass, "1");
            choose(screen, R.id.menuItemPrivacyPolicy);
            Intent privacy = shadowOf(screen).getNextStartedActivity();
            // Both links must be VIEW intents whose data is exactly the URL string resource.
            assertEquals(Intent.ACTION_VIEW, privacy.getAction());
            assertEquals(screen.getString(R.string.privacyPolicyUrl), privacy.getDataString());
            choose(screen, R.id.menuItemWebsite);
            assertEquals(screen.getString(R.string.websiteUrl),
                    shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void menuLinksDoNothingWhenNoAppOpensThem() {
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device. Each screen must survive that, start nothing
        // and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> screenClass : SCREENS) {
            Activity screen = start(screenClass, "1");
            choose(screen, R.id.menuItemPrivacyPolicy);
            choose(screen, R.id.menuItemWebsite);
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        }
    }

    /** The interstitial and the banner request, both with the given npa flag. */
    private static void assertAdRequests(String name, String npa) {
        List<String> requests = adRequests();
        // Exactly two requests are expected, the interstitial and the banner, and each must end
        // with the same npa text, such as npa=1 or npa=null.
        assertEquals(name, 2, requests.size());
        for (String request : requests) {
            assertTrue(name + ": " + request, request.endsWith(npa));
        }
    }

    private static ActivityController<? extends Activity> build(int screen) {
        // The item "1" is put directly under the same key as Screens.ITEM_EXTRA.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCREENS[screen]).putExtra("fqdibglkhfykjx", "1");
        return Robolectric.buildActivity(SCREENS[screen], intent);
    }

    @Test
    public void consentFromTheMenuDecidesThisAndLaterScreensAdRequests() {
        for (int i = 0; i < SCREENS.length; i++) {
            Class<? extends Activity> screenClass = SCREENS[i];
            String name = screenClass.getSimpleName();
            ActivityController<? extends Activity> controller = build(i).setup();
            // Picks the non-personalized answer on this screen before it moves on.
            answerConsentForm(controller.get(), AlertDialog.BUTTON_NEGATIVE);
            assertFalse(name, storedPersonalized());
            // Clearing the log here means only requests made after the answer are counted.
            ShadowLog.clear();
            controller.get().findViewById(MOVE_ON[i]).performClick();
            idle();
            // Pausing and resuming the same screen, then draining the looper, gives one fresh
            // interstitial request and one banner request, so the count must be two.
            controller.pause().resume();
            idle();
            assertAdRequests(name, "npa=1");
            ShadowLog.clear();
            // A new screen of the same class reads the stored choice at startup, so its requests
            // carry npa=1 too.
            Activity next = start(screenClass, "1");
            assertAdRequests(name, "npa=1");

            // Switching to personalized from the menu means later requests carry no npa extra,
            // which AdRequest.toString logs as npa=null.
            answerConsentForm(next, AlertDialog.BUTTON_POSITIVE);
            assertTrue(name, storedPersonalized());
            ShadowLog.clear();
            start(screenClass, "1");
            assertAdRequests(name, "npa=null");
        }
    }

    @Test
    public void interstitialLoadsOnResumeAndIsShownOnce() {
        for (int i = 0; i < SCREENS.length; i++) {
            String name = SCREENS[i].getSimpleName();
            idle();
            ShadowLog.clear();
            // Stopping at resume without draining the looper shows that the interstitial is
            // requested during the lifecycle calls themselves, while the banner is requested only
            // from posted work.
            ActivityController<? extends Activity> controller = build(i).create().start().resume();
            Activity screen = controller.get();
            View banner = screen.findViewById(R.id.bannerAdView);
            assertEquals(name, 1, adRequests().size());
            assertTrue(name, adRequests().get(0).startsWith("interstitial"));
            assertEquals(name, View.GONE, banner.getVisibility());

            idle();
            assertTrue(name, adRequests().get(1).startsWith("banner"));
            // The banner turns visible only after the stub AdView's posted onAdLoaded has run.
            assertEquals(name, View.VISIBLE, banner.getVisibility());

            screen.findViewById(MOVE_ON[i]).performClick();
            assertEquals(name, View.GONE, banner.getVisibility());
            // On the first move-on the banner is hidden and nothing is started yet; the next
            // screen starts only from the posted work that idle() runs.
            assertNull(name, shadowOf(screen).getNextStartedActivity());
            idle();
            assertNotNull(name, shadowOf(screen).getNextStartedActivity());
            // A second move-on starts the next screen at once, so the held step happens only once
            // per load.
            screen.findViewById(MOVE_ON[i]).performClick();
            assertNotNull(name, shadowOf(screen).getNextStartedActivity());

            controller.pause().resume();
            // Resuming asks for a new interstitial as the third logged request. No banner request
            // is logged, because the looper has not been drained.
            assertEquals(name, 3, adRequests().size());
            assertTrue(name, adRequests().get(2).startsWith("interstitial"));
        }
    }

    @Test
    public void anInterstitialThatFailsToShowIsDropped() {
        for (int i = 0; i < SCREENS.length; i++) {
            String name = SCREENS[i].getSimpleName();
            ActivityController<? extends Activity> controller = build(i).setup();
            Activity screen = controller.get();
            idle();
            // Moves the main looper's clock ahead an hour and runs every delayed task that was
            // posted before the move-on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
            ShadowLog.clear();
            screen.findViewById(MOVE_ON[i]).performClick();
            idle();
            assertNotNull(name, shadowOf(screen).getNextStartedActivity());
            controller.pause().resume();
            // After the move-on and a resume, exactly one new request is logged: the interstitial
            // again, with no banner yet.
            assertEquals(name, 1, adRequests().size());

            // The list is skipped here; only the item screens are closed with finish() in this
            // part.
            if (i > 0) {
                idle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
                screen.finish();
                // Without dropping the ad, each failure would show it again: a few tasks must do.
                for (int task = 0; task < 5 && !screen.isFinishing(); task++) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                // The bound of five tasks turns an endless show-and-fail cycle into a failed
                // assertion.
                assertTrue(name, screen.isFinishing());
                assertNull(name, shadowOf(screen).getNextStartedActivity());
            }
        }
    }
}
