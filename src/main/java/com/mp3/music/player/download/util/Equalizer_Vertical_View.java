package com.mp3.music.player.download.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The floating panel's indicator: the same moving bars as EqualizerView, lying on their side so
 * they grow from the panel's left edge, in a colour the caller sets.
 */
public class Equalizer_Vertical_View extends EqualizerView {

    public Equalizer_Vertical_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getHeight() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            canvas.drawRect(0, i * slot + slot * 0.15f, getWidth() * levels[i], (i + 1) * slot - slot * 0.15f, paint);
        }
    }
}
