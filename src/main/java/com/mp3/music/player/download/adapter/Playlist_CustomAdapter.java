/*
 * Shows the songs of one playlist, with title, artist and duration on each row. The text comes
 * from helpers in Constant. Row taps and the remove icon both report through one
 * OnItemClickListener callback. That callback gets the song, its position and a tag, "ll_main" or
 * "remove". After handling a remove, the host can call delItems to drop the row and shift the rows
 * below it.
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
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.Constant;

import java.util.ArrayList;

public class Playlist_CustomAdapter extends RecyclerView.Adapter{
	
	Context context;
	ArrayList<song> songs;
	boolean forallsonglist;
	OnItemClickListener onItemClickListener;

	 /**
	  * The song list is held by reference, so delItems removes from the caller's list too.
	  */
	 public  Playlist_CustomAdapter(Context context,  ArrayList<song> songs,boolean forallsongs) {
			this.context = context;
			this.songs=songs;
			this.forallsonglist=forallsongs;
	        
	    }

	 @Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
		 View itemView= LayoutInflater.
				 from(parent.getContext()).
				 inflate(R.layout.playlist_rowlayout,parent,false);
		
		 RecyclerView.ViewHolder viewHolder=new MyViewHolder(itemView);
		return viewHolder;
	}
	 /**
	  * Same index-based removal as PlaylistAdapter.delItems. It removes songs[position], then
	  * rebinds from that index so later rows pick up their shifted positions.
	  */
	 public void delItems(int position){
		 songs.remove(position);
		 notifyItemRemoved(position);
		 notifyItemRangeChanged(position,songs.size());
	 }
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		
			final song currSong = songs.get(position);

			// Constant receives the whole list and the index rather than one song, and its
			// returned strings are shown as they come.
			String TitleValue = Constant.titlesize(songs,position);
		((MyViewHolder)holder).songView.setText(TitleValue);

		String ArtistNameValue=Constant.artistsize(songs,position);

		((MyViewHolder)holder).artistView.setText(ArtistNameValue);
			// The song's stored duration goes through Constant.convertDuration, and its result is
			// the text shown on the row.
			String duration = Constant.convertDuration(currSong.getDuration());
		((MyViewHolder)holder).durationView.setText(duration);

	}

	public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		TextView songView,artistView,durationView;
		 LinearLayout ll_main;
		ImageView play_remove;

		public MyViewHolder(View itemView) {
			super(itemView);

			songView   = (TextView)itemView.findViewById( R.id.play_song_title );
			artistView = (TextView)itemView.findViewById( R.id.play_song_artist );

			durationView = (TextView)itemView.findViewById( R.id.play_tv_duration);
			play_remove=(ImageView)itemView.findViewById(R.id.play_remove);
			ll_main=(LinearLayout)itemView.findViewById(R.id.play_ll_main);
			ll_main.setOnClickListener(this);
			play_remove.setOnClickListener(this);
		}

		/**
		 * The two ids are checked on their own, and each view has its own id, so a single tap
		 * fires at most one callback.
		 */
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.play_ll_main){
				if (onItemClickListener!=null){

					onItemClickListener.onSongclick(v,songs.get(getAdapterPosition()),getAdapterPosition(),"ll_main");

				}
			}
			if (v.getId()==R.id.play_remove){
				if (onItemClickListener!=null){

					// The song is looked up at the current adapter position, so after an earlier
					// removal it still matches the row that was tapped.
					onItemClickListener.onSongclick(v,songs.get(getAdapterPosition()),getAdapterPosition(),"remove");

				}
			}

		}
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		
		return songs.size();
	}

	/**
	 * onclick carries "ll_main" for a row tap or "remove" for the remove icon.
	 */
	public interface OnItemClickListener{
		void onSongclick(View v,song song, int pos,String onclick);
	}
}
