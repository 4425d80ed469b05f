/*
 * Draws one line of text, centred in the view, with a single Paint whose colour, typeface and
 * shader the setters change, each followed by a redraw. The pattern and gradient both use the
 * paint's one shader slot, so whichever of setPattern and setShader runs last wins. The index n
 * must be valid for its array, or the call throws.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.hotsexybikini.wallpapers.R;

/**
 * A text sticker: draws its text centred, in the colour and font given, or filled with pattern n
 * (a texture image) or gradient n when that one is enabled.
 */
public class StickerTextView extends StickerEffectView {
    /**
     * Valid pattern indexes are 0 to 9; AddtextActivity sends the spinner position minus one.
     */
    public static final int[] patterns = {R.drawable.textures1, R.drawable.textures2, R.drawable.textures3,
            R.drawable.textures4, R.drawable.textures5, R.drawable.textures6, R.drawable.textures7,
            R.drawable.textures8, R.drawable.textures9, R.drawable.textures10};
    /**
     * Each pair holds a start colour and an end colour; valid gradient indexes are 0 to 3.
     */
    public static final int[][] gradients = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.GREEN},
            {Color.MAGENTA, Color.CYAN}, {Color.BLACK, Color.WHITE}};
    public String text = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerTextView(Context context, SeekBar seekBar, LinearLayout opacityLayout, LinearLayout navMenu, LinearLayout frameLayout) {
        super(context, seekBar, opacityLayout, navMenu, frameLayout);
        // Paint's text size is in pixels, so the text is 72 px whatever the screen density.
        paint.setTextSize(72);
    }

    public void settext(String text) {
        this.text = text;
        invalidate();
    }

    public void settextcolor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void settypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setPattern(int n, boolean enabled) {
        // When enabled is false nothing changes, so a shader set earlier stays on the paint.
        if (enabled) {
            // The image is decoded again on every call, and REPEAT tiles it both across and down
            // the text.
            paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), patterns[n]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            invalidate();
        }
    }

    /**
     * The gradient runs across the text as it is now, from its first to its last letter.
     */
    public void setShader(int n, boolean enabled) {
        if (enabled) {
            // Example: text 200 px wide gives a gradient from 0 to 200; CLAMP fills everything
            // past 200 with the end colour, so text made longer later ends in a solid band.
            paint.setShader(new LinearGradient(0, 0, paint.measureText(text), 0,
                    gradients[n][0], gradients[n][1], Shader.TileMode.CLAMP));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Shaders are placed from the text's own origin.
        canvas.translate((getWidth() - paint.measureText(text)) / 2, (getHeight() - paint.ascent() - paint.descent()) / 2);
        canvas.drawText(text, 0, 0, paint);
        // Restoring the canvas keeps the translation from moving the border that super.onDraw
        // draws.
        canvas.restore();
        super.onDraw(canvas);
    }
}
