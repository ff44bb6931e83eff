/*
 * Shows the songs of one folder, chosen elsewhere and held in static fields of MainActivity, under
 * a header with the folder name, song count and artwork. onCreateView opens the playlist database
 * and inflates the layout. onViewCreated fills the header from MainActivity.tempMusicFolder and
 * the list from MainActivity.tempFolderContent, so both must be set before this fragment is shown.
 * Tapping a song starts playback through Constant and opens PlaySongActivity. The overflow button
 * opens a popup whose actions share, queue, play, add to a playlist, set as ringtone or delete the
 * chosen song.
 */
package com.mp3.music.player.download.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FolderContentFragment extends Fragment implements CustomAdapter.OnItemClickListener{
    RecyclerView folderContentRecycler;
    LinearLayoutManager mLayoutManager2;
    CustomAdapter fContentAdapter;
    TextView title;
    TextView songsText;
    ImageView backdrop;
    /**
     * Opened in onCreateView and used by the add-to-playlist action.
     */
    DBPlaylist dbPlaylist;

    private RelativeLayout folder_play_list;

    /**
     * Host activity, set by the cast in onAttach; it stays null if the host does not implement the
     * interface.
     */
    folderCallbackListener mCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbPlaylist = new DBPlaylist(getContext());

        return inflater.inflate(R.layout.fragment_folder_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        folder_play_list=view.findViewById(R.id.folder_play_list);
        // The background's resource id comes from the saved theme preference. setBackground exists
        // only from API 16 (Jelly Bean), so older devices keep the layout's own background.
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(getContext()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            folder_play_list.setBackground(drawable);
        }
        title = (TextView) view.findViewById(R.id.folder_title);
        title.setText(MainActivity.tempMusicFolder.getFolderName());
        songsText = (TextView) view.findViewById(R.id.folder_tracks_text);
        String temp = null;

        // Picks the word form: 1 track shows "1 Song", 3 tracks show "3 Songs", and 0 shows "0
        // Song".
        if (MainActivity.tempMusicFolder.getLocalTracks().size() > 1) {
            temp = "Songs";
        } else {
            temp = "Song";
        }

        songsText.setText(MainActivity.tempMusicFolder.getLocalTracks().size() + " " + temp);
        backdrop = (ImageView) view.findViewById(R.id.folder_backdrop);
        // The first song supplies the header art. get(0) throws on an empty list, so the folder
        // content must hold at least one song.
        song tempSong = MainActivity.tempFolderContent.get(0);
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(sArtworkUri, tempSong.getAlbumArt());

        // fit and centerCrop scale the image to the ImageView's size. The logo shows while the
        // image loads and when no art can be loaded.
        Picasso.with(getContext())
                .load(uri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.new_logo).error(R.drawable.new_logo)
                .into(backdrop);

        folderContentRecycler = (RecyclerView) view.findViewById(R.id.folder_content_recycler);


        fContentAdapter = new CustomAdapter(getContext(), MainActivity.tempFolderContent,false,"folder");
        mLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        folderContentRecycler.setLayoutManager(mLayoutManager2);
        folderContentRecycler.setItemAnimator(new DefaultItemAnimator());
        folderContentRecycler.setAdapter(fContentAdapter);
        fContentAdapter.setOnItemClickListener(this);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Returns the list to its top each time the fragment resumes, for example when coming back
        // from PlaySongActivity.
        mLayoutManager2.scrollToPositionWithOffset(0, 0);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface throws ClassCastException here, which
            // is caught, so attaching still succeeds.
            mCallback = (folderCallbackListener) context;
        } catch (ClassCastException e) {
        }
    }


    /**
     * Declares no methods; only the host's cast to it in onAttach uses it.
     */
    public interface folderCallbackListener {
    }

    @Override
    public void onSongclick(View v, song song, final int pos) {
        ArrayList<song>songlist=Constant.getStoreSonglist(getActivity());
        Constant.playsong(songlist,pos,getContext(),MainActivity.tempFolderContent);
        // TracksFragment.customAdapter is static and must already exist here. Both adapters get
        // setgif after playback is started, and the player screen then opens with request code
        // 100.
        TracksFragment.customAdapter.setgif();
        fContentAdapter.setgif();
        Intent intent=new Intent(getContext(), PlaySongActivity.class);
        startActivityForResult(intent,100);

    }

    @Override
    public void onpopupclick(View v, final ArrayList<song> songs, final int position) {

        // Every action works on songs.get(position); songs and position are final so the anonymous
        // listeners can read them.
        PopupMenu popup=new PopupMenu(getContext(),v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.tv_share:
                        Constant.share_audio(getContext(), songs, position);
                        break;
                    case R.id.tv_playnext:

                        // Play next holds at most one song. When moreplaynext already has one, a
                        // toast shows and nothing is added.
                        if (MainActivity.moreplaynext.size()>0){
                            Toast.makeText(getContext(), "One Song Already in Play Next", Toast.LENGTH_SHORT).show();
                        }else {
                            // Builds a new song from the tapped song's nine fields, rather than
                            // adding the same object.
                            song song = new song(songs.get(position).getID(),
                                    songs.get(position).getPath(),
                                    songs.get(position).getTitle(),
                                    songs.get(position).getArtist(),
                                    songs.get(position).getDuration(),
                                    songs.get(position).getAlbum(),
                                    songs.get(position).getAlbumArt(),
                                    songs.get(position).getPlaypath(),
                                    songs.get(position).getAdddate());
                            MainActivity.moreplaynext.add(song);
                        }
                        break;

                    case R.id.tv_add_to_Queue:
                        song song1 = new song(songs.get(position).getID(),
                                songs.get(position).getPath(),
                                songs.get(position).getTitle(),
                                songs.get(position).getArtist(),
                                songs.get(position).getDuration(),
                                songs.get(position).getAlbum(),
                                songs.get(position).getAlbumArt(),
                                songs.get(position).getPlaypath(),
                                songs.get(position).getAdddate());
                        // The queue has no limit, so each tap appends another copy and one song
                        // can be queued more than once.
                        MainActivity.queue.add(song1);
                        break;

                    case R.id.tv_setas_ring:
                        Constant.set_ring(getContext(), songs, position);
                        break;

                    case R.id.tv_more_play:
                        // Unlike a plain tap, this plays from the popup's list and does not open
                        // PlaySongActivity.
                        Constant.playsong(songs, position, getContext(), MainActivity.tempFolderContent);
                        TracksFragment.customAdapter.setgif();
                        fContentAdapter.setgif();
                        break;

                    case R.id.tv_add_to_playlist:
                        // Adding to a playlist goes through Constant, using the database opened in
                        // onCreateView.
                        Constant.playmore(songs,position,dbPlaylist,getContext());
                        break;

                    case R.id.tv_delete:
                        // The file is resolved before the dialog opens, so the confirmation acts
                        // on the song that was tapped when the menu opened.
                        String path=songs.get(position).getPath();
                        final File file=new File(path);
                        AlertDialog alertDialog=new AlertDialog.Builder(getContext()).create();
                        alertDialog.setTitle("Delete Song");
                        alertDialog.setMessage("Are You Sure to Delete Song?");
                        // setButton sets the positive button and setButton2 the negative one; only
                        // Delete removes the file and its row.
                        alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PlaySongActivity.delete(getContext(),file);
                                // delItems gets the popup's position, so the row removed is the
                                // one that was tapped.
                                fContentAdapter.delItems(position);
                                // Checked after delItems. Once songs is empty, the pager
                                // adapter is rebuilt from the current tab count so every tab
                                // reloads.
                                if (songs.size()==0){

                                    MainActivity.adapter = new PagerAdapter
                                            (getActivity().getSupportFragmentManager(), MainActivity.tabLayout.getTabCount(),getContext());
                                    MainActivity.viewPager.setAdapter(MainActivity.adapter);
                                }
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.show();
                        break;

                }
                return false;
            }
        });
        // The listener is attached before the menu is inflated and shown; every item comes from
        // more_popup.
        popup.inflate(R.menu.more_popup);
        popup.show();

    }
}
