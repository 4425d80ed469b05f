// Stand-in for Google Play services' connection result: the sign-in service is not rebuilt here.
package com.google.android.gms.common;

public class ConnectionResult {
}
