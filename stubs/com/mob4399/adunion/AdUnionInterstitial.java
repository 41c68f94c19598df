// Stand-in for the 4399 ad union SDK's interstitial, which no registry serves: a purple
// placeholder laid over the activity; a tap reports a click and the close, then it loads again.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial extends PlaceholderAd {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        super(activity, posId, "Interstitial", 0xFF6A1B9A);
        this.listener = listener;
        load();
    }

    public void show() {
        showOverActivity();
    }

    @Override
    void loaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    void failed(String error) {
        listener.onInterstitialLoadFailed(error);
    }

    @Override
    void tapped() {
        close();
        listener.onInterstitialClicked();
        listener.onInterstitialClosed();
        load();
    }
}
