/*
 * Builds a fresh interstitial ad for the given activity on every call, sends it one default ad
 * request, and calls show straight after the request.
 */
package app.editor;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityUtils {

    public static void showInterstitial(Activity activity) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.show();
    }
}
