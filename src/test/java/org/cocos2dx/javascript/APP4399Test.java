/*
 * Robolectric tests of the JS-facing calls of APP4399, run against an AppActivity built with both
 * permissions granted. What JS would receive is read from the log under the tag
 * Cocos2dxJavascriptJavaBridge, where evalString writes each script. Ads are checked as the last
 * child of the content view. The login dialog is answered through ShadowAlertDialog, and every
 * step that posts to the main looper is followed by idle before asserting.
 */
package org.cocos2dx.javascript;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.m4399.operate.OperateCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The jobs that JS calls, through the app as AppActivity joins it, read where JS or a player sees them. */
@RunWith(RobolectricTestRunner.class)
public class APP4399Test {
    /**
     * The two runtime permissions AppActivity asks for, granted in start so interstitials show
     * without a prompt.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, ACCESS_FINE_LOCATION};
    private AppActivity game;
    private ViewGroup content;

    @Before
    public void start() {
        // Granted before the activity is built, so no permission request is pending when a test
        // begins.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup drives the activity through create, start and resume, so APP4399.Init and
        // APP4399AD.Init have run.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        // Runs whatever the init calls posted to the main looper before a test starts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scripts in the order evalString logged them; empty if nothing reached JS.
     */
    private static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /**
     * Types the name into the newest dialog's EditText and presses OK, then idles so posted
     * callbacks run. The dialog is returned so a test can check that no new one appears.
     */
    private static AlertDialog answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * The newest child of the content view must be a TextView showing the word; it is returned for
     * tapping or identity checks.
     */
    private View shown(String word) {
        View ad = content.getChildAt(content.getChildCount() - 1);
        assertEquals(word, ((TextView) ad).getText().toString());
        return ad;
    }

    @Test
    public void loginSendsAccountToJs() {
        APP4399.Login();
        // An empty name is a failed login, which sends nothing to JS.
        answer("");
        assertTrue(js().isEmpty());

        APP4399.Login();
        AlertDialog dialog = answer("it's \\me");
        // The name it's \me is escaped twice: JSON doubles the backslash, then the JS
        // single-quoted literal doubles each backslash again and escapes the apostrophe, giving
        // it\'s \\\\me inside the script.
        String login = "__platform.onNativeEvent('{\"type\":\"login\",\"value\":\"it\\'s \\\\\\\\me\",\"errcode\":\"0\"}')";
        assertEquals(List.of(login), js());

        // Already logged in, so no dialog opens and the same login event is sent again.
        APP4399.Login();
        idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of(login, login), js());
    }

    @Test
    public void accountCentreSwitchAndLogoutReachJs() {
        // switchAccount goes through the account centre's listener rather than a Login call, yet
        // still reaches JS as a switch event.
        OperateCenter.getInstance().switchAccount(game);
        answer("bob");
        OperateCenter.getInstance().logout();
        idle();
        // Switch and logout events carry no errcode, unlike login and video.
        assertEquals(List.of("__platform.onNativeEvent('{\"type\":\"switch\",\"value\":\"bob\"}')",
                "__platform.onNativeEvent('{\"type\":\"logout\"}')"), js());
    }

    @Test
    public void completedVideoRewardsJsEachTime() {
        String reward = "__platform.onNativeEvent('{\"type\":\"video\",\"errcode\":\"0\"}')";
        // loadVideo shows the video once it has loaded, hence the idle before looking for it.
        APP4399.loadVideo();
        idle();
        // A tap completes the video, which is what sends the reward.
        shown("Video").performClick();
        idle();
        assertEquals(List.of(reward), js());

        // A second loadVideo after a completed one shows again and rewards again: one event per
        // completed view.
        APP4399.loadVideo();
        idle();
        shown("Video").performClick();
        idle();
        assertEquals(List.of(reward, reward), js());
    }

    @Test
    public void bannerShowsClosesHidesAndIsDestroyed() {
        APP4399.showBanner();
        idle();
        View banner = shown("Banner");
        // The banner's bottom edge meets the content's, so it sits at the bottom of the screen.
        assertEquals(content.getHeight(), banner.getBottom());
        // A tap closes the banner, removing it from the view tree without an idle.
        banner.performClick();
        assertNull(banner.getParent());

        APP4399.showBanner();
        idle();
        // Showing again after a close reuses the same view.
        assertSame(banner, shown("Banner"));
        APP4399.hideBanner();
        // hideBanner also removes it at once; the view is kept for the next show.
        assertNull(banner.getParent());

        APP4399.showBanner();
        idle();
        assertSame(banner, shown("Banner"));
        APP4399.destroyBanner();
        // destroyBanner removes it too, but the next show builds a new view, unlike after hide or
        // a tap.
        assertNull(banner.getParent());

        APP4399.showBanner();
        idle();
        assertNotSame(banner, shown("Banner"));
    }

    @Test
    public void interstitialShowsOnlyWithPermissions() {
        // Denied up front, so showInterstitialAd has to ask first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        APP4399.showInterstitialAd();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Plays the user's refusal by calling the result method directly; the waiting callback is
        // dropped.
        game.onRequestPermissionsResult(1, PERMISSIONS, refused);
        idle();
        // Nothing was added to the content view: a refused request never shows the interstitial.
        assertEquals(0, content.getChildCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With both granted, the check passes at once, so no result call is needed before it
        // shows.
        APP4399.showInterstitialAd();
        idle();
        shown("Interstitial");
    }
}
