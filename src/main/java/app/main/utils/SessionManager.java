/*
 * Keeps the login session as key/value pairs in the private "session" preferences file.
 * Constructing an instance opens that file into the static prefs field; the setters write through
 * it, and the static getters read from it with logged-out defaults. An instance must be created
 * before any getter is called.
 */
package app.main.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in SharedPreferences. The getters are static and read what the last
 * created instance's setters wrote; before any login they give the logged-out values.
 */
public class SessionManager {
    public static Activity currentActivity;
    /**
     * Null until the first constructor runs, so the static getters throw NullPointerException
     * before then.
     */
    public static SharedPreferences prefs;

    public SessionManager(Context context) {
        // Every instance reopens the same file through the application context, so the static
        // field always points at the one store.
        prefs = context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return prefs.getBoolean("loggedIn", false);
    }

    public static String getUserId() {
        // "0" is what callers get when no user id has been stored.
        return prefs.getString("userId", "0");
    }

    public static String getUserName() {
        return prefs.getString("userName", "");
    }

    public static String getUserEmail() {
        return prefs.getString("userEmail", "");
    }

    public static String getUserImage() {
        return prefs.getString("userImage", "");
    }

    public void setLoggedIn(Boolean loggedIn) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called straight after sees the new value.
        prefs.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    public void setUserName(String userName) {
        prefs.edit().putString("userName", userName).apply();
    }

    public void setUserEmail(String userEmail) {
        prefs.edit().putString("userEmail", userEmail).apply();
    }

    public void setLoginType(String loginType) {
        prefs.edit().putString("loginType", loginType).apply();
    }

    public void setUserImage(String userImage) {
        prefs.edit().putString("userImage", userImage).apply();
    }
}
