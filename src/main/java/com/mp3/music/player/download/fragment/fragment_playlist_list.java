package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.Playlist_CustomAdapter;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the songs of one playlist passed in through the arguments. It plays them with its own
 * MediaPlayer handling and removes songs from the playlist table.
 */
public class fragment_playlist_list extends Fragment implements Playlist_CustomAdapter.OnItemClickListener {

    private RecyclerView playlist_wise_list;
    private CircleImageView tv_album_img;
    private DBPlaylist dbPlaylist;
    private ArrayList<song> songList;
    private String playlist;
    private boolean removed;
    /**
     * The application's context, kept so that a song ending after this list has closed still
     * starts the next one.
     */
    private Context context;
    public static Playlist_CustomAdapter customAdapter_playlist;
    public static LinearLayout playlist_lay;


    public fragment_playlist_list() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must be present and must hold a "Song" list with at least one entry,
        // because the first song's album art id is read unconditionally.
        Bundle bundle = this.getArguments();
        playlist = bundle.getString("Playlist");
        songList= (ArrayList<song>) bundle.getSerializable("Song");
        dbPlaylist=new DBPlaylist(getContext());
        context = getContext().getApplicationContext();
        View v=inflater.inflate(R.layout.fragment_playlist_list, container, false);
        playlist_lay=(LinearLayout) v.findViewById(R.id.playlist_lay);
        Drawable dr=getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            playlist_lay.setBackground(dr);
        }
        tv_album_img=(CircleImageView)v.findViewById(R.id.tv_album_img);
        playlist_wise_list = (RecyclerView) v.findViewById(R.id.playlist_wise_list);
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, songList.get(0).getAlbumArt());

        Picasso.with(getContext()).load(albumArtUri).fit().centerCrop().placeholder(R.drawable.new_logo).error(R.drawable.new_logo).into(tv_album_img);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        playlist_wise_list.setLayoutManager(layoutmanager);

        customAdapter_playlist = new Playlist_CustomAdapter(getContext(),songList,false);

        playlist_wise_list.setAdapter(customAdapter_playlist);
        customAdapter_playlist.setOnItemClickListener(this);

        return v;
    }

    @Override
    public void onSongclick(View view, final song song, final int position, String action) {
        if(action=="ll_main"){
            playsong(songList,position);
        }
        if(action=="remove"){
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

            alertDialog.setTitle("Remove Song");

            alertDialog.setMessage("Are You Sure to Remove From Playlist?");

            alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    delete(song.getPath(),position);
                }
            });
            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }
    private  void delete(String path,int position){
        // Removes this playlist's rows in MUSICPLAYER_PLAY whose PATH matches, then drops the row
        // at position from the adapter.
        dbPlaylist.deleteById("MUSICPLAYER_PLAY","PATH = ? AND MUSIC_PLAYLIST = ?",path,playlist);
        customAdapter_playlist.delItems(position);
        removed = true;
    }

    /**
     * After a removal the tabs are reloaded once this list has closed, so the Playlist tab shows
     * the playlists as they now are. The reload waits for the closing transaction to end.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (removed) {
            MainActivity.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    int tab = MainActivity.viewPager.getCurrentItem();
                    MainActivity.viewPager.setAdapter(MainActivity.adapter);
                    MainActivity.viewPager.setCurrentItem(tab, false);
                }
            });
        }
    }

    private void playsong(final ArrayList<song> songs, final Integer position){
        Constant.startService(context);
        // The old player is stopped and released before a new one replaces it in
        // MainActivity.mp, so the previous song ends before the new one starts.
        if (MainActivity.mp != null) {
            MainActivity.mp.stop();
            MainActivity.mp.release();
        }
        // The list and position are saved before the file is opened, so they reflect the new
        // selection even if opening the file fails.
        Constant.StoreSonglist(songList,context);
        PrefUtils.setSongPos(context,position);
        try {
            Constant.startService(context);
            MainActivity.mp = new MediaPlayer();
            MainActivity.mp.reset();
            MainActivity.mp.setDataSource(songs.get(position).getPath());
            // prepare() blocks until the file is ready. After an IOException from setDataSource
            // or prepare the player is released, leaving none, and the user is told.
            MainActivity.mp.prepare();
            MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Repeat the same song, move to the next one, or wrap around to the first
                    if(PrefUtils.getrepeat(context)){
                        // Example: with 5 songs, repeat off and position 4, playback continues at
                        // position 0.
                        playsong(songs,position);
                    }else if(position<songs.size()-1){
                        playsong(songs,position+1);
                    } else {
                        playsong(songs,0);
                    }
                }
            });
            MainActivity.mp.start();
            Constant.storecurrentsong(songs.get(position),context);
            PrefUtils.setSongPos(context,position);

        } catch (IOException e) {
            e.printStackTrace();
            Constant.dropUnplayable(context);
        }
    }
}
