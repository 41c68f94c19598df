// Stand-in for the 4399 ad union SDK's interstitial listener, which no registry serves.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();
    void onInterstitialLoadFailed(String error);
    void onInterstitialClicked();
    void onInterstitialClosed();
}
