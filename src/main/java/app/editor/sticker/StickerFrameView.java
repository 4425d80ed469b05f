/*
 * Adds nothing to the base sticker: it has the same constructor order, dragging, selection and
 * border, and no drawing of its own.
 */
package app.editor.sticker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A frame sticker: the base sticker with its handles; EditActivity only hides them.
 */
public class StickerFrameView extends StickerEffectView {

    public StickerFrameView(Context context, SeekBar seekBar, LinearLayout opacityLayout, LinearLayout navMenu, LinearLayout frameLayout) {
        super(context, seekBar, opacityLayout, navMenu, frameLayout);
    }
}
