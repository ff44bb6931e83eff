/*
 * Lays out and draws a TextView's text rotated a quarter turn clockwise, so a line that would run
 * across runs downward.
 */
package com.mp3.music.player.download.assistivetouch;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView turned a quarter to the right, so its text reads from top to bottom in the narrow
 * floating panel.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result: text measured 200 px wide and 40
        // px tall yields a view 40 wide and 200 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        // Shifting by the width before rotating 90 degrees puts the text's top edge along the
        // view's right side.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
