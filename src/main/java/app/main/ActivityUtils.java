/*
 * Counts user actions in a static field and shows an interstitial on every fifth one, using the
 * editor's helper.
 */
package app.main;

import android.app.Activity;

public class ActivityUtils {
    /**
     * An interstitial is shown on every ACTIONS_PER_AD-th user action.
     */
    public static final int ACTIONS_PER_AD = 5;
    public static int actionCount = 0;

    public static void onUserAction(Activity activity) {
        actionCount++;
        // Example: actions 1 to 4 show nothing, and actions 5 and 10 each show one. The count is
        // shared by every activity and lasts as long as the process does.
        if (actionCount % ACTIONS_PER_AD == 0) {
            app.editor.ActivityUtils.showInterstitial(activity);
        }
    }
}
