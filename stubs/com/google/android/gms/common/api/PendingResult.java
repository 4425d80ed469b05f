// Stand-in for a pending Google Play services call: the sign-in service is not rebuilt here, so
// every call is done at once and the callback gets its result straight away.
package com.google.android.gms.common.api;

public class PendingResult {

    public void setResultCallback(ResultCallback callback) {
        callback.onResult(new Result() {
        });
    }
}
