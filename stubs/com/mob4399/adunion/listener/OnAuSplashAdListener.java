// Stand-in for the 4399 ad union SDK's splash ad listener, which no registry serves.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashDismissed();
    void onSplashLoadFailed(String error);
}
