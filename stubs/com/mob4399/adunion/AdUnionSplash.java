// Stand-in for the 4399 ad union SDK's splash ad, which no registry serves: an orange placeholder
// shown in the given container once loaded; a tap dismisses it.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash extends PlaceholderAd {
    private final ViewGroup container;
    private final OnAuSplashAdListener listener;

    public AdUnionSplash(Activity activity, ViewGroup container, String posId, OnAuSplashAdListener listener) {
        super(activity, posId, "Splash", 0xFFE65100);
        this.container = container;
        this.listener = listener;
        load();
    }

    @Override
    void loaded() {
        showIn(container);
    }

    @Override
    void failed(String error) {
        listener.onSplashLoadFailed(error);
    }

    @Override
    void tapped() {
        close();
        listener.onSplashDismissed();
    }
}
