// Stand-in for Facebook's banner size: the ad service is not rebuilt here.
package com.facebook.ads;

public class AdSize {
    /**
     * Holds no width or height here, unlike the SDK's size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
