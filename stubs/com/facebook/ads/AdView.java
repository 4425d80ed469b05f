// Stand-in for Facebook's banner view: the ad service is not rebuilt here, so the banner is an
// empty frame and loading only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public String placementId;

    /**
     * adSize is ignored here, while the SDK sizes the banner from it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("AdView", "Facebook banner loaded: " + placementId);
    }
}
