// Stand-in for the 4399 ad union SDK's init, which no registry serves: it succeeds for a non-blank app id.
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    public static void init(Context context, final AdUnionParams params, final OnAuInitListener listener) {
        PlaceholderAd.post(new Runnable() {
            public void run() {
                if (PlaceholderAd.blank(params.appId)) {
                    listener.onFailed("app id is blank");
                } else {
                    listener.onSucceed();
                }
            }
        });
    }
}
