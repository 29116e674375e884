/*
 * Tests the home fragment that MainActivity shows at start: the three-banner slider and its dots,
 * the tiles and cards that open search2 with a category, the height and gender search, the update
 * dialog fed by a local VersionService, and the winners and video cards both online and offline.
 * Screens started by a click are checked as captured intents through startedBy and screenOf.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import com.app.tatastryderapp.stub.VersionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static boolean selected(LinearLayout dots, int index) {
        // A dot counts as selected when its drawable was created from selecteditem_dot; the shadow
        // records the resource id each drawable came from.
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId() == R.drawable.selecteditem_dot;
    }

    @Test
    public void sliderShowsThreeBannersAdvancesByItselfAndMarksTheShownDot() throws Exception {
        MainActivity activity = start(MainActivity.class);
        viewPagerSlider slider = activity.findViewById(R.id.viewPager);
        LinearLayout dots = activity.findViewById(R.id.pager_dots);
        // Three banners give three pages and three dots, and only the first dot is marked at
        // start.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(selected(dots, 0));
        assertFalse(selected(dots, 1));

        // The slider must advance without any input. The test waits up to 9000 ms for page 1 and
        // then expects the marked dot to have moved with it.
        waitUntil(() -> slider.getCurrentItem() == 1, 9000);
        assertTrue(selected(dots, 1));
        assertFalse(selected(dots, 0));
    }

    @Test
    public void tilesAndCardsOpenSearch2ForTheirCategory() {
        MainActivity activity = start(MainActivity.class);
        // views[i] and categories[i] are paired by index, so both arrays must keep the same order
        // and length.
        int[] views = {R.id.mountain_main, R.id.comfort_main, R.id.hybrid_main, R.id.ladies_main, R.id.junior_main,
                R.id.roadster_main, R.id.home_kolors, R.id.home_ebike, R.id.home_accessories, R.id.home_newProducts};
        String[] categories = {"mountain", "comfort", "hybrid", "ladies", "junior", "roadster", "kolors", "ebike", "accessories", "new"};
        for (int i = 0; i < views.length; i++) {
            // view is copied into a local because the lambda can only capture effectively final
            // variables, and i changes on every pass.
            int view = views[i];
            Intent intent = startedBy(() -> activity.findViewById(view).performClick());
            assertEquals("search2", screenOf(intent));
            assertEquals(categories[i], intent.getStringExtra("category"));
        }
    }

    @Test
    public void heightAndGenderOpenSearchDetailsAndNeitherAsksForOne() {
        MainActivity activity = start(MainActivity.class);
        Button search = activity.findViewById(R.id.search_button);
        // With neither field set, the button must start nothing and only show the snackbar.
        assertNull(startedBy(search::performClick));
        assertEquals("Please select atleast one option.", snackbar(activity));

        ((Spinner) activity.findViewById(R.id.SpinnerHeightType)).setSelection(4);
        ((RadioGroup) activity.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        // Spinner position 4 must carry the 4'0"-4'5" label and the second radio button must mean
        // Female; these two choices are passed on as the extras.
        Intent intent = startedBy(search::performClick);
        assertEquals("search_details", screenOf(intent));
        assertEquals("4'0\"-4'5\"", intent.getStringExtra("height"));
        assertEquals("Female", intent.getStringExtra("gender"));
    }

    @Test
    public void anotherPublishedVersionOpensTheNotificationWhoseUpdateOpensTheStore() throws Exception {
        // The service publishes a version other than the app's, and its message must appear word
        // for word as the dialog text.
        VersionService service = new VersionService("5.5.0", "Version 5.5.0 adds e-bikes.");
        try {
            start(MainActivity.class);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Version 5.5.0 adds e-bikes.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The positive button must open the store page for this package.
            Intent store = startedBy(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
            assertEquals("market://details?id=com.app.tatastryderapp", store.getDataString());
        } finally {
            service.stop();
        }
    }

    @Test
    public void theAppsOwnVersionGivesNoDialogAndNoAnswerGivesTheToast() throws Exception {
        // 5.4.5 is treated as the app's own version, so no dialog and no toast may appear.
        VersionService service = new VersionService("5.4.5", "Version 5.4.5");
        start(MainActivity.class);
        // A fixed wait and then idle, because when no dialog appears nothing visible shows that
        // the check has finished.
        Thread.sleep(1500);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        // With the service stopped, a second start gets no answer and must toast the failure
        // without opening a dialog.
        service.stop();

        start(MainActivity.class);
        waitUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals("Unable to retrieve any data from server", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingHomeStopsTheSliderAndAnAnswerAfterThatShowsNothing() throws Exception {
        List<Runnable> requests = new ArrayList<>();
        // AsyncTasks are queued in requests instead of being run, so the test decides when the
        // update request executes.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        VersionService service = new VersionService("5.5.0", "Version 5.5.0 adds e-bikes.");
        try {
            MainActivity activity = start(MainActivity.class);
            home page = (home) activity.getFragmentManager().findFragmentById(R.id.frame_container);
            ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 1, 1);
            // Row 1 replaces home with the premium grid, and that must already have stopped the
            // home slider timer.
            idle();
            assertTrue(stopped(page.timer));

            // The queued request runs only after home is gone, and its answer must then show no
            // dialog.
            requests.get(0).run();
            idle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            service.stop();
        }
    }

    @Test
    public void winnersCardOpensTheWinnersPage() {
        MainActivity activity = start(MainActivity.class);
        assertEquals("ryl_winners", screenOf(startedBy(() -> activity.findViewById(R.id.home_ryl_icon).performClick())));
    }

    @Test
    public void videoCardOpensTheVideoPageInADialogThatCloses() {
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(R.id.home_video_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webView);
        // The dialog's web view must be loaded through loadDataWithBaseURL with markup that embeds
        // the video.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src='https://youtube.com/shorts/JEdVMIoT1JQ?feature=share'"));
        dialog.findViewById(R.id.button_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineWinnersAndVideoCardsShowSnackbars() {
        MainActivity activity = start(MainActivity.class);
        offline();
        // After offline(), the winners card starts nothing and the video card opens no dialog;
        // each shows its own message instead.
        assertNull(startedBy(() -> activity.findViewById(R.id.home_ryl_icon).performClick()));
        assertEquals("Please connect to internet.", snackbar(activity));
        activity.findViewById(R.id.home_video_icon).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("No internet. Please connect to internet.", snackbar(activity));
    }
}
