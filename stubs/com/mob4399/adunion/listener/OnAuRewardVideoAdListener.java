// Stand-in for the 4399 ad union SDK's rewarded video listener, which no registry serves.
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String msg);
    void onVideoAdClicked();
    void onVideoAdClosed();
    void onVideoAdComplete();
}
