/*
 * Shows every stored song as a sorted vertical list and sends row taps and the row overflow menu
 * to the player and the shared queues. onCreateView loads the sorted list from Constant, builds a
 * CustomTrackAdapter on it, stores that adapter in the static customAdapter field and registers
 * this fragment as its click listener, so onSongclick and onpopupclick can only fire after the
 * view exists. A tap opens PlaySongActivity and starts playback. The popup offers play, delete
 * after confirmation, share, queue, play-next, add to playlist and ringtone actions. Deletes
 * confirmed in the dialog and deletes reported by an activity result both end in the same
 * adapter's delItems.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.CustomTrackAdapter;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;

public class TracksFragment extends Fragment implements CustomTrackAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    /**
     * Passed unchanged to the adapter as its third argument; nothing in this class changes it, so
     * every adapter built here gets false.
     */
    boolean forallsonglist = false;
    /**
     * Tag handed to CustomTrackAdapter when it is built; public and static, so it can be read
     * without an instance.
     */
    public static String TRACK = "track";
    /**
     * Static so the album and artist list fragments can call setgif on it after they start
     * playback. It holds the adapter from the latest onCreateView or, with the Tracks tab switched
     * off, the one MainActivity makes at the start.
     */
    public static CustomTrackAdapter customAdapter;
    /**
     * The sorted list the adapter shows; row positions reported by the adapter index into it.
     */
    private ArrayList<song> songList;
    DBPlaylist dbPlaylist;
    private TextView not_found;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview_track);
        not_found = (TextView) view.findViewById(R.id.not_found);
        dbPlaylist = new DBPlaylist(getContext());

        // The stored flag picks the visible view: false shows the list and hides not_found, true
        // does the opposite. The list is filled below in both cases, so only visibility differs.
        if (!PrefUtils.getCurrentSongPlay(getContext())) {
            not_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            not_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Reloaded on every view creation, so returning to the tab rebuilds from the current
        // store, and the static customAdapter is replaced by the new adapter.
        songList = Constant.getsortStoreSonglist(getContext());
        customAdapter = new CustomTrackAdapter(getContext(), songList, forallsonglist, TRACK);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customAdapter);
        // This fragment receives both row taps and overflow taps from the adapter.
        customAdapter.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 10 reports a deleted song by its adapter index in the deleteIndex extra. If
        // the extra is missing it falls back to 0 and removes the first row. A result with code 10
        // must carry an Intent. Any other code leaves the list as it is.
        if (resultCode == 10) {
            int pos = intent.getIntExtra("deleteIndex", 0);
            customAdapter.delItems(pos);
        }
    }

    @Override
    public void onSongclick(View view, song song, int song_position) {
        // The player screen is started before playback is requested. song_position is the row
        // index in the sorted songList, passed together with the list from getStoreSonglist and
        // songList itself.
        Intent i = new Intent(getContext(), PlaySongActivity.class);
        startActivity(i);
        Constant.playsong(Constant.getStoreSonglist(getActivity()), song_position,getContext(),songList);
    }

    @Override
    public void onpopupclick(View view, ArrayList<song> songs, int position) {
        // Anchored to the tapped row's view. songs and position come from the adapter and are
        // captured by every handler below, so a delete confirmed later acts on the position from
        // when the menu opened.
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.tv_more_play:
                        Constant.playsong(songs, position,getContext(), songList);
                        customAdapter.setgif();
                        break;
                    case R.id.tv_delete:
                        String path = songs.get(position).getPath();
                        final File file = new File(path);
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Delete Song");
                        dialog.setMessage("Are You Sure to Delete Song?");
                        // setButton and setButton2 fill the positive and negative buttons, so
                        // nothing is deleted unless Delete is pressed. The file is removed first,
                        // then the row.
                        dialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter.delItems(position);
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
                        // A new song built from every field of the selected one is appended, so
                        // the queue holds its own object and not the row's. The same song can be
                        // queued more than once.
                        MainActivity.queue.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(),
                                songs.get(position).getArtist(), songs.get(position).getDuration(), songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        break;

                    case R.id.tv_playnext:
                        // Play next holds at most one song: if any entry is already there the user
                        // gets a toast and nothing is added.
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
                // Returning true reports the click as handled for every item, including ids the
                // switch does not match.
                return true;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.more_popup, popup.getMenu());
        popup.show();
    }
}
