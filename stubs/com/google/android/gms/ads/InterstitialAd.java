// Stand-in for Google's interstitial ad: the ad service is not rebuilt here. A loaded ad, when
// shown, only logs "Interstitial shown".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        // The ad counts as loaded at once here; the real load is asynchronous.
        loaded = true;
    }

    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "Interstitial shown");
        }
    }
}
