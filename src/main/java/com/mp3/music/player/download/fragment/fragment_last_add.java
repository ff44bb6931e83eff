/*
 * Lists every song returned by Constant.AllSongList for TracksFragment.TRACK, ordered by add date
 * with the newest first, and handles taps and popup menu picks on that list. onCreateView builds
 * the list, sorts it in place with getTopRecentAdded, and hands it to a CustomAdapter that reports
 * clicks back to this fragment. A tap passes the stored song list, songList and the position to
 * Constant.playsong, calls setgif on this adapter, and opens PlaySongActivity. The popup can
 * queue, play, add to a playlist, set as play-next, share, set as ringtone, or delete the file,
 * sharing MainActivity.queue and MainActivity.moreplaynext with other screens.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.CustomAdapter;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class fragment_last_add extends Fragment implements CustomAdapter.OnItemClickListener {


    /**
     * Static, so each onCreateView replaces it with the root layout of the newest view from any
     * instance.
     */
    public static FrameLayout fragment_last_lay;
    private RecyclerView last_add_recyclerview;
    private ArrayList<song> songList;
    CustomAdapter customAdapter_last_list;
    DBPlaylist dbPlaylist;
    public fragment_last_add() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_last_add, container, false);
        dbPlaylist =new DBPlaylist(getContext());
        fragment_last_lay=(FrameLayout)v.findViewById(R.id.fragment_last_lay);
        // The drawable id comes from the saved theme position. setBackground needs API 16
        // (JELLY_BEAN), so older devices keep the layout's own background.
        Drawable dr=getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            fragment_last_lay.setBackground(dr);
        }

        last_add_recyclerview = (RecyclerView) v.findViewById(R.id.last_add_recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        last_add_recyclerview.setLayoutManager(layoutmanager);

        songList= Constant.AllSongList(getContext(), TracksFragment.TRACK);


        // getTopRecentAdded sorts in place and returns the same object, so this assignment keeps
        // songList pointing at the list from AllSongList, now ordered newest first. Every song
        // must have an add date for the sort to finish.
        songList=getTopRecentAdded(songList);
        customAdapter_last_list = new CustomAdapter(getContext(), songList,false,"last_add");
        last_add_recyclerview.setAdapter(customAdapter_last_list);
        customAdapter_last_list.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onSongclick(View view, song song, int position) {

        // The position comes from the sorted list. songList is passed next to the stored list, and
        // Constant.playsong decides which list that position indexes.
        ArrayList<song> songs=Constant.getStoreSonglist(getActivity());
        Constant.playsong(songs,position,getContext(),songList);
        // Only this list's adapter gets setgif here, after Constant.playsong returns.
        customAdapter_last_list.setgif();
        Intent playsong=new Intent(getContext(), PlaySongActivity.class);

        startActivityForResult(playsong,100);

    }

    @Override
    public void onpopupclick(View view, final ArrayList<song> songs, final int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tv_add_to_Queue:
                        // A new song is built from all nine fields of the chosen one, so the queue
                        // gets its own object.
                        MainActivity.queue.add(new song(songs.get(position).getID(),
                                songs.get(position).getPath(),
                                songs.get(position).getTitle(),
                                songs.get(position).getArtist(),
                                songs.get(position).getDuration(),
                                songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(),
                                songs.get(position).getPlaypath(),
                                songs.get(position).getAdddate()));
                        break;
                    case R.id.tv_more_play:

                        // Same steps as a tap, except PlaySongActivity is not opened.
                        Constant.playsong(songs,position,getContext(),songList);
                        customAdapter_last_list.setgif();
                        break;
                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs,position,dbPlaylist,getContext());
                        break;
                    case R.id.tv_playnext:
                        // Only one play-next song is allowed. If moreplaynext already holds one,
                        // the toast is shown and the break skips the add. For example, with song A
                        // waiting, choosing song B leaves only A in the list.
                        if(MainActivity.moreplaynext.size()>0){
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        MainActivity.moreplaynext.add(new song(songs.get(position).getID(),
                                songs.get(position).getPath(),
                                songs.get(position).getTitle(),
                                songs.get(position).getArtist(),
                                songs.get(position).getDuration(),
                                songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(),
                                songs.get(position).getPlaypath(),
                                songs.get(position).getAdddate()));
                        break;
                    case R.id.tv_share:
                        Constant.share_audio(getContext(),songs,position);
                        break;

                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(),songs,position);
                        break;
                    case R.id.tv_delete:
                        // The path and file are fixed now, so the dialog's Delete button removes
                        // the song chosen when the menu was opened.
                        final String path= songs.get(position).getPath();
                        final File file=new File(path);
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The file is removed first, then the adapter row at position. No
                                // database table is changed by this handler. Cancel only dismisses
                                // the dialog.
                                PlaySongActivity.delete(getContext(),file);
                                customAdapter_last_list.delItems(position);
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        break;

                }
                // Returns false for every menu item, whether handled or not.
                return false;
            }
        });
        // The click listener is attached before the menu is inflated and shown, so every pick
        // reaches it.
        popup.inflate(R.menu.more_popup);
        popup.show();

    }
    /**
     * Sorts the given list in place by add date, descending, so the latest add date comes first,
     * and returns the same list object. For example, songs with dates C, A, B (where A < B < C)
     * end up as C, B, A. Collections.sort is stable, so equal dates keep their relative order.
     * compareTo is called on the right song's date, so a null add date there throws
     * NullPointerException.
     */
    public static ArrayList<song> getTopRecentAdded(ArrayList<song> songs) {
        Collections.sort(songs, new Comparator<song>() {
            @Override
            public int compare(song lhs, song rhs) {

                return rhs.getAdddate().compareTo(lhs.getAdddate());

            }
        });
        return songs;
    }

}
