// Stand-in for Google Play services' client: the sign-in service is not rebuilt here, so building
// a client only logs.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            // Ignores the activity and listener, whereas the real builder ties the client's
            // connection to the activity's lifecycle.
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            Log.i("GoogleApiClient", "client built");
            return new GoogleApiClient();
        }
    }
}
