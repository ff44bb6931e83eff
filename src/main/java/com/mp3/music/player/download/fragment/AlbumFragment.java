/*
 * Shows the device's music grouped by album, as a list or a two-column grid, and opens an album's
 * track list when one is tapped. onCreateView picks the layout manager from the saved album view
 * preference. allsong then queries MediaStore for music rows and passes each row to addsong, which
 * files it under its album in albumsByName and albumList. That list goes to AlumbAdapter, and
 * albums keep the order in which their first song came from the cursor. Clicks come back through
 * onAlbumclick, which swaps in fragment_Album_list with the album's songs.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.AlumbAdapter;
import com.mp3.music.player.download.model.Alumb_info;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class AlbumFragment extends Fragment implements AlumbAdapter.OnItemClickListener{

    RecyclerView recyclerView;
    private AlumbAdapter alumbadapter;
    /**
     * Looks up an album's entry by name, so each album gets one entry however many songs it has.
     * It holds the same entries as albumList.
     */
    private LinkedHashMap<String,Alumb_info> albumsByName=new LinkedHashMap<>();
    /**
     * Holds the entries in first-seen order. This list object is given to the adapter, so it must
     * be filled before the adapter is set.
     */
    private ArrayList<Alumb_info> albumList =new ArrayList<Alumb_info>();
    /**
     * Scratch field that addsong reuses; it holds the entry that addsong touched last.
     */
    private Alumb_info albumInfo;
    private ArrayList<song> albumSongs;
    private ArrayList<song> songList;
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_album,container,false);
        recyclerView =v.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager1;
        // GridLayoutManager extends LinearLayoutManager, so one variable can hold either. Any
        // stored value other than "GRID" gives a single-column list.
        if (PrefUtils.getalbumview(getContext()).equals("GRID")){
            linearLayoutManager1 = new GridLayoutManager(getContext(),2);
            recyclerView.setLayoutManager(linearLayoutManager1);
        }else {
            linearLayoutManager1 = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager1);
        }


        // Must run before the adapter is built, because it fills albumList, which the adapter
        // receives.
        allsong();

        // The same preference string goes to the adapter, so its item layout can match the chosen
        // layout manager.
        alumbadapter = new AlumbAdapter(getContext(),albumList,PrefUtils.getalbumview(getContext()));
        recyclerView.setAdapter(alumbadapter);
        alumbadapter.setOnItemClickListener(this);
        return v;
    }
    private void allsong(){

        songList = new ArrayList<>();
        // A view made again rebuilds the groups from scratch, so no song is added twice.
        albumsByName.clear();
        albumList.clear();
        ContentResolver songResolver = getContext().getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The selection IS_MUSIC != 0 keeps only rows the media store flags as music. The null
        // projection returns every column.
        Cursor songCursor = songResolver.query(songUri,null,MediaStore.Audio.Media.IS_MUSIC+"!=0",null,null);
        // A null cursor or an empty result leaves albumList empty, and the screen shows no albums.
        if(songCursor!=null && songCursor.moveToFirst()){
            // Column indexes are looked up once before the loop, since they are the same for every
            // row.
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

                // The album id, not an image, is stored as the song's album art.
                // FolderContentFragment appends such a value to the media store albumart URI to
                // load the picture.
                Long AlbumArt = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));


                addsong(ID,Location,Title,Artist,Duration,Album,AlbumArt);


            }while(songCursor.moveToNext());
        }
        if (songCursor != null) {
            songCursor.close();
        }


        // String.compareTo is case-sensitive, so titles starting with an uppercase letter sort
        // before those starting with a lowercase one.
        Collections.sort(songList, new Comparator<song>() {
            @Override
            public int compare(song o, song t1) {
                return o.getTitle().compareTo(t1.getTitle());
            }
        });
    }


    // Groups the song under its album entry, creating the entry on first use
    private int addsong(long iD, String location, String title, String artist, Long duration, String album, Long albumart){
        // Example: rows with albums A, B, A give albumList [A, B], with A holding two tracks.
        // LinkedHashMap accepts a null key, so rows with no album name share one entry.
        albumInfo = albumsByName.get(album);
        if (albumInfo ==null){
            albumInfo= new Alumb_info(album);
            albumInfo.setName(album);
            albumsByName.put(album,albumInfo);
            albumList.add(albumInfo);

        }

         albumSongs=albumInfo.getList();
        // Only title, artist, album id, path and duration are set on the new track; the id and
        // album name passed in are not stored on it.
        song track=new song();
        track.setTitle(title);
        track.setArtist(artist);
        track.setAlbumArt(albumart);
        track.setPath(location);
        track.setDuration(duration);

        albumSongs.add(track);
        albumInfo.setList(albumSongs);

        // Position of the album in albumList. The caller here does not use it.
        return albumList.indexOf(albumInfo);
    }

    @Override
    public void onAlbumclick(View view, ArrayList<song> song, String Album) {

        // Replaces whatever is in layout_album with the album's track list. The back stack entry
        // lets Back return to the albums, and the four animations cover enter, exit, pop enter and
        // pop exit.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment_Album_list fragment_album_list = new fragment_Album_list();
        Bundle bundle = new Bundle();
        // The receiving fragment must read these exact keys to get the album name and its songs.
        bundle.putString("Alubm", Album);
        bundle.putSerializable("Song", song);
        fragment_album_list.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        fragmentTransaction.replace(R.id.layout_album, fragment_album_list, "fragment_Album_list");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
