/*
 * Fills album_rowlayout rows from mvalues, showing title, artist and duration through Constant
 * helpers and marking the row whose path matches Constant.getcurrentsong with an animated
 * EqualizerView or a still image. Tapping a row hands the stored song list, the tapped position
 * and mvalues to Constant.playsong, then redraws every row so the marker moves to the new song.
 * The Filterable side goes through one CustomFilter that builds title-prefix matches from allSongs
 * on a worker thread and then copies them into filteredlist on the UI thread. All three lists are
 * kept by reference as the caller passed them, so the caller and this adapter share them.
 */
package com.mp3.music.player.download.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.EqualizerView;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read from mvalues, while the filter rewrites filteredlist from allSongs; a
 * search shows on screen only when the caller passes the same list as items and filteredlist.
 */
public class SimpleItemRecyclerViewAdapter
        extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Every row and the item count are read from this list, so it must not change size between a
     * change and the next notify call.
     */
    private ArrayList<song> mvalues;
    private CustomFilter mfilter;
    private ArrayList<song> filteredlist;
    private ArrayList<song> allSongs;
    Context context;

    public SimpleItemRecyclerViewAdapter(Context context, ArrayList<song> items, ArrayList<song> filteredlist,
                                         ArrayList<song> allSongs) {
        mvalues = items;
        // The filter is built once and getFilter always returns this same instance, so every
        // search redraws this adapter.
        mfilter = new CustomFilter(this);
        this.filteredlist = filteredlist;
        this.allSongs = allSongs;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_rowlayout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only redraws all rows, which lets both the old and the new current-song rows update their
     * markers after a tap.
     */
    public void setsearchgif() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The more button is hidden on every bind, so it never shows in this list.
        holder.more.setVisibility(View.INVISIBLE);
        final song sObj = mvalues.get(position);

        String s = Constant.titlesize(mvalues, position);
        holder.songView.setText(s);
        String artist = Constant.artistsize(mvalues, position);
        holder.artistView.setText(artist);
        String dur = Constant.convertDuration(sObj.getDuration());
        holder.durationView.setText(dur);

        // The marker is set only when PrefUtils.getCurrentSongPlay is false; otherwise a recycled
        // row keeps whatever gifimg and equalizer state it had from its last bind.
        if (!PrefUtils.getCurrentSongPlay(context)) {
            // The current song is found by comparing file paths with equals, so sObj.getPath()
            // must not be null.
            if (sObj.getPath().equals(Constant.getcurrentsong(context).getPath())) {
                // From here there are three outcomes: MainActivity.mp null or not playing shows
                // the equ_stop image, playing shows only the animated bars, since gifimg was
                // hidden just above.
                holder.gifimg.setVisibility(View.INVISIBLE);
                if (MainActivity.mp == null) {
                    holder.mEqualizerView.setVisibility(View.INVISIBLE);
                    holder.gifimg.setVisibility(View.VISIBLE);
                    holder.gifimg.setImageResource(R.drawable.equ_stop);
                } else {

                    if (MainActivity.mp.isPlaying()) {
                        holder.mEqualizerView.setVisibility(View.VISIBLE);
                        holder.mEqualizerView.animateBars();
                    } else {

                        holder.mEqualizerView.setVisibility(View.INVISIBLE);
                        holder.gifimg.setVisibility(View.VISIBLE);
                        holder.gifimg.setImageResource(R.drawable.equ_stop);
                    }
                }
            } else {
                // Rows that are not the current song show the equ image instead of the bars.
                holder.mEqualizerView.setVisibility(View.INVISIBLE);
                holder.gifimg.setVisibility(View.VISIBLE);
                holder.gifimg.setImageResource(R.drawable.equ);
            }
        }


        // The listener keeps the position from this bind, so it points to the right song only
        // while mvalues is unchanged since then.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constant.playsong(Constant.getStoreSonglist(context), position, context, mvalues);
                setsearchgif();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mvalues.size();
    }


    @Override
    public Filter getFilter() {
        return mfilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mview;
        LinearLayout ll_main;
        TextView songView, artistView, durationView;
        ImageView albumart, more;
        ImageView gifimg;
        public song mItem;
        private final EqualizerView mEqualizerView;

        public ViewHolder(View view) {
            super(view);
            mview = view;
            songView = (TextView) view.findViewById(R.id.song_title);
            artistView = (TextView) view.findViewById(R.id.song_artist);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            mEqualizerView = (EqualizerView) view.findViewById(R.id.equalizer);
            gifimg = (ImageView) view.findViewById(R.id.gifimg);
            more = (ImageView) view.findViewById(R.id.more);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        }

        @Override
        public String toString() {
            return super.toString() + "'" + songView.getText() + "'";
        }
    }

    private class CustomFilter extends Filter {
        private SimpleItemRecyclerViewAdapter mAdapter;

        public CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
            this.mAdapter = mAdapter;

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // This runs on the Filter's worker thread, so the matches go into a new list;
            // filteredlist, which the rows may be read from, changes only in publishResults.
            final ArrayList<song> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query brings back every song in allSongs, which is how clearing the search
            // box restores the full list.
            if (constraint.length() == 0) {
                matches.addAll(allSongs);
            } else {
                // The query is lowercased and trimmed, but titles are only lowercased and matched
                // by prefix: "  Ro " becomes "ro", which matches "Rock Me" but not "Hard Rock".
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final song candidate : allSongs) {
                    if (candidate.getTitle().toLowerCase().startsWith(filterPattern)) {
                        matches.add(candidate);
                    }
                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            // count is filled in for the Filter contract, but publishResults reads only values.
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            System.out.println("Count Number 2 " + ((List<song>) results.values).size());
            // The matches replace filteredlist's contents on the UI thread; this then redraws from
            // whatever list mvalues holds.
            filteredlist.clear();
            filteredlist.addAll((List<song>) results.values);
            mAdapter.notifyDataSetChanged();
        }
    }
}
