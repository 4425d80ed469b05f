/*
 * Holds the adapter and its row position; a tap casts the adapter's context to EditActivity and
 * asks it to apply the frame at that position.
 */
package app.editor.activity;

import android.view.View;

import com.velvivo.Activities.EditActivity;

/**
 * A tap on a frame entry shows that frame over the photo.
 */
public class FrameClickListener implements View.OnClickListener {
    public EditActivity.FrameAdapter adapter;
    public int position;

    public FrameClickListener(EditActivity.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((EditActivity) adapter.context).applyFrame(position);
    }
}
