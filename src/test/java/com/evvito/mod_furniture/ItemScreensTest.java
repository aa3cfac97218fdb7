/*
 * Walks one item through the list and the four item screens under Robolectric. The list opens
 * LoadingAdActivity for the tapped item, and each screen hands the same item extra on to
 * ProgressSplashActivity, then LoadingActivity, then LoadingActivity2, and finally back to
 * MainActivity. The first three screens run two progress stages after Start and only then reveal
 * Next. The last screen finishes loading by itself. Because that work runs off the main thread,
 * awaitVisible polls until the control appears. Screens.start supplies the extra, and nextScreen
 * checks the class and the item of every intent that is started.
 */
package com.evvito.mod_furniture;

import static com.evvito.mod_furniture.Screens.awaitVisible;
import static com.evvito.mod_furniture.Screens.idle;
import static com.evvito.mod_furniture.Screens.nextScreen;
import static com.evvito.mod_furniture.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

    /**
     * Each screen decodes its picture from the item extra; the tests expect a bitmap 160 pixels
     * wide for every item id they pass.
     */
    private static void assertPicture(Activity screen, int imageId) {
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) screen.findViewById(imageId)).getDrawable();
        assertNotNull(picture);
        assertEquals(160, picture.getBitmap().getWidth());
    }

    /** Start, both stages, then Next. */
    private static void runStagesThenNext(Activity screen, int barId, int textId, int startId, int nextId,
            int doneId) throws InterruptedException {
        // Next must start out hidden, so its later appearance proves that the stages ran.
        View next = screen.findViewById(nextId);
        assertEquals(View.INVISIBLE, next.getVisibility());
        // The bar showing and Start being disabled are checked before any posted work runs, so the
        // click itself must set both.
        screen.findViewById(startId).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(barId).getVisibility());
        assertFalse(screen.findViewById(startId).isEnabled());
        // Next appearing marks the end of both stages, and at that point the bar must read 100 and
        // the text must show the screen's done string.
        awaitVisible(next);
        assertEquals(100, ((ProgressBar) screen.findViewById(barId)).getProgress());
        assertEquals(screen.getString(doneId), ((TextView) screen.findViewById(textId)).getText().toString());
        next.performClick();
        // The next screen is started only from posted work, so the looper has to be drained before
        // the caller reads the started intent.
        idle();
    }

    @Test
    public void itemListOpensAnItemBehindTheInterstitial() {
        // The controller stops at resume without draining the looper, so the list is checked while
        // it is still in its loading state.
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity main = list.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.contentLayout).getVisibility());
        // A tap made while the list is still loading opens item 3 at once, with nothing posted in
        // between.
        main.findViewById(R.id.itemImageButton3).performClick();
        nextScreen(main, LoadingAdActivity.class, "3");

        // Draining the looper lets loading finish, which swaps the loading layout for the content
        // layout.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.contentLayout).getVisibility());
        // Once the list has loaded, a tap starts nothing right away; item 2 opens only after the
        // posted work runs.
        main.findViewById(R.id.itemImageButton2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        nextScreen(main, LoadingAdActivity.class, "2");

        // A pause and resume makes the list load again, and after idle the text button of item 5
        // is held back the same way as the image buttons.
        list.pause().resume();
        idle();
        main.findViewById(R.id.itemButton5).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();
        nextScreen(main, LoadingAdActivity.class, "5");
    }

    @Test
    public void firstItemScreenRunsItsStagesThenOpensTheSecond() throws InterruptedException {
        // Item "2" must pass through this screen unchanged into ProgressSplashActivity's intent.
        LoadingAdActivity screen = start(LoadingAdActivity.class, "2");
        assertPicture(screen, R.id.targetImage);
        runStagesThenNext(screen, R.id.progressBar, R.id.progressText, R.id.startButton, R.id.nextButton,
                R.string.secondStageDone);
        nextScreen(screen, ProgressSplashActivity.class, "2");
    }

    @Test
    public void secondItemScreenRunsItsStagesThenOpensTheThird() throws InterruptedException {
        ProgressSplashActivity screen = start(ProgressSplashActivity.class, "4");
        // This screen and LoadingActivity use the same view ids, so the same ids are passed for
        // both.
        assertPicture(screen, R.id.ecjov9ecrldfl);
        runStagesThenNext(screen, R.id.Mfuc7owzpdqtkpbyg, R.id.mdcb6at, R.id.gbalqd0uhgkuk, R.id.Hfwlug8nvfswf,
                R.string.Abditrvu4n);
        nextScreen(screen, LoadingActivity.class, "4");
    }

    @Test
    public void thirdItemScreenRunsItsStagesThenOpensTheLast() throws InterruptedException {
        LoadingActivity screen = start(LoadingActivity.class, "6");
        assertPicture(screen, R.id.ecjov9ecrldfl);
        runStagesThenNext(screen, R.id.Mfuc7owzpdqtkpbyg, R.id.mdcb6at, R.id.gbalqd0uhgkuk, R.id.Hfwlug8nvfswf,
                R.string.Agsby8ks);
        nextScreen(screen, LoadingActivity2.class, "6");
    }

    @Test
    public void lastItemScreenLoadsByItselfThenReturnsToTheList() throws InterruptedException {
        LoadingActivity2 screen = start(LoadingActivity2.class, "1");
        assertPicture(screen, R.id.previewImage);
        // The last screen has no Start stage: its startButton appears by itself once loading ends,
        // together with readyText and the done text.
        awaitVisible(screen.findViewById(R.id.startButton));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.readyText).getVisibility());
        assertEquals(screen.getString(R.string.loadingDoneText),
                ((TextView) screen.findViewById(R.id.progressText)).getText().toString());
        // Here startButton leads back to MainActivity instead of opening another item screen.
        screen.findViewById(R.id.startButton).performClick();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The entries are in the order of the walk through the item screens, and ITEM_IMAGES holds
     * each screen's picture view at the same index.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] ITEM_SCREENS = new Class[] {
            LoadingAdActivity.class, ProgressSplashActivity.class, LoadingActivity.class, LoadingActivity2.class};

    private static final int[] ITEM_IMAGES = {R.id.targetImage, R.id.ecjov9ecrldfl, R.id.ecjov9ecrldfl, R.id.previewImage};

    @Test
    public void backShowsAHeldInterstitialBeforeTheScreenCloses() {
        for (Class<? extends Activity> screenClass : ITEM_SCREENS) {
            Activity screen = start(screenClass, "1");
            // Back on a screen that another one opened ends in finish(); Robolectric's own
            // onBackPressed would skip the screen's override of it.
            screen.finish();
            // isFinishing still being false right after finish() shows that each screen's override
            // defers the real finish to posted work, which idle() then runs.
            assertFalse(screenClass.getSimpleName(), screen.isFinishing());
            idle();
            assertTrue(screenClass.getSimpleName(), screen.isFinishing());
            // Closing a screen this way must start no other screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void screenWithoutTheItemExtraShowsNoPicture() {
        for (int i = 0; i < ITEM_SCREENS.length; i++) {
            // Passing null leaves the extra out of the intent entirely.
            Activity screen = start(ITEM_SCREENS[i], null);
            BitmapDrawable picture = (BitmapDrawable) ((ImageView) screen.findViewById(ITEM_IMAGES[i])).getDrawable();
            // The ImageView still holds a BitmapDrawable, so the cast above works, but it carries
            // no bitmap.
            assertNull(picture.getBitmap());
        }
    }
}
