/*
 * Draws three orange bars. While animating, it posts a Runnable that gives each bar a random
 * height from 20% to 100% of the view and reposts itself every 100 ms. animateBars starts that
 * loop once, and stopBars removes the pending frame and drops every bar back to 30%.
 */
package com.mp3.music.player.download.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * Playing indicator of a song row: three bars whose heights change every tenth of a second while
 * animating and rest low when stopped.
 */
public class EqualizerView extends View {
    protected static final int BARS = 3;
    private static final long FRAME_MS = 100;
    private static final float REST = 0.3f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float[] levels = new float[BARS];
    private final Random random = new Random();
    private boolean animating;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BARS; i++) {
                levels[i] = 0.2f + 0.8f * random.nextFloat();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 152, 0));
        Arrays.fill(levels, REST);
    }

    public void animateBars() {
        // The guard keeps a second call from posting another frame chain, which would double the
        // update rate.
        if (!animating) {
            animating = true;
            post(frame);
        }
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(frame);
        Arrays.fill(levels, REST);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar fills the middle 70% of its third of the width: in a view 30 px wide, bar 0
        // spans 1.5 to 8.5 px, and at rest in a view 20 px tall its top is at 14 px.
        float slot = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float top = getHeight() * (1 - levels[i]);
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, getHeight(), paint);
        }
    }
}
