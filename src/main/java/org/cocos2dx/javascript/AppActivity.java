/*
 * Game activity that hands itself to APP4399.Init and APP4399AD.Init when created, and runs
 * callbacks only once the two runtime permissions in PERMISSIONS are granted.
 * checkAndRequestPermissions works on the UI thread of APP4399.mainTarget and parks callbacks in
 * the static waiting list while one system request is open. onRequestPermissionsResult then drains
 * that list. Both methods touch waiting only on the UI thread, which is what keeps the
 * unsynchronised list consistent.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: joins the operate SDK and the ad union SDK to the JS bridge.
 */
public class AppActivity extends Activity {

    // The dangerous permissions that the ad SDK needs.
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    // Callbacks waiting on the one pending permission request.
    private static final List<Callback> waiting = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP4399.Init(this);
        APP4399AD.Init(this);
    }

    /**
     * Calls the callback with a null Message once the permissions are granted. A refusal drops
     * it, and the next call asks again.
     */
    public static void checkAndRequestPermissions(final Callback callback) {
        // Precondition: APP4399.mainTarget must already hold the activity, or the runOnUiThread
        // call below throws NullPointerException on the caller's thread.
        final AppActivity activity = APP4399.mainTarget;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked afresh on each call, so once both permissions are granted a callback
                // runs at once with no prompt.
                List<String> missing = activity.missingPermissions();
                if (missing.isEmpty()) {
                    callback.call(null);
                } else {
                    waiting.add(callback);
                    // Only the first waiting callback opens a request; later ones join the list
                    // and share its answer. Example: three calls before the user answers give one
                    // dialog and, on grant, three callback runs.
                    if (waiting.size() == 1) {
                        // The request code 1 is never checked; onRequestPermissionsResult treats
                        // any result as the answer to this request.
                        activity.requestPermissions(missing.toArray(new String[0]), 1);
                    }
                }
            }
        });
    }

    /**
     * Lists the PERMISSIONS entries not yet granted, in array order; an empty list means both are
     * granted.
     */
    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Copying and clearing before calling out lets a callback call checkAndRequestPermissions
        // again without changing the list being looped over. It also leaves no stale entries for
        // the next request.
        List<Callback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        // The grant results are ignored and the permissions re-checked, so a partial grant counts
        // as a refusal: the callbacks were already cleared and are dropped without a call.
        if (missingPermissions().isEmpty()) {
            for (Callback callback : callbacks) {
                callback.call(null);
            }
        }
    }
}
