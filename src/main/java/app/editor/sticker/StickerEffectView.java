/*
 * Every sticker holds references to the one shared opacity seek bar and the three panels it swaps.
 * handlesShown is the selection state, and onDraw reads it to draw the border. All touch events
 * are consumed: a move past the touch slop turns the gesture into a drag, and only a gesture that
 * never passed the slop counts as a tap. Deselection happens elsewhere: whoever hides the other
 * stickers' borders calls hideHandles or updateHandles on them.
 */
package app.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Base of the stickers in the sticker layer. A sticker can be dragged; a tap first runs its click
 * listener and then selects it: its handles (a border) show, the opacity panel takes the place of
 * the menu and the frame panel, and the panel's seek bar sets this sticker's opacity.
 */
public class StickerEffectView extends View {
    public SeekBar seekBar;
    public LinearLayout opacityLayout, navMenu, frameLayout;
    public boolean handlesShown;
    public Paint handlePaint = new Paint();
    /**
     * Finger position in screen coordinates and the sticker's translation at ACTION_DOWN; each
     * move places the sticker at the start translation plus the finger's offset.
     */
    private float downX, downY, startX, startY;
    /**
     * Set once the finger has gone past the touch slop in the current gesture; it decides on
     * ACTION_UP whether the gesture was a tap.
     */
    private boolean dragged;

    public StickerEffectView(Context context, SeekBar seekBar, LinearLayout opacityLayout, LinearLayout navMenu, LinearLayout frameLayout) {
        super(context);
        this.seekBar = seekBar;
        this.opacityLayout = opacityLayout;
        this.navMenu = navMenu;
        this.frameLayout = frameLayout;
        // A white outline 4 px wide, never filled, so the sticker's content stays visible inside
        // the border.
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);
        handlePaint.setColor(Color.WHITE);
    }

    public void updateHandles() {
        hideHandles();
    }

    public void hideHandles() {
        handlesShown = false;
        invalidate();
    }

    public void select() {
        handlesShown = true;
        invalidate();
        opacityLayout.setVisibility(VISIBLE);
        navMenu.setVisibility(GONE);
        frameLayout.setVisibility(GONE);
        // The listener first, so the progress set below does not reach the previous sticker.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Selecting never changes the opacity: alpha 0.3 gives progress 30, and the new listener,
        // if it fires at all, sets alpha back to 0.3.
        seekBar.setProgress(Math.round(getAlpha() * 100));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during a drag;
                // view-relative coordinates would shift with each new translation.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // The |= keeps a drag a drag once it has passed the slop, even if the finger comes
                // back near the start. Example: 40 px right and 20 px down gives hypot ≈ 44.7.
                dragged |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // The click listener runs before select, so a listener that hides every
                    // sticker's handles cannot hide this sticker's border after it is selected.
                    performClick();
                    select();
                }
                break;
        }
        // Returning true on ACTION_DOWN is what makes the MOVE and UP events of the same gesture
        // come to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (handlesShown) {
            // The stroke is centred on the rectangle's edge, so an inset of 2 with a width of 4
            // covers 0 to 4 px inside the view and is never clipped.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, handlePaint);
        }
    }
}
