/*
 * Shows theme images from assetarray, each entry a drawable resource id, loaded through Picasso. A
 * row has two tap targets: the image previews the theme by setting that drawable as the background
 * of the set_theme_img view passed in, while the theme_apply area reports the id to an
 * OnItemClickListener, if one has been set.
 */
package com.mp3.music.player.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mp3.music.player.download.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Raw list: every element must be an Integer resource id, or the casts in binding and clicks
     * throw ClassCastException.
     */
    ArrayList assetarray;
    OnItemClickListener onItemClickListener;
    ImageView set_theme_img;

    public ThemeAdapter(Context context, ArrayList assetarray, ImageView set_theme_img) {
        this.context = context;
        this.assetarray = assetarray;
        this.set_theme_img = set_theme_img;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_lay_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // fit() waits until theme_img has been laid out and then scales to its bounds; bg shows
        // while loading and stays if the load fails.
        RequestCreator requestCreator = Picasso.with(context).load((Integer) assetarray.get(position)).fit().centerCrop()
                        .placeholder(R.drawable.bg).error(R.drawable.bg);
        requestCreator.into(((MyViewHolder) holder).theme_img);


        ((MyViewHolder) holder).theme_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from bind time, not the current adapter position.
                Drawable d = context.getResources().getDrawable((Integer) assetarray.get(position));
                // setBackground exists only from API 16, so on older devices the tap does nothing.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    set_theme_img.setBackground(d);
                }
            }
        });


    }

    /**
     * The listener may stay null; apply taps are then ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return assetarray.size();
    }

    public interface OnItemClickListener {
        void onthemeclick(View view, Integer theme);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView theme_img;
        private final LinearLayout theme_apply;

        public MyViewHolder(View itemView) {
            super(itemView);
            theme_img = (ImageView) itemView.findViewById(R.id.theme_img);
            theme_apply = (LinearLayout) itemView.findViewById(R.id.theme_apply);
            theme_apply.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's current position, unlike the preview click,
                // which uses the position from bind time.
                onItemClickListener.onthemeclick(v, (Integer) assetarray.get(getAdapterPosition()));
            }
        }
    }

}
