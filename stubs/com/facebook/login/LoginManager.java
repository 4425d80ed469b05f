// Stand-in for Facebook's login manager: the sign-in service is not rebuilt here, so logging out
// only logs.
package com.facebook.login;

import android.util.Log;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Clears no access token or profile here, unlike the SDK.
     */
    public void logOut() {
        Log.i("LoginManager", "logged out");
    }
}
