// Stand-in for the 4399 ad union SDK's banner listener, which no registry serves.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);
    void onBannerFailed(String errorMsg);
    void onBannerClicked();
    void onBannerClosed();
}
