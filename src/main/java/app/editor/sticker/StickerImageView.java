/*
 * Sizes and paints itself from its drawable alone. The bounds are set once, at the intrinsic size
 * from the top-left corner. The view is measured to that size whatever the parent allows, and the
 * base border is painted over the image.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * An image sticker: draws its drawable at the drawable's own size. Note the argument order: the
 * menu comes before the opacity panel here.
 */
public class StickerImageView extends StickerEffectView {
    public Drawable drawable;

    public StickerImageView(Context context, Drawable drawable, SeekBar seekBar, LinearLayout navMenu, LinearLayout opacityLayout, LinearLayout frameLayout) {
        // Puts the panels back into the base's order, opacity panel before menu.
        super(context, seekBar, opacityLayout, navMenu, frameLayout);
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so layout parameters cannot stretch or shrink the
        // sticker.
        setMeasuredDimension(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.draw(canvas);
        // The border is drawn after the image so that it lies on top of it.
        super.onDraw(canvas);
    }
}
