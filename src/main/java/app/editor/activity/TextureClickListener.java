/*
 * Holds the adapter and its row position; a tap casts the adapter's context to EditActivity and
 * asks it to lay the texture at that position over the photo.
 */
package app.editor.activity;

import android.view.View;

import com.velvivo.Activities.EditActivity;

/**
 * A tap on a texture entry lays that texture over the photo.
 */
public class TextureClickListener implements View.OnClickListener {
    public EditActivity.TextureAdapter adapter;
    public int position;

    public TextureClickListener(EditActivity.TextureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((EditActivity) adapter.context).applyTexture(position);
    }
}
