/*
 * Lists the device's audio grouped by artist and opens an artist's track list when one is tapped.
 * onCreateView sets a vertical list and clears MainActivity.back. allsong then walks the
 * MediaStore audio rows and passes each one to addsong, which files the track under its artist in
 * artistsByName and artistList. That list goes to ArtistAdapter, and its clicks come back through
 * onArtistclick to show fragment_Artist_list.
 */
package com.mp3.music.player.download.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.ArtistAdapter;
import com.mp3.music.player.download.model.Artist_info;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class ArtistFragment extends Fragment implements ArtistAdapter.OnItemClickListener {

    private RecyclerView artist_recycleview;

    private ArtistAdapter artistAdapter;
    /**
     * Keeps the artist entries in first-seen order for the adapter; it holds the same entries as
     * artistsByName, which finds an entry by name.
     */
    private ArrayList<Artist_info> artistList =new ArrayList<Artist_info>();
    private LinkedHashMap<String,Artist_info> artistsByName=new LinkedHashMap<>();
    /**
     * Scratch field that addsong reuses; it holds the entry that addsong touched last.
     */
    private Artist_info artistInfo;
    private ArrayList<song> artistSongs;
    private ArrayList<song> songList;
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.artist_expand_listview,container,false);
        artist_recycleview=v.findViewById(R.id.artist_recycleview);
        MainActivity.back=false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        artist_recycleview.setLayoutManager(linearLayoutManager);


        // Must run before the adapter is created, because it fills artistList.
        allsong();

        artistAdapter = new ArtistAdapter(getContext(),artistList,getActivity());
        artist_recycleview.setAdapter(artistAdapter);
        artistAdapter.setOnItemClickListener(this);
        return  v;
    }


    private void allsong(){

        songList = new ArrayList<>();
        // A view made again rebuilds the groups from scratch, so no song is added twice.
        artistsByName.clear();
        artistList.clear();
        ContentResolver songResolver = getContext().getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // No selection is given, so unlike the album screen every row of the external audio table
        // is grouped, including sounds not flagged as music.
        Cursor songCursor = songResolver.query(songUri,null,null,null,null);
        if(songCursor!=null && songCursor.moveToFirst()){
            int songLocation = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int songTitle = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int songID = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int songArtist = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int songDuration = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            int album = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

            do{

                long ID = songCursor.getLong(songID);
                String Location = songCursor.getString(songLocation);
                String Title = songCursor.getString(songTitle);
                String Artist = songCursor.getString(songArtist);
                long Duration = songCursor.getLong(songDuration);
                String Album = songCursor.getString(album);

                // getColumnIndexOrThrow throws IllegalArgumentException if ALBUM_ID is missing,
                // while the other indexes come from getColumnIndex. The album id is kept as the
                // track's album art value.
                Long AlbumArt = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));


                addsong(ID,Location,Title,Artist,Duration,Album,AlbumArt);


            }while(songCursor.moveToNext());
        }
        if (songCursor != null) {
            songCursor.close();
        }


        Collections.sort(songList, new Comparator<song>() {
            @Override
            public int compare(song o, song t1) {
                // Compares titles with case-sensitive String.compareTo, so uppercase initials sort
                // before lowercase ones.
                return o.getTitle().compareTo(t1.getTitle());
            }
        });
    }

    // Groups the song under its artist entry, creating the entry on first use
    private int addsong(long iD, String location, String title, String artist, Long duration, String album, Long albumart){
        // Example: rows by X, Y, X give artistList [X, Y], with X holding two tracks.
        // LinkedHashMap accepts a null key, so songs with no artist share one entry.
        artistInfo = artistsByName.get(artist);
        if (artistInfo ==null){
            artistInfo= new Artist_info(artist);
            artistInfo.setName(artist);
            artistsByName.put(artist,artistInfo);
            artistList.add(artistInfo);

        }

        artistSongs=artistInfo.getList();
        song track=new song();
        track.setTitle(title);
        track.setArtist(artist);
        track.setAlbumArt(albumart);
        // Unlike the album screen, the album name is set on each track here; the id passed in is
        // not stored.
        track.setAlbum(album);
        track.setPath(location);
        track.setDuration(duration);

        artistSongs.add(track);
        artistInfo.setList(artistSongs);

        // Position of the artist in artistList. The caller ignores it.
        return artistList.indexOf(artistInfo);
    }

    @Override
    public void onArtistclick(View view, ArrayList<song> song, String artist) {
        // Replaces the content of layout_artist with the artist's track list, passing the name
        // under "Artist" and the songs under "Song". addToBackStack lets Back return to the artist
        // list, and the four animations cover enter, exit, pop enter and pop exit.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment_Artist_list fragment_artist_list = new fragment_Artist_list();
        Bundle bundle = new Bundle();
        bundle.putString("Artist", artist);
        bundle.putSerializable("Song", song);
        fragment_artist_list.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        fragmentTransaction.replace(R.id.layout_artist, fragment_artist_list, "fragment_Artist_list");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
