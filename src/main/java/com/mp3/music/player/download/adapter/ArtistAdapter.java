/*
 * Lists artists in a RecyclerView, one artist_row per Artist_info, holding the given list by
 * reference rather than copying it. onBindViewHolder writes the name, the song count, the distinct
 * album count and an initial letter used as the avatar, all taken from the artist's song list. A
 * tap on the row root passes that list and name to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.mp3.music.player.download.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.Artist_info;
import com.mp3.music.player.download.model.song;

import java.util.ArrayList;
import java.util.HashSet;

public class ArtistAdapter extends RecyclerView.Adapter {
    private final Context context;
    ArrayList<Artist_info> songList;
    ArrayList<song> song;
    FragmentActivity activity;
    String artis;
    OnItemClickListener onItemClickListener;

    public ArtistAdapter(Context context, ArrayList<Artist_info> songList, FragmentActivity activity) {
        this.context = context;
        this.songList = songList;
        this.activity = activity;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.artist_row, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
         song = songList.get(position).getList();
         artis= songList.get(position).getName();
        final MyViewHolder holder = (MyViewHolder) holder1;
        holder.tv_artist.setText(songList.get(position).getName());
        // The count text is the list size with a fixed suffix, so 3 songs show "3 Song" and 1 song
        // shows "1 Song".
        holder.tv_song.setText(songList.get(position).getList().size()+" Song");
        holder.tv_artist.setSingleLine(true);

        // The number of distinct albums among the artist's songs. For example, albums [A, B, B]
        // give 2.
        HashSet<String> album_names=new HashSet<>();
        // Album names compare with equals, so "Best" and "best" count as two albums.
        for(int i=0;i<=songList.get(position).getList().size()-1;i++){
            album_names.add(songList.get(position).getList().get(i).getAlbum());
        }
        holder.tv_album.setText(album_names.size()+" Album");

        // The avatar letter is the name's first character, or its second when the name starts with
        // "<"; for example, "<abc>" shows "a". The name must therefore be non-empty, and at least
        // two characters long when it starts with "<".
        char firstChar = songList.get(position).getName().charAt(0);
        if(String.valueOf(firstChar).equals("<")) {
            firstChar = songList.get(position).getName().charAt(1);
        }
        holder.artist_img.setText(String.valueOf(firstChar));

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return songList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout ll_all_artist;
        TextView artist_img,tv_artist,tv_song,tv_album;


        public MyViewHolder(View convertView) {
            super(convertView);
            this.ll_all_artist = (RelativeLayout) convertView
                    .findViewById(R.id.ll_all_artist);
            this.artist_img = (TextView) convertView
                    .findViewById(R.id.artist_img);
            this.tv_artist = (TextView) convertView
                    .findViewById(R.id.tv_artist);
            this.tv_album = (TextView) convertView
                    .findViewById(R.id.tv_album);
            this.tv_song = (TextView) convertView
                    .findViewById(R.id.tv_song);

            ll_all_artist.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The artist is looked up by the holder's current adapter position at tap time. Taps
            // are ignored until a listener is set.
            if(onItemClickListener != null){
                onItemClickListener.onArtistclick(v,songList.get(getAdapterPosition()).getList(),songList.get(getAdapterPosition()).getName());
            }
        }
    }

    public interface OnItemClickListener{
        public void onArtistclick(View view, ArrayList<song> list, String name);
    }
}
