/*
 * Works only through EditActivity's static fields and methods, so EditActivity's static panels
 * must already be set before any text sticker is tapped; it changes no instance state of its own.
 */
package app.editor.activity;

import android.app.Activity;
import android.view.View;

import com.velvivo.Activities.EditActivity;
import com.velvivo.Activities.SplashActivity;

/**
 * A tap on a text sticker does what addTextSticker's own listener does: it closes the opacity
 * panel, brings back the menu and hides every sticker's handles (the sticker then selects itself).
 */
public class TextStickerClickListener implements View.OnClickListener {
    public Activity activity;

    public TextStickerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks a second tap on the same sticker for one second, so a quick double tap runs this
        // only once.
        SplashActivity.disablefor1sec(v);
        // Marks no image sticker as selected before the panels change and the handles are
        // refreshed.
        EditActivity.isimageStickerSelected = false;
        if (EditActivity.layout_opacity_shape.getVisibility() == View.VISIBLE) {
            EditActivity.layout_opacity_shape.setVisibility(View.GONE);
            EditActivity.layout_navigation_menu.setVisibility(View.VISIBLE);
        }
        EditActivity.refreshStickerHandles();
    }
}
