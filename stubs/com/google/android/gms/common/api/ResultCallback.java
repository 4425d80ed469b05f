// Stand-in for Google Play services' result callback: the sign-in service is not rebuilt here.
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
