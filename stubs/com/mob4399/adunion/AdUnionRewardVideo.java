// Stand-in for the 4399 ad union SDK's rewarded video, which no registry serves: a green
// placeholder laid over the activity; a tap completes and closes it, then it loads again.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo extends PlaceholderAd {
    private final OnAuRewardVideoAdListener listener;

    public AdUnionRewardVideo(Activity activity, String posId, OnAuRewardVideoAdListener listener) {
        super(activity, posId, "Video", 0xFF2E7D32);
        this.listener = listener;
        load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (showOverActivity()) {
            listener.onVideoAdShow();
        }
    }

    @Override
    void loaded() {
        listener.onVideoAdLoaded();
    }

    @Override
    void failed(String error) {
        listener.onVideoAdFailed(error);
    }

    @Override
    void tapped() {
        close();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
        load();
    }
}
