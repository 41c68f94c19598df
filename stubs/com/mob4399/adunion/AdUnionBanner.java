// Stand-in for the 4399 ad union SDK's banner, which no registry serves: a blue placeholder view,
// handed to onBannerLoaded; a tap reports a click, then the close.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner extends PlaceholderAd {
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        super(activity, posId, "Banner", 0xFF1565C0);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    void loaded() {
        listener.onBannerLoaded(view);
    }

    @Override
    void failed(String error) {
        listener.onBannerFailed(error);
    }

    @Override
    void tapped() {
        listener.onBannerClicked();
        listener.onBannerClosed();
    }
}
