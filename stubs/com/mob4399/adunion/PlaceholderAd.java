// Part of the stand-in for the 4399 ad union SDK, an ad service that no registry serves: each ad
// is a solid placeholder view with a word naming it. It loads for a non-blank position id, with
// its callbacks posted to the main looper, and a tap on it closes it.
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class PlaceholderAd {
    final TextView view;
    private final Activity activity;
    private final String posId;
    boolean ready;

    PlaceholderAd(Activity activity, String posId, String word, int colour) {
        this.activity = activity;
        this.posId = posId;
        view = new TextView(activity);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tapped();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean blank(String id) {
        return id == null || id.trim().isEmpty();
    }

    void load() {
        post(new Runnable() {
            public void run() {
                if (blank(posId)) {
                    failed("position id is blank");
                } else {
                    ready = true;
                    loaded();
                }
            }
        });
    }

    // Lays the loaded ad over the parent; an ad shows once a load.
    boolean showIn(ViewGroup parent) {
        if (!ready) {
            return false;
        }
        ready = false;
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    boolean showOverActivity() {
        return showIn((ViewGroup) activity.findViewById(android.R.id.content));
    }

    void close() {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    abstract void loaded();

    abstract void failed(String error);

    abstract void tapped();
}
