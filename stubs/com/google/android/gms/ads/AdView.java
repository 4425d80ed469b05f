// Stand-in for Google's banner view: the ad service is not rebuilt here, so the banner is an empty
// frame and loading only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Setting the size again just overwrites it here, whereas the real AdView throws
 * IllegalStateException.
 */
public class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "AdMob banner loaded: " + adUnitId);
    }
}
