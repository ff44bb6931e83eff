/*
 * Shows one artist's songs, received through the fragment arguments, under a header with the
 * name's initial, the name, the number of distinct albums and the song count. onCreateView also
 * sets MainActivity.back to true and paints the root layout with the theme drawable chosen in
 * PrefUtils. A tap plays the chosen row, calls setgif on this adapter and on the shared
 * TracksFragment.customAdapter, then opens PlaySongActivity for a result. The overflow menu has
 * the same actions as the other song lists, and a delete that leaves the list empty rebuilds
 * MainActivity's pager.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.CustomAdapter;
import com.mp3.music.player.download.adapter.PagerAdapter;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class fragment_Artist_list extends Fragment implements CustomAdapter.OnItemClickListener {
    private TextView tv_artist_img;
    private TextView tv_artist_name, tv_album, tv_song;
    private RecyclerView artist_wise_list;
    private ArrayList<song> songList;
    CustomAdapter customAdapter_artist;
    DBPlaylist dbPlaylist;
    /**
     * Static, so it can be read without an instance; each onCreateView replaces it with the newest
     * view's root layout.
     */
    public static RelativeLayout layout_artist_list;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Arguments must carry the artist name under "Artist" and a serializable ArrayList of song
        // under "Song".
        Bundle bundle = getArguments();
        String name = bundle.getString("Artist");
        songList = (ArrayList<song>) bundle.getSerializable("Song");
        View view = inflater.inflate(R.layout.fragment_artist_list, container, false);
        dbPlaylist = new DBPlaylist(getContext());
        // Sets the shared back flag each time this view is built.
        MainActivity.back = true;

        layout_artist_list = (RelativeLayout) view.findViewById(R.id.layout_artist_list);
        // The preference holds a drawable resource id used as the root background. On devices
        // below API 16 the call is skipped and the layout's own background stays.
        int image = PrefUtils.getbgthemePos(getContext());
        Drawable themdrawable = getResources().getDrawable(image);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout_artist_list.setBackground(themdrawable);
        }

        tv_artist_img = (TextView) view.findViewById(R.id.tv_artist_img);
        tv_artist_name = (TextView) view.findViewById(R.id.tv_artist_name);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_song = (TextView) view.findViewById(R.id.tv_song);
        artist_wise_list = (RecyclerView) view.findViewById(R.id.artist_wise_list);
        // The initial is the name's first character, or its second character when the first is
        // "<": "<abc>" shows "a". An empty name throws at charAt(0), and the name "<" alone throws
        // at charAt(1).
        char c1 = name.charAt(0);
        String c = String.valueOf(c1);
        if (c.equals("<")) {
            c1 = name.charAt(1);
        }
        tv_artist_img.setText(String.valueOf(c1));
        tv_artist_name.setText(name);
        // The number of distinct albums among the artist's songs.
        HashSet<String> album = new HashSet<>();
        // Album names go into a set, so repeats collapse: albums X, X, Y give 2. A null album
        // counts as one entry as well.
        for (int i = 0; i <= songList.size() - 1; i++) {
            album.add(songList.get(i).getAlbum());
        }
        tv_album.setText(album.size() + " Album");

        // Counts every song in the list, with no merging of duplicates.
        tv_song.setText(songList.size() + " Song");


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        artist_wise_list.setLayoutManager(layoutManager);

        // The "Artist" tag tells CustomAdapter which list it is filling.
        customAdapter_artist = new CustomAdapter(getContext(), songList, false, "Artist");
        artist_wise_list.setAdapter(customAdapter_artist);
        customAdapter_artist.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onSongclick(View view, song song_, int song_position) {
        // song_position indexes this artist's list. It is passed with the list from
        // getStoreSonglist and with songList. TracksFragment.customAdapter must already exist for
        // the setgif call that follows.
        Constant.playsong(Constant.getStoreSonglist(getActivity()), song_position,getContext(),songList);
        TracksFragment.customAdapter.setgif();
        customAdapter_artist.setgif();
        Intent i = new Intent(getContext(), PlaySongActivity.class);
        // Request code 100 tags the player activity's result.
        startActivityForResult(i, 100);
    }

    @Override
    public void onpopupclick(View view, ArrayList<song> songs, int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.tv_more_play:
                        // Plays from the adapter's list at the popup position, then refreshes both
                        // the tracks adapter and this one.
                        Constant.playsong(songs, position,getContext(), songList);
                        TracksFragment.customAdapter.setgif();
                        customAdapter_artist.setgif();
                        break;
                    case R.id.tv_delete:
                        String path = songs.get(position).getPath();
                        final File file = new File(path);
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Delete Song");
                        dialog.setMessage("Are You Sure to Delete Song?");
                        // Positive button. The file goes first, then the adapter row at the
                        // position captured when the popup opened.
                        dialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter_artist.delItems(position);
                                // Once the delete leaves songs empty, the artist has no songs
                                // left to show. The pager adapter is rebuilt with the current tab
                                // count so the tabs reload.
                                if (songs.size() == 0) {
                                    MainActivity.adapter = new PagerAdapter(getActivity().getSupportFragmentManager(), MainActivity.tabLayout.getTabCount(), getContext());
                                    MainActivity.viewPager.setAdapter(MainActivity.adapter);
                                }
                            }
                        });
                        dialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_share:
                        Constant.share_audio(getContext(), songs, position);
                        break;

                    case R.id.tv_add_to_Queue:
                        // Appends a new song built from every getter of the selected one, so the
                        // queue holds its own object and the same song can be queued more than
                        // once.
                        MainActivity.queue.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(),
                                songs.get(position).getArtist(), songs.get(position).getDuration(), songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        break;

                    case R.id.tv_playnext:
                        // A single slot: when play next already holds a song, the user gets a
                        // toast and the list is left unchanged.
                        if (MainActivity.moreplaynext.size() > 0) {
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                        } else {
                            MainActivity.moreplaynext.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(),
                                    songs.get(position).getArtist(), songs.get(position).getDuration(), songs.get(position).getAlbum(),
                                    songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        }
                        break;

                    case R.id.tv_add_to_playlist:
                        Constant.playmore(songs, position, dbPlaylist,getContext());
                        break;

                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(), songs, position);
                        break;
                }
                // Returning false reports the item as not handled; the chosen action has already
                // run above.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.more_popup, popup.getMenu());
        popup.show();
    }
}
