/*
 * Holds mutable static settings for the home screen's banners and the base for user images; none
 * of them is final, so any code can change them at run time.
 */
package app.main.utils;

/**
 * Settings of the home screen.
 */
public class AppConstants {
    /**
     * True shows the AdMob banner, false the Facebook banner.
     */
    public static boolean useAdMob = true;
    public static String admobBannerId = "admob-banner";
    public static String facebookBannerId = "facebook-banner";
    /**
     * Put in front of a user image stored as "images/...". In runs here it points at this machine.
     */
    public static String imageBaseUrl = "http://127.0.0.1:8080/";
}
