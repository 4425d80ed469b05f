/*
 * Lists the smiley drawables; a position returned by SmileyActivity is an index into this array,
 * so reordering it changes which smiley a tap adds.
 */
package app.editor.util;

import com.hotsexybikini.wallpapers.R;

public class AppConstants {
    /**
     * The smiley stickers, in the order SmileyActivity shows them.
     */
    public static final int[] smileys = {R.drawable.smiley1, R.drawable.smiley2, R.drawable.smiley3,
            R.drawable.smiley4, R.drawable.smiley5, R.drawable.smiley6};
}
