/*
 * Binds a list of songs into rows built from list_dialog_rowlayout and passes row taps to a
 * listener set by the caller. Each holder wires a tap on its ll_main layout, and the tap is turned
 * into the song at the holder's current adapter position.
 */
package com.mp3.music.player.download.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.song;

import java.util.ArrayList;

/**
 * Lists songs by title and artist. A row tap is reported through onSongclick with the song
 * and its position.
 */
class Listdialogadapter extends RecyclerView.Adapter {

    Context context;
    OnItemClickListener onItemClickListener;
    ArrayList<song> storeSonglist;

    public Listdialogadapter(Context context, ArrayList<song> storeSonglist) {
        this.context = context;
        this.storeSonglist = storeSonglist;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dialog_rowlayout, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Only calls notifyDataSetChanged, so every visible row is bound again from storeSonglist
     * after the caller has changed that list.
     */
    public void setgif() {
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.songView.setText(storeSonglist.get(position).getTitle());
        // setSingleLine keeps a long title or artist from wrapping onto more lines.
        myViewHolder.songView.setSingleLine();
        myViewHolder.artistView.setText(storeSonglist.get(position).getArtist());
        myViewHolder.artistView.setSingleLine();
    }

    @Override
    public int getItemCount() {
        return storeSonglist.size();

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onSongclick(View view, song s, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songView, artistView;
        LinearLayout ll_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            songView = (TextView) itemView.findViewById(R.id.song_title);
            artistView = (TextView) itemView.findViewById(R.id.song_artist);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            ll_main.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Nothing is sent when no listener is set or when the row has no adapter position, as
            // when it has just been removed; the position is read at tap time, so a row that moved
            // still reports the song now shown in it.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onSongclick(v, storeSonglist.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
