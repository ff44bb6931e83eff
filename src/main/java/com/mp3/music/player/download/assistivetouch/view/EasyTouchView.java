/*
 * Builds the floating button, a square of 56 dp holding a rounded tile in the bar colour with the
 * app logo at half its size, together with the overlay window parameters used to add it. A click
 * calls MyViewHolder to remove the button before adding the panel, which leaves isAlive false
 * while the panel is shown.
 */
package com.mp3.music.player.download.assistivetouch.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.assistivetouch.holder.MyViewHolder;
import com.mp3.music.player.download.util.PrefUtils;

/**
 * The small floating button over other apps. A tap swaps it for the MutiTaskMainView panel.
 * isAlive is true while it is in the window manager.
 */
public class EasyTouchView extends FrameLayout {
    private static final int SIZE_DP = 56;

    public static boolean isAlive = false;
    /**
     * Static, so it points to the tile of the most recently built button; MyViewHolder builds only
     * one.
     */
    public static LinearLayout easy_touch_lay;

    private WindowManager.LayoutParams mLayoutParams;

    public EasyTouchView(Context context) {
        super(context);
        // Converts dp to pixels: at density 3.0 the button is 168 px square and the logo 84 px.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        initLayoutParams(size);

        easy_touch_lay = new LinearLayout(context);
        easy_touch_lay.setGravity(Gravity.CENTER);
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setColor(PrefUtils.getbarcolor(context));
        // The radius is in pixels, not dp, so the tile looks rounder at lower densities; on a 56
        // px tile at density 1.0 it is close to a circle.
        draw.setCornerRadius(50);
        easy_touch_lay.setBackground(draw);
        ImageView logo = new ImageView(context);
        logo.setImageResource(R.mipmap.main_logo);
        easy_touch_lay.addView(logo, new LinearLayout.LayoutParams(size / 2, size / 2));
        addView(easy_touch_lay, new LayoutParams(size, size));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyViewHolder.hideEasyTouchView();
                MyViewHolder.showMutiTaskMainView();
            }
        });
    }

    /**
     * Same window type and flags as the panel's, but only the button's own size, at the right edge.
     */
    private void initLayoutParams(int size) {
        int type;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Zero x and y offsets with right and vertical-centre gravity place the button midway down
        // the right edge; FLAG_NOT_FOCUSABLE keeps key input going to the app beneath.
        mLayoutParams = new WindowManager.LayoutParams(size, size, 0, 0, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    public WindowManager.LayoutParams getmLayoutParams() {
        return mLayoutParams;
    }
}
