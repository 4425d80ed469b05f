// Stand-in for Google sign-in: the sign-in service is not rebuilt here, so signing out only logs.
package com.google.android.gms.auth.api.signin;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class GoogleSignInApi {

    public PendingResult signOut(GoogleApiClient client) {
        Log.i("GoogleSignInApi", "signed out");
        return new PendingResult();
    }
}
