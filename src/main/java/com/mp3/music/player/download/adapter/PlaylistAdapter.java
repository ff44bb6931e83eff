/*
 * Lists saved playlists as rows with a name, a song count and the first song's album art. The host
 * registers an OnItemClickListener to learn of clicks. Each click passes back the playlist's
 * songs, its position, its name and a tag telling a row tap ("ll_all") from the delete icon
 * ("delete"). The host can then call delItems to take a row out, and the adapter re-binds the rows
 * that follow it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.model.Playlist_info;
import com.mp3.music.player.download.model.song;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public  class PlaylistAdapter extends RecyclerView.Adapter{
	private final Context context;
	 ArrayList<Playlist_info> songList;
	/**
	 * Overwritten on every bind, so these two fields hold the last bound row's name and songs
	 * rather than any one selected row.
	 */
	String artis;
	ArrayList<song> song;
	OnItemClickListener onItemClickListener;

	public PlaylistAdapter(Context context,ArrayList<Playlist_info> songList) {
		this.context = context;
		this.songList=songList;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {

		View itemView= LayoutInflater.
				from(parent.getContext()).
				inflate(R.layout.playlist_row_layout,parent,false);
		RecyclerView.ViewHolder viewHolder=new MyViewHolder(itemView);
		return viewHolder;
	}
	/**
	 * Removes the playlist at position. With 5 playlists, delItems(1) removes index 1 and rebinds
	 * from index 1, so the rows below show their shifted positions.
	 */
	public void delItems(int position){
		songList.remove(position);
		notifyItemRemoved(position);
		// notifyItemRemoved alone leaves the rows below with stale bound positions; rebinding from
		// position to the end refreshes them.
		notifyItemRangeChanged(position,songList.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		song=songList.get(position).getList();
		artis=songList.get(position).getName();
		((MyViewHolder)holder).tv_playlist.setText(songList.get(position).getName());

		// Every playlist must hold at least one song, because get(0) in the album-art URI below
		// throws on an empty list.
		((MyViewHolder)holder).tv_song_no.setText(songList.get(position).getList().size()+" Song");

		// The MediaStore album-art URI is the albumart base with the first song's album id
		// appended as its last path segment.
		final android.net.Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),
				songList.get(position).getList().get(0).getAlbumArt());


		Picasso.with(context)
				.load(uri)
				.fit()
				.centerCrop()
				.placeholder(R.drawable.new_logo)
				.error(R.drawable.new_logo)
				.into(((MyViewHolder)holder).play_albumart);

	}


	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		LinearLayout ll_all_playlist;
		TextView tv_playlist,tv_song_no;
		ImageView play_albumart,play_delete;

		public MyViewHolder(View itemView) {
			super(itemView);

			ll_all_playlist=(LinearLayout)itemView.findViewById(R.id.ll_all_playlist);
			tv_playlist=(TextView)itemView.findViewById(R.id.tv_playlist);
			tv_song_no=(TextView)itemView.findViewById(R.id.tv_song_no);
			play_albumart=(ImageView)itemView.findViewById(R.id.play_albumart);
			play_delete=(ImageView)itemView.findViewById(R.id.play_delete);
			ll_all_playlist.setOnClickListener(this);
			play_delete.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition is read at click time, so after a delItems call it gives the
			// row's current index, not the index it was bound with.
			if (v.getId()==R.id.ll_all_playlist){
				if (onItemClickListener!=null){

					onItemClickListener.onPlaylistclick(v,songList.get(getAdapterPosition()).getList(),getAdapterPosition(),songList.get(getAdapterPosition()).getName(),"ll_all");

				}
			}
		     if (v.getId()==R.id.play_delete){
				if (onItemClickListener!=null){

					onItemClickListener.onPlaylistclick(v,songList.get(getAdapterPosition()).getList(),getAdapterPosition(),songList.get(getAdapterPosition()).getName(),"delete");

				}
			}
			
		}
	}
	/**
	 * Without a listener set, taps on both the row and the delete icon do nothing.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		return songList.size();
	}

	/**
	 * callfrom is "ll_all" for a row tap or "delete" for the delete icon, so one callback serves
	 * both actions.
	 */
	public interface OnItemClickListener{
		void onPlaylistclick(View v , ArrayList<song> song, int pos, String PlaylistName,String callfrom);
	}
}
