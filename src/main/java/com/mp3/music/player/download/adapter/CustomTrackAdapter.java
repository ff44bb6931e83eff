/*
 * Binds songs to album_rowlayout rows with title, artist and duration from Constant helpers, and
 * for the track list it marks the row that holds the current song. onBindViewHolder compares each
 * song's path with Constant.getcurrentsong and reads the static MainActivity.mp player to choose
 * between animated EqualizerView bars and a still image. setgif rebinds every row so that marking
 * is worked out again. Taps on the row body and on the "more" icon go to one OnItemClickListener,
 * and delItems removes a row and refreshes stored track data through Constant and PrefUtils.
 */
package com.mp3.music.player.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.EqualizerView;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;

public class CustomTrackAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Each instance keeps its own songs and onItemClickListener, so lists open at once act on
     * their own songs.
     */
    ArrayList<song> songs;
    private OnItemClickListener onItemClickListener;
    boolean forallsonglist;
    String who;
    private int lastPosition = -1;

    public CustomTrackAdapter(Context context, ArrayList<song> songs, boolean forallsonglist, String who) {
        this.context = context;
        this.songs = songs;
        this.forallsonglist=forallsonglist;
        this.who=who;


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_rowlayout, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Removes the song from the caller's list in place. For example, delItems(1) on three songs
     * drops index 1 and marks rows from 1 with count 2 as changed, so they rebind at their new
     * positions. It then stores the TracksFragment.TRACK list from Constant.AllSongList through
     * both Constant store calls and writes the saved song position back unchanged.
     */
    public void delItems(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, songs.size());
        Constant.StoreSonglist(Constant.AllSongList(context, TracksFragment.TRACK),context);
        Constant.StoresortSonglist(Constant.AllSongList(context, TracksFragment.TRACK),context);
        PrefUtils.setSongPos(context, PrefUtils.getSongPos(context));
    }

    public void setgif() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final song song = songs.get(position);
        String song_name = Constant.titlesize(songs,position);
        final MyViewHolder holder = (MyViewHolder) holder1;
        holder.songView.setText(song_name);
        String song_artist = Constant.artistsize(songs,position);
        holder.artistView.setText(song_artist);
        String song_duration = Constant.convertDuration(song.getDuration());
        holder.durationView.setText(song_duration);

        // Indicator changes happen only when this flag is false. When it is true, the row keeps
        // whatever visibility the layout or an earlier bind left.
        if (!PrefUtils.getCurrentSongPlay(context)) {
            // who must be non-null. Only "track" lists get the indicator; any other value hides
            // both views.
            if(who.equals("track")){
                // Rows are matched to the current song by file path, so the match does not depend
                // on the row's position.
                if(song.getPath().equals(Constant.getcurrentsong(context).getPath())){
                    holder.gifimg.setVisibility(View.INVISIBLE);
                    // With no player object, the current row shows the still equ_stop image. With
                    // a player, it shows the animated bars while playing and equ_stop when not
                    // playing. gifimg is hidden first so that it stays hidden in the playing case.
                    if(MainActivity.mp==null){
                        holder.mEqualizerView.setVisibility(View.INVISIBLE);
                        holder.gifimg.setVisibility(View.VISIBLE);
                        holder.gifimg.setImageResource(R.drawable.equ_stop);
                    }else{
                        if(MainActivity.mp.isPlaying()){
                            holder.mEqualizerView.setVisibility(View.VISIBLE);
                            holder.mEqualizerView.animateBars();
                        }else{
                            holder.mEqualizerView.setVisibility(View.INVISIBLE);
                            holder.gifimg.setVisibility(View.VISIBLE);
                            holder.gifimg.setImageResource(R.drawable.equ_stop);
                        }
                    }
                }else{
                    // Rows other than the current song show the equ image with the bars hidden.
                    holder.mEqualizerView.setVisibility(View.INVISIBLE);
                    holder.gifimg.setVisibility(View.VISIBLE);
                    holder.gifimg.setImageResource(R.drawable.equ);
                }
            }else{
                holder.mEqualizerView.setVisibility(View.INVISIBLE);
                holder.gifimg.setVisibility(View.INVISIBLE);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songView;
        TextView artistView;
        TextView durationView;
        LinearLayout ll_main;
        private final ImageView more;
        private final EqualizerView mEqualizerView;
        ImageView gifimg;
        public MyViewHolder(View convertView) {
            super(convertView);
            this.songView = (TextView) convertView
                    .findViewById(R.id.song_title);
            this.artistView = (TextView) convertView
                    .findViewById(R.id.song_artist);
            this.durationView = (TextView) convertView
                    .findViewById(R.id.tv_duration);
            this.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            this.more = (ImageView) convertView.findViewById(R.id.more);
            this.mEqualizerView = (EqualizerView) convertView.findViewById(R.id.equalizer);
            this.gifimg = (ImageView) convertView.findViewById(R.id.gifimg);

            ll_main.setOnClickListener(this);
            more.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Each tap fires at most one callback and uses the holder's position at tap time.
            // Nothing happens until a listener is set.
            if(v.getId() == R.id.ll_main){
                if(onItemClickListener != null){
                    onItemClickListener.onSongclick(v,songs.get(getAdapterPosition()),getAdapterPosition());
                }
            }
            if(v.getId() == R.id.more){
                if(onItemClickListener != null){
                    onItemClickListener.onpopupclick(v,songs,getAdapterPosition());
                }
            }
        }
    }

    public interface OnItemClickListener{
        public void onSongclick(View view, song song, int position);
        public void onpopupclick(View view, ArrayList<song> songs, int position);
    }

}
