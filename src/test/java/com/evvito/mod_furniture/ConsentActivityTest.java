/*
 * Checks the first-run consent step under Robolectric. Each test starts whatever activity the
 * manifest marks as the launcher, then drains the main looper so the consent dialog and its posted
 * callbacks exist before any assertion. A button press on that dialog must store a boolean under
 * czngevhpxmyftpjp in the nk0xdujqf0ic preferences, start MainActivity and finish the consent
 * screen. A later launch with the choice already stored must skip the dialog.
 */
package com.evvito.mod_furniture;

import static com.evvito.mod_furniture.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /** Starts the launcher activity from the manifest, as the home screen would. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the merged manifest, so
        // this test follows whichever activity is declared there; with no such entry it returns
        // null and the next line throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, and the launcher intent is
        // passed so getIntent() in the activity returns what a home-screen start would.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Work posted during setup, such as the stub form's loaded and opened callbacks, only runs
        // here; without it the dialog lookups below could find nothing.
        idle();
        return activity;
    }

    /**
     * The tests below show what the flag under czngevhpxmyftpjp means: it reads true after the
     * personalized answer and false after the non-personalized one.
     */
    private SharedPreferences consentPrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("nk0xdujqf0ic", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchAsksConsentThenOpensTheItemList() throws Exception {
        Activity consent = launch();
        assertTrue(consent instanceof ConsentActivity);

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // In the stub form the negative button is the non-personalized option.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // The default of true means this check also fails when nothing was written at all.
        assertFalse(consentPrefs().getBoolean("czngevhpxmyftpjp", true));
        // getNextStartedActivity pops the oldest recorded intent, so a second call would return
        // the following one or null.
        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(consent.isFinishing());

        // Building from the very intent the consent screen sent means any extras it carries reach
        // the list.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String prefix = main.getString(R.string.itemLabelPrefix);
        int[] titles = {R.id.itemTitleText1, R.id.itemTitleText2, R.id.itemTitleText3,
                R.id.itemTitleText4, R.id.itemTitleText5, R.id.itemTitleText6};
        for (int i = 0; i < titles.length; i++) {
            // Each title is the prefix, " # " and the 1-based position: index 2 must read prefix +
            // " # 3".
            assertEquals(prefix + " # " + (i + 1), ((TextView) main.findViewById(titles[i])).getText().toString());
        }

        // Without this reset the form from the first launch would still be the latest dialog and
        // the null check below could not pass.
        ShadowAlertDialog.reset();
        Activity second = launch();
        // With a stored choice the second launch shows no form and goes straight to MainActivity.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalizedChoiceIsStored() throws Exception {
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The default here is false, so true can only come from the positive answer being written.
        assertTrue(consentPrefs().getBoolean("czngevhpxmyftpjp", false));
    }

    @Test
    public void formClosedWithoutAChoiceGoesOnNonPersonalized() throws Exception {
        Activity consent = launch();
        // Back cancels the dialog, and the stub form then reports the unchanged status; the flag
        // must still read false and the list must still open.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertFalse(consentPrefs().getBoolean("czngevhpxmyftpjp", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
    }
}
