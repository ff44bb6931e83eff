/*
 * Shows the songs saved in the MUSICPLAYER favorites table as a list and handles taps and popup
 * menu picks on them. onCreateView reads every row into songList, then wraps it in a CustomAdapter
 * that reports clicks back to this fragment. A tap passes the stored song list, songList and the
 * tapped position to Constant.playsong, calls setgif on this adapter and on TracksFragment's
 * static adapter, then opens PlaySongActivity. The popup handler can queue a song, play it, add it
 * to a playlist, set it to play next, share it, set it as a ringtone, or delete it. It also
 * changes static state: fav_lay, MainActivity.queue and MainActivity.moreplaynext.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import com.mp3.music.player.download.database.DBFavorite;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;

public class fragment_fav_list extends Fragment implements CustomAdapter.OnItemClickListener {

    /**
     * Static, so each onCreateView replaces it, and it points at the root layout of the most
     * recently created view from any instance.
     */
    public static FrameLayout fav_lay;
    private RecyclerView fav_add_recyclerview;
    private DBFavorite dbFavorite;
    private ArrayList<song> songList;
    private static ArrayList<song> list;
    DBPlaylist dbPlaylist;
    CustomAdapter customAdapter_fav;
    public fragment_fav_list() {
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
        View v = inflater.inflate(R.layout.fragment_fav_list, container, false);

        dbPlaylist =new DBPlaylist(getContext());
        fav_add_recyclerview = (RecyclerView) v.findViewById(R.id.fav_add_recyclerview);

        fav_lay=(FrameLayout)v.findViewById(R.id.fav_lay);
        // The drawable id comes from the theme position saved in PrefUtils. View.setBackground
        // exists only from API 16 (JELLY_BEAN), so older devices keep the background set in the
        // layout.
        Drawable dr=getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            fav_lay.setBackground(dr);
        }
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        fav_add_recyclerview.setLayoutManager(layoutmanager);

        songList= new ArrayList<>();
        dbFavorite = new DBFavorite(getContext());
        // Each row becomes one song, read by column name. The list follows the cursor's row order.
        Cursor c = dbFavorite.selectAll("MUSICPLAYER", null);
        // Without this check, moveToFirst on an empty cursor returns false and the do-while would
        // still read a row and throw. With it, an empty table gives an empty list.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // The last two song fields are passed as null. Popup actions that copy these songs
                // therefore carry a null play path and a null add date.
                song favorite = new song(c.getLong(c.getColumnIndex("ID")),
                        c.getString(c.getColumnIndex("PATH")),
                        c.getString(c.getColumnIndex("TITLE")),
                        c.getString(c.getColumnIndex("ARTIST")),
                        c.getLong(c.getColumnIndex("DURATION")),
                        c.getString(c.getColumnIndex("ALBUM")),
                        c.getLong(c.getColumnIndex("ALBUMART")),null,null);
                songList.add(favorite);
            } while (c.moveToNext());

        }
        // The cursor is closed once every row has been copied into songList, so the adapter needs
        // nothing from it.
        c.close();
        customAdapter_fav = new CustomAdapter(getContext(), songList,false,"fav_list");
        fav_add_recyclerview.setAdapter(customAdapter_fav);
        customAdapter_fav.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onSongclick(View view, song song, int position) {
        ArrayList<song> songs=Constant.getStoreSonglist(getActivity());
        Constant.playsong(songs,position,getContext(),songList);
        TracksFragment.customAdapter.setgif();
        // setgif is called on both adapters after Constant.playsong returns, so the Tracks list
        // and this list update together.
        customAdapter_fav.setgif();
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
                        // A new song is built from all nine fields of the chosen one and appended,
                        // so the queue holds its own object rather than the list's instance.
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

                        // Same steps as a tap, but PlaySongActivity is not opened.
                        Constant.playsong(songs,position,getContext(),songList);
                        TracksFragment.customAdapter.setgif();
                        customAdapter_fav.setgif();
                        break;
                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs,position,dbPlaylist,getContext());
                        break;
                    case R.id.tv_playnext:
                        // Only one play-next song is allowed at a time. For example, picking Play
                        // next on song A and then on song B shows the toast for B, and the break
                        // skips adding it.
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
                        // The path and file are taken now, so the Delete button acts on the song
                        // chosen when the menu opened, even if the dialog stays open a while.
                        final String path= songs.get(position).getPath();
                        final File file=new File(path);
                        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The audio file is removed first, then the favorites row with the
                                // same PATH, then the adapter row at position. Cancel only
                                // dismisses the dialog and changes nothing.
                                PlaySongActivity.delete(getContext(),file);
                                dbFavorite.deleteById("MUSICPLAYER", "PATH = ?", path);
                                customAdapter_fav.delItems(position);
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
                // Returns false for every item, including those handled above.
                return false;
            }
        });
        // The listener is attached before the menu is inflated and shown, so the first pick is
        // already handled.
        popup.inflate(R.menu.more_popup);
        popup.show();
    }
}
