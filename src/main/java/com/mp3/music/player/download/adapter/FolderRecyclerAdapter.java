/*
 * Shows one row per music folder, each with the folder's name and an album-art thumbnail. The art
 * comes from the folder's first local track. The constructor keeps the folder list and a Context.
 * onCreateViewHolder inflates the shared playlist_custom_row layout and lets the holder look up
 * its views once. onBindViewHolder then fills those views for the folder at the given position.
 */
package com.mp3.music.player.download.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.MusicFolder;
import com.mp3.music.player.download.model.song;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FolderRecyclerAdapter extends RecyclerView.Adapter<FolderRecyclerAdapter.MyViewHolder> {

    /**
     * Backing list read on every bind and count; the adapter keeps the caller's list, so changes
     * to it show only after the caller notifies the adapter.
     */
    List<MusicFolder> musicFolders;
    Context ctx;


    public FolderRecyclerAdapter(List<MusicFolder> musicFolders, Context ctx) {
        this.musicFolders = musicFolders;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.playlist_custom_row, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // Each folder must hold at least one track, because lists.get(0) below throws on an empty
        // track list.
        MusicFolder musicFolder = musicFolders.get(position);
        final List<song> lists = musicFolder.getLocalTracks();



        holder.playListName.setText(musicFolder.getFolderName());


        // Album art of the folder's first track
        final Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
                lists.get(0).getAlbumArt());

        // Picasso loads the content URI asynchronously and fits and crops it to the ImageView;
        // new_logo shows while loading and also when no art exists for that album id.
        Picasso.with(ctx)
                .load(uri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.new_logo)
                .error(R.drawable.new_logo)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {

        return musicFolders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView[] name = new TextView[3];
        TextView  playListName, continuedSymbol;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Only the image and the name are bound here; the holder's other fields are never
            // looked up from the layout.
            img           		 = (ImageView) itemView.findViewById(R.id.image1);
            playListName     	 = (TextView)  itemView.findViewById(R.id.playlist_name);

        }

    }
}
