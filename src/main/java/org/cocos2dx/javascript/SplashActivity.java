/*
 * Shows a splash ad in a bare FrameLayout that fills the activity, and finishes as soon as the ad
 * is dismissed or fails to load, so the user drops back to the activity that started it. The
 * container is made the content view first, so the ad is placed into a view already in the
 * activity's view tree.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * Shows the splash ad, then goes back to the game.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // SPLASH_POS_ID comes from APP4399AD; both listener outcomes call finish, so either way
        // the activity ends.
        new AdUnionSplash(this, container, APP4399AD.SPLASH_POS_ID, new OnAuSplashAdListener() {
            @Override
            public void onSplashDismissed() {
                finish();
            }

            @Override
            public void onSplashLoadFailed(String error) {
                finish();
            }
        });
    }
}
