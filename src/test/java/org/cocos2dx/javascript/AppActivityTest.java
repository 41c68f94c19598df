/*
 * Launches the app the way the launcher would, through the package's launch intent. It then plays
 * the user granting whatever permissions the game asked for and follows the game into
 * SplashActivity. It checks that the launch activity is AppActivity with no action bar, that the
 * grant leads to the splash being started, and that tapping the splash ad finishes it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the game, its permission request, then the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherStartsGameThenSplashAfterPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launch activity's class from the manifest so the test follows the real
        // entry point; the cast below fails if it is not AppActivity.
        Class<? extends Activity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppActivity game = (AppActivity) Robolectric.buildActivity(start, launch).setup().get();
        assertNull(game.getActionBar());
        // Lets work posted during startup run, which is where the permission request is expected
        // to be made.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the permissions the game actually asked for, so the test does not hard-code them.
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application first makes the re-check in
        // onRequestPermissionsResult pass.
        shadowOf(app).grantPermissions(asked);
        game.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The granted callback is expected to have started SplashActivity; the next started intent
        // is checked for it.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is built from that intent, as the system would start it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The content view holds the FrameLayout container, whose first child is the ad view.
        View ad = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(ad.isShown());
        ad.performClick();
        // Dismissing the ad finishes SplashActivity.
        assertTrue(splash.isFinishing());
    }
}
