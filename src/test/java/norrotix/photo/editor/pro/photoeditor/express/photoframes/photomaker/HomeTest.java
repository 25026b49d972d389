/*
 * Robolectric tests for the splash and home screens, moving time forward by running the main
 * looper for fixed spans through advance(). They check the splash countdown and its hand-off to
 * Home, and that leaving the splash early starts nothing. They also check the app-open ad request
 * logged at start, where each home button leads, and the rule that back must be pressed twice
 * quickly to exit.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.PhotoPickerHelper.Config;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Home;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.MyWorkAlbum;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Privacy_policy;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Splash;

public class HomeTest extends AppTestBase {
    /**
     * Runs every main-looper task due within ms of virtual time, so countdowns and delays finish
     * without real waiting.
     */
    private void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashCountsDownThenOpensHome() {
        Splash splash = launch(Splash.class, null);
        TextView timer = splash.findViewById(R.id.timer);
        // At 1.5 s the countdown is still running and no screen has been started.
        advance(1500);
        assertTrue(timer.getText().toString().startsWith("App is done loading in: "));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // By 4.5 s in all the countdown has ended and Home has been started.
        advance(3000);
        assertEquals("Done.", timer.getText().toString());
        Home home = next(splash, Home.class);
        assertTrue(home.findViewById(R.id.fl_saved_list).isShown());
    }

    @Test
    public void splashLeftBeforeTheCountdownEndsOpensNothing() {
        // Builds the splash through a controller so it can be paused, stopped and destroyed
        // mid-countdown.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        advance(1500);
        splash.pause().stop().destroy();
        // Even well past the countdown's end, a destroyed splash starts nothing.
        advance(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void processStartRequestsAppOpenAdAndLeavesScreenAlone() {
        ShadowLog.clear();
        Home home = launch(Home.class, null);
        // Starting Home logs an ad with no fill under the "MyApplication" tag, and the screen
        // neither starts another one nor finishes.
        assertTrue(ShadowLog.getLogsForTag("MyApplication").stream().anyMatch(l -> l.msg.contains("No fill")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Home home = launch(Home.class, null);
        home.findViewById(R.id.btn_my_work).performClick();
        assertEquals(MyWorkAlbum.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_share_app).performClick();
        // Share app is started for a result with request code 108; the same chooser is then read
        // from the plain started-activity queue.
        assertEquals(108, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with ChangeConstants.tiny_url.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ChangeConstants.tiny_url));

        home.findViewById(R.id.btn_privacy).performClick();
        Privacy_policy policy = next(home, Privacy_policy.class);
        WebView web = policy.findViewById(R.id.mWebView);
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.header_name)).getText().toString());

        home.findViewById(R.id.btn_pick_photo).performClick();
        // The pick button opens a dialog, and choosing the gallery closes it before the picker is
        // started with the single-image request code.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_select_from_gallery).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Config.REQUEST_CODE_PICK_SINGLE_IMAGE, pick.requestCode);
        // Clearing the queue first means the null check below sees only activities started while
        // handling the cancelled result.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backTwiceQuicklyLeavesOnceDoesNot() {
        Home home = launch(Home.class, null);
        // The first back press only warns with a toast.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.5 s the warning has lapsed, so the next press only warns again, and a press
        // straight after that exits.
        advance(2500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
