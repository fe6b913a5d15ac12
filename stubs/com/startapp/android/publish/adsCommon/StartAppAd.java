package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Plain stand-in for the ad service's interstitial, which is not rebuilt here: it shows no ad.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void showAd() {
    }
}
