/*
 * Lets the user add one song to a playlist from a dialog listing playlist names. The list may
 * include a "New Playlist" entry. The song is Songlist[songPos], and already holds the songs now
 * stored in playlists. Tapping a name checks that list for a duplicate and then writes through
 * DBPlaylist. Tapping "New Playlist" first asks for a name in a second AlertDialog. Either way the
 * host dialog playdialog is dismissed after the tap.
 */
package com.mp3.music.player.download.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;

import java.util.ArrayList;
import java.util.List;

public class PlaylistdialogAdapter extends RecyclerView.Adapter  {
    /**
     * Duplicate flag, reset to false before each scan so a match from an earlier tap does not
     * carry over.
     */
    boolean yes=false;
    /**
     * Shared with insertdata, which reads it as the target playlist; it must be set before
     * insertdata runs.
     */
    String playlistname;
    private DBPlaylist dbPlaylist;
    song data;
    Context context;
    List<String> list;
    ArrayList<song> already;
    ArrayList<song>Songlist;
    Integer songPos;
    Dialog playdialog;
    public PlaylistdialogAdapter(Context context, List<String> list, ArrayList<song> already, ArrayList<song>Songlist, Integer songPos,Dialog playdialog) {
        this.context=context;
        this.list=list;
        this.already=already;
        this.Songlist=Songlist;
        this.songPos=songPos;
        this.playdialog=playdialog;
        // The one song object is refilled and passed to the database on every insert rather than
        // rebuilt each time.
        this.data=new song();
        dbPlaylist =new DBPlaylist(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View itemView= LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.playlist_row,parent,false);
        RecyclerView.ViewHolder viewHolder=new PlaylistdialogAdapter.MyViewHolder(itemView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder,  final int position) {
        ((MyViewHolder)holder).tv_playlist_row.setText(list.get(position));
        ((MyViewHolder)holder).tv_playlist_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistname=list.get(position);

                // For the new-playlist entry, insertdata runs only from the Ok button, after
                // playlistname is replaced with the text typed in.
                if (list.get(position)=="New Playlist"){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final EditText input = new EditText(context);
                    builder.setView(input);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playlistname= String.valueOf(input.getText());
                            insertdata();
                        }
                    });
                    builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else {
                    yes = false;
                    // Check whether the selected song is already in the chosen playlist
                    for (int i = 0; i < already.size(); i++) {

                        if (already.get(i).getPlaypath().equals(playlistname) && already.get(i).getPath().equals(Songlist.get(songPos).getPath())) {
                            yes = true;
                        }

                    }
                    if (yes){
                        Toast.makeText(context,"Already in Playlist",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        insertdata();
                    }
                }
                // Runs right after builder.show() as well, so the name prompt stays open after the
                // playlist chooser closes.
                playdialog.dismiss();
            }
        });
    }
    /**
     * Copies path, title, duration, album, album-art id and artist from Songlist[songPos] into
     * data, then inserts it under playlistname.
     */
    private void insertdata() {
        data.setPath(Songlist.get(songPos).getPath());
        data.setTitle(Songlist.get(songPos).getTitle());
        data.setDuration(Songlist.get(songPos).getDuration());
        data.setAlbum(Songlist.get(songPos).getAlbum());
        data.setAlbumArt(Songlist.get(songPos).getAlbumArt());
        data.setArtist(Songlist.get(songPos).getArtist());
        // The first argument names the table; the song goes under whatever playlistname holds at
        // this moment.
        dbPlaylist.insert("MUSICPLAYER_PLAY",data,playlistname);
        Toast.makeText(context,"Add in Playlist",Toast.LENGTH_SHORT).show();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView tv_playlist_row;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_playlist_row=(TextView)itemView.findViewById(R.id.tv_playlist_row);

        }
    }

    @Override
    public int getItemCount() {
        // Row count is the number of names given, including the "New Playlist" entry when the
        // caller adds it.
        return list.size();
    }
}
