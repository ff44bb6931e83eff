/*
 * Lists the user's saved playlists, built from the rows of the MUSICPLAYER_PLAY table, along with
 * fixed entries for recently added and favourite songs. onCreateView reads every stored row and
 * passes each one to addsongplaylist. That method groups rows by their MUSIC_PLAYLIST name into
 * playlistsByName and playlists, and playlists then feeds PlaylistAdapter. Adapter clicks return
 * through onPlaylistclick, which either opens the playlist's songs or asks to delete the playlist.
 * delete removes the playlist's rows and its adapter entry.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.PlaylistAdapter;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.Playlist_info;
import com.mp3.music.player.download.model.song;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlaylistFragment extends Fragment implements PlaylistAdapter.OnItemClickListener {

    private LinearLayout ll_last_add,ll_fav_add;
    RecyclerView recyclerView;
    private PlaylistAdapter playlistadapter;
    /**
     * Finds a playlist's entry by name. It holds the same entries as playlists, which keeps them
     * in the order their first row was read.
     */
    private LinkedHashMap<String,Playlist_info> playlistsByName=new LinkedHashMap<>();
    private ArrayList<Playlist_info> playlists =new ArrayList<Playlist_info>();
    private Playlist_info playlistInfo;
    private ArrayList<song> playlistSongs;

    /**
     * Created in onCreateView and reused by delete.
     */
    private DBPlaylist dbPlaylist;
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_playlist,container,false);
        recyclerView =v.findViewById(R.id.playlist_recyclerview);
        ll_last_add =v.findViewById(R.id.ll_last_add);
        ll_fav_add =v.findViewById(R.id.ll_fav_add);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager1);

        dbPlaylist=new DBPlaylist(getContext());

        // Each row of this table is one song tagged with the name of its playlist. A playlist with
        // no songs therefore has no row and does not appear.
        Cursor cr=dbPlaylist.selectAll("MUSICPLAYER_PLAY",null);
        // getCount is checked first because on an empty cursor the do-while would read a row that
        // does not exist.
        if (cr.getCount()>0){
            cr.moveToFirst();
            do {
                addsongplaylist(cr.getLong(cr.getColumnIndex("ID")),
                        cr.getString(cr.getColumnIndex("PATH")),
                        cr.getString(cr.getColumnIndex("TITLE")),
                        cr.getString(cr.getColumnIndex("ARTIST")),
                        cr.getLong(cr.getColumnIndex("DURATION")),
                        cr.getString(cr.getColumnIndex("ALBUM")),
                        cr.getLong(cr.getColumnIndex("ALBUMART")),
                        cr.getString(cr.getColumnIndex("MUSIC_PLAYLIST")));
            } while (cr.moveToNext());
        }
        // The cursor is closed once every row has been grouped; the grouped entries keep their own
        // song lists.
        cr.close();

        playlistadapter = new PlaylistAdapter(getContext(),playlists);
        recyclerView.setAdapter(playlistadapter);
        playlistadapter.setOnItemClickListener(this);



        // Recently added and favourites are fixed rows outside the adapter. Each replaces
        // layout_playlist with its own fragment and adds a back stack entry, without the slide
        // animations used for playlists.
        ll_last_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment_last_add last_add_list = new fragment_last_add();
                fragmentTransaction.replace(R.id.layout_playlist, last_add_list, "fragment_last_add");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        ll_fav_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragment_fav_list fav_list = new fragment_fav_list();
                fragmentTransaction.replace(R.id.layout_playlist, fav_list, "fragment_fav_list");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return v;
    }

    // Groups the stored song under its playlist entry, creating the entry on first use
    private int addsongplaylist(long ID, String PATH, String TITLE, String ARTIST, long DURATION, String ALBUM, long ALBUMART, String MUSICPLAYLIST){
        // Example: rows tagged Road, Gym, Road give playlists [Road, Gym], with Road holding two
        // tracks.
        playlistInfo = playlistsByName.get(MUSICPLAYLIST);
        if (playlistInfo ==null){
            playlistInfo= new Playlist_info(MUSICPLAYLIST);
            playlistInfo.setName(MUSICPLAYLIST);
            playlistsByName.put(MUSICPLAYLIST,playlistInfo);
            playlists.add(playlistInfo);

        }

        playlistSongs=playlistInfo.getList();
        // The row's ID is passed in but not set on the track; the other six fields are.
        song track=new song();
        track.setTitle(TITLE);
        track.setArtist(ARTIST);
        track.setAlbumArt(ALBUMART);
        track.setPath(PATH);
        track.setDuration(DURATION);
        track.setAlbum(ALBUM);

        playlistSongs.add(track);
        playlistInfo.setList(playlistSongs);

        // Returns the entry's position in playlists; onCreateView ignores it.
        return playlists.indexOf(playlistInfo);
    }


    @Override
    public void onPlaylistclick(View view, ArrayList<song> song, int Position, String Playlist, String type) {
        // type picks the action: "ll_all" opens the playlist's songs under the keys "Playlist" and
        // "Song", "delete" asks for confirmation, and any other value does nothing.
        if (type == "ll_all"){
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment_playlist_list fragment_playlist_list = new fragment_playlist_list();
            Bundle bundle = new Bundle();
            bundle.putString("Playlist", Playlist);
            bundle.putSerializable("Song", song);
            fragment_playlist_list.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
            fragmentTransaction.replace(R.id.layout_playlist, fragment_playlist_list, "fragment_playlist_list");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if (type =="delete"){
            AlertDialog alertDialog=new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("Delete Playlist");
            alertDialog.setMessage("Are You Sure to Delete Playlist?");
            alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Playlist and Position come from the click, so the confirmed delete acts on
                    // the row that was tapped.
                    delete(Playlist,Position);
                }
            });
            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    private void delete(String playlist,int pos){
        // Deletes every row whose MUSIC_PLAYLIST matches the name, which removes all of the
        // playlist's songs and so the playlist itself. delItems then drops its row from the list
        // on screen.
        dbPlaylist.deleteById("MUSICPLAYER_PLAY","MUSIC_PLAYLIST = ?",playlist);
        playlistadapter.delItems(pos);
    }


}
