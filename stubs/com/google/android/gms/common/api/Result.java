// Stand-in for a Google Play services call result: the sign-in service is not rebuilt here.
package com.google.android.gms.common.api;

public interface Result {
}
