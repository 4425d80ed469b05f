/*
 * Each effect row gets its own listener holding the adapter and that row's position. A tap reaches
 * the editor through the adapter's context, which must be an EditActivity, and changes only the
 * colour filter on its gallery image.
 */
package app.editor.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.velvivo.Activities.EditActivity;

/**
 * A tap on an effect entry applies it to the photo: entry 0 is the original (no filter), each
 * other entry tints the photo with its own hue.
 */
public class EffectClickListener implements View.OnClickListener {
    public EditActivity.EffectAdapter adapter;
    public int position;

    public EffectClickListener(EditActivity.EffectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditActivity activity = (EditActivity) adapter.context;
        if (position == 0) {
            activity.galleryImage.clearColorFilter();
        } else {
            // Float division spreads entries 1 to count−1 over hues from 0 up to below 360.
            // Example: 5 entries, position 3 gives 360 × 2 / 4 = 180, so the first and last
            // entries never share red.
            float hue = 360f * (position - 1) / (adapter.getItemCount() - 1);
            activity.galleryImage.setColorFilter(Color.HSVToColor(new float[]{hue, 0.5f, 1f}), PorterDuff.Mode.MULTIPLY);
        }
    }
}
