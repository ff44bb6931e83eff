/*
 * Shows albums in a RecyclerView, as grid cards or as list rows, chosen by the getalbumview string
 * given at construction. onCreateViewHolder inflates the layout for that mode, and MyViewHolder
 * reads the same string to find and wire the clickable root. onBindViewHolder fills in the album
 * name and loads the cover through Picasso. A tap on the root hands that album's song list and
 * name to the registered OnItemClickListener.
 */
package com.mp3.music.player.download.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.Alumb_info;
import com.mp3.music.player.download.model.RoundRectCornerImageView;
import com.mp3.music.player.download.model.song;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlumbAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Alumb_info> songList;
    ArrayList<song> song;
    String alumb,getalbumview;
    OnItemClickListener onItemClickListener;

    public AlumbAdapter(Context context, ArrayList<Alumb_info> songList, String getalbumview) {
        this.context = context;
        this.songList = songList;
        this.getalbumview=getalbumview;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the exact string "GRID" selects the card layout; any other non-null value selects
        // the list layout.
        if(getalbumview.equals("GRID")){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alubm_row, parent, false);
            RecyclerView.ViewHolder holder = new MyViewHolder(view);
            return holder;
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alubm_list_row, parent, false);
            RecyclerView.ViewHolder holder = new MyViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
         song = songList.get(position).getList();
         alumb= songList.get(position).getName();
        final MyViewHolder holder = (MyViewHolder) holder1;
        holder.alumb_name.setText(songList.get(position).getName());
        holder.alumb_name.setSingleLine(true);

        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(sArtworkUri, songList.get(position).getList().get(0).getAlbumArt());


        // fit().centerCrop() scales the image to the view's measured size and crops what
        // overflows. new_logo shows while the image loads and when the URI yields no image.
        Picasso.with(context).load(uri)
                .fit().centerCrop()
                .placeholder(R.drawable.new_logo)
                .error(R.drawable.new_logo)
                .into(holder.alumb_img);

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return songList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundRectCornerImageView alumb_img;
        TextView alumb_name;
        CardView ll_alumb_row;
        RelativeLayout Rl_alumb_row;


        public MyViewHolder(View convertView) {
            super(convertView);

            // The root is cast using the same mode test as onCreateViewHolder, so the string must
            // not change while holders exist. A grid card cast as a RelativeLayout, or the
            // reverse, would fail. Both layouts give the root the id ll_alumb_row.
            if(getalbumview.equals("GRID")){
                this.ll_alumb_row = (CardView) convertView
                        .findViewById(R.id.ll_alumb_row);
            }else{
                this.Rl_alumb_row = (RelativeLayout) convertView
                        .findViewById(R.id.ll_alumb_row);
            }

            this.alumb_img = (RoundRectCornerImageView) convertView
                    .findViewById(R.id.alumb_img);
            this.alumb_name = (TextView) convertView
                    .findViewById(R.id.alumb_name);

            if(getalbumview.equals("GRID")){
                ll_alumb_row.setOnClickListener(this);
            }else{
                Rl_alumb_row.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so the callback gets the album now shown in that
            // row. With no listener set, taps do nothing.
            if(onItemClickListener != null){
                onItemClickListener.onAlbumclick(v,songList.get(getAdapterPosition()).getList(),songList.get(getAdapterPosition()).getName());
            }
        }
    }

    public interface OnItemClickListener{
        public void onAlbumclick(View view, ArrayList<song> list, String name);
    }
}
