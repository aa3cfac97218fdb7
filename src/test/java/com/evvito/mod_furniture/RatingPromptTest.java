/*
 * Checks the rating prompt that LoadingAdActivity shows when it starts. rate() starts the screen,
 * sets the stars on the dialog's RatingBar and presses its positive button, then drains the
 * looper. Five stars open the market page. Four stars open the Play web page when no app resolves
 * the market intent. Three stars show a toast and start nothing.
 */
package com.evvito.mod_furniture;

import static com.evvito.mod_furniture.Screens.idle;
import static com.evvito.mod_furniture.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private static Activity rate(float stars) {
        Activity screen = start(LoadingAdActivity.class, "1");
        // The prompt is read as the latest dialog right after setup, so it must already be showing
        // once the screen has started.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(stars);
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return screen;
    }

    @Test
    public void promptShowsOnceAndHighRatingsOpenTheStorePage() {
        Activity screen = rate(5);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.sampledev.mod_furniture", store.getDataString());

        Dialog first = ShadowDialog.getLatestDialog();
        // The prompt cannot be dismissed with Back or an outside tap.
        assertFalse(shadowOf(first).isCancelable());
        start(LoadingAdActivity.class, "1");
        // Starting the screen again shows no new dialog, so the prompt appears only once across
        // screen starts in a run.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowRatingShowsAMessageAndOpensNothing() {
        Activity screen = rate(3);
        assertEquals(screen.getString(R.string.lowRatingMessage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        // With activity checking on, the market intent resolves to nothing, and only the browser
        // entry registered below lets the web intent start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.sampledev.mod_furniture"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        Activity screen = rate(4);
        // Only the URI is compared, so the test does not care which component handles it.
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }
}
