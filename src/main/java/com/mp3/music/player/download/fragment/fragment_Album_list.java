/*
 * Shows the songs of one album, received through the fragment arguments, under a header with album
 * art, an artist name and a song count, above a vertical list. onCreateView needs arguments that
 * carry the album name under "Alubm" and a serializable song list under "Song". The list must not
 * be empty, because the header reads its first element. A row tap starts playback, calls setgif on
 * this list's adapter and on the shared TracksFragment.customAdapter, then opens PlaySongActivity
 * for a result. The overflow menu has the same actions as the tracks list, and a delete that
 * empties the album rebuilds MainActivity's pager.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class fragment_Album_list extends Fragment implements CustomAdapter.OnItemClickListener {

    private CircleImageView tv_album_img;
    private TextView tv_artist_name, tv_album, tv_song;
    private RecyclerView alubm_wise_list;
    private ArrayList<song> songList;
    /**
     * Static, so it can be read without an instance; each onCreateView overwrites it with the root
     * layout of the newest view.
     */
    public static LinearLayout fragment_Album_list_lay;
    CustomAdapter customAdapter_Album;
    DBPlaylist dbPlaylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not return null here. The key is spelled "Alubm", so callers have to
        // use exactly that spelling.
        Bundle bundle = getArguments();
        String name_album = bundle.getString("Alubm");
        songList = (ArrayList<song>) bundle.getSerializable("Song");

        View view = inflater.inflate(R.layout.fragment_album_list, container, false);

        dbPlaylist = new DBPlaylist(getContext());
        fragment_Album_list_lay = (LinearLayout) view.findViewById(R.id.fragment_Album_list_lay);

        // The stored preference is a drawable resource id, applied as the root background.
        // setBackground exists only from API 16, so older devices keep the background set in the
        // layout.
        int image = PrefUtils.getbgthemePos(getContext());
        Drawable themdrawable = getResources().getDrawable(image);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment_Album_list_lay.setBackground(themdrawable);
        }

        tv_album_img = (CircleImageView) view.findViewById(R.id.tv_album_img);
        tv_artist_name = (TextView) view.findViewById(R.id.tv_artist_name);
        tv_album = (TextView) view.findViewById(R.id.tv_album);
        tv_song = (TextView) view.findViewById(R.id.tv_song);
        alubm_wise_list = (RecyclerView) view.findViewById(R.id.album_wise_list);
        tv_album.setText(name_album);
        // The artist shown is the first song's, so songList needs at least one song or get(0)
        // throws.
        String name = songList.get(0).getArtist();
        // album counts the songs whose artist differs from the first song's, and that count picks
        // whose art is loaded. For artists A, A, B, B it ends at 2, so the third song's art is
        // used. With one artist throughout it stays 0. It stays within range because the first
        // song always matches, which caps the count at size minus 1.
        int album = 0;
        for (int i = 0; i <= songList.size() - 1; i++) {
            if (!name.equals(songList.get(i).getArtist()))
                album = album + 1;
        }

        tv_artist_name.setText(name);
        tv_song.setText(songList.size() + " Song");
        // The art is requested from the MediaStore album-art content path with the song's
        // getAlbumArt value appended as the id. Picasso shows new_logo while loading and also if
        // loading fails.
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/albumart");


        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, songList.get(album).getAlbumArt());
        Picasso.with(getContext())
                .load(albumArtUri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.new_logo)
                .error(R.drawable.new_logo)
                .into(tv_album_img);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        alubm_wise_list.setLayoutManager(layoutManager);

        // The "album" tag tells CustomAdapter which kind of list it is filling; false is the same
        // flag value TracksFragment passes.
        customAdapter_Album = new CustomAdapter(getContext(), songList, false, "album");
        alubm_wise_list.setAdapter(customAdapter_Album);
        customAdapter_Album.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onSongclick(View view, song song, int song_position) {
        // song_position is the row index within this album's list. It is passed with the list from
        // getStoreSonglist and with songList. Both adapters are then refreshed so the tracks list
        // and this list stay in step.
        Constant.playsong(Constant.getStoreSonglist(getActivity()), song_position,getContext(),songList);
        customAdapter_Album.setgif();
        TracksFragment.customAdapter.setgif();
        Intent i = new Intent(getContext(), PlaySongActivity.class);
        // Request code 100 marks the result that comes back from the player activity.
        startActivityForResult(i, 100);
    }

    @Override
    public void onpopupclick(View view, ArrayList<song> songs, int position) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.tv_more_play:
                        // Plays from the adapter's list at the popup position.
                        // TracksFragment.customAdapter must already exist, or the setgif call on
                        // the next line throws.
                        Constant.playsong(songs, position,getContext(), songList);
                        TracksFragment.customAdapter.setgif();
                        customAdapter_Album.setgif();
                        break;
                    case R.id.tv_delete:
                        String path = songs.get(position).getPath();
                        final File file = new File(path);
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                        dialog.setTitle("Delete Song");
                        dialog.setMessage("Are You Sure to Delete Song?");
                        // Positive button. The file is deleted first, then the row at the position
                        // captured when the menu opened.
                        dialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                PlaySongActivity.delete(getContext(), file);
                                customAdapter_Album.delItems(position);
                                // Once the delete leaves songs empty, the album has nothing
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
                        // A copy built from all nine getters of the selected song is appended to
                        // the shared queue, so repeated taps queue duplicates.
                        MainActivity.queue.add(new song(songs.get(position).getID(), songs.get(position).getPath(), songs.get(position).getTitle(),
                                songs.get(position).getArtist(), songs.get(position).getDuration(), songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(), songs.get(position).getPlaypath(), songs.get(position).getAdddate()));
                        break;

                    case R.id.tv_playnext:
                        // Only one play-next song is allowed; a second request shows a toast and
                        // changes nothing.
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
                // Returning false reports the item as not handled, although its action has already
                // run in the switch above.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.more_popup, popup.getMenu());
        popup.show();
    }
}
