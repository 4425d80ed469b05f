/*
 * Shows the given string resource as a short toast; callers pass an id from R.string rather than
 * literal text.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the string resource as a short toast.
     */
    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
