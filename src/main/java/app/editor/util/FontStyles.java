/*
 * Holds static state shared between the editor and FinalActivity: the font list that text sticker
 * positions index, and the bitmaps produced by capturing the edit square. captureLayout renders
 * into one new ARGB bitmap and keeps it in cachedBitmaps; capturedBitmap is a separate field.
 */
package app.editor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class FontStyles {
    /**
     * Font files under assets/style/, in the order the text screen offers them.
     */
    public static final String[] fonts = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};
    /**
     * Bitmaps captured by captureLayout; the editor clears the list when it closes.
     */
    public static final ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    /**
     * The last capture, shown by FinalActivity.
     */
    public static Bitmap capturedBitmap;

    /**
     * One bitmap of the square with the sticker layer over it. The layer is drawn with the square
     * when it is one of its children, else on its own on top.
     */
    public static Bitmap captureLayout(View square, View stickerLayer) {
        // Bitmap.createBitmap throws if either size is zero, so the square must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        square.draw(canvas);
        // The sticker layer is drawn at the canvas origin, so it lines up with the square's
        // top-left corner. When it is a child of the square, square.draw has already drawn it, and
        // drawing it again would paint it twice.
        if (stickerLayer.getParent() != square) {
            stickerLayer.draw(canvas);
        }
        // Every capture stays referenced in the list until the list is cleared.
        cachedBitmaps.add(bitmap);
        return bitmap;
    }
}
