/*
 * Builds the folder list from the folders that SplashActivity's scan collected and opens a
 * folder's songs when a row is tapped. The same list object backs both the adapter and the
 * position lookup in the click handler, so a row's adapter position indexes the folder it shows.
 * openFolder puts the chosen folder and its tracks into MainActivity's static fields before it
 * creates the content fragment.
 */
package com.mp3.music.player.download.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.FolderRecyclerAdapter;
import com.mp3.music.player.download.model.MusicFolder;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.SplashActivity;

import java.util.List;

/**
 * Folder tab: the folders of the latest scan. Tapping one shows its songs in FolderContentFragment
 * on the back stack.
 */
public class FolderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_folder, container, false);
        final RecyclerView folder_recyclerview = (RecyclerView) v.findViewById(R.id.folder_recyclerview);
        folder_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        final List<MusicFolder> folders = SplashActivity.allMusicFolders.getMusicFolders();
        folder_recyclerview.setAdapter(new FolderRecyclerAdapter(folders, getContext()));
        // FolderRecyclerAdapter's rows have no listener of their own, so each row gets one here.
        folder_recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each attach sets a fresh listener, replacing any earlier one on a recycled row.
                // The position is read at click time, not at attach time, so a row reused for
                // another folder opens the right one.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        openFolder(folders.get(folder_recyclerview.getChildAdapterPosition(row)));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return v;
    }

    private void openFolder(MusicFolder folder) {
        MainActivity.tempMusicFolder = folder;
        MainActivity.tempFolderContent = folder.getLocalTracks();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The same pair serves entering and popping, so going back plays the same slides as going
        // forward.
        fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        fragmentTransaction.replace(R.id.layout_folder, new FolderContentFragment(), "FolderContentFragment");
        // Pushing the transaction lets Back remove the content fragment and show the folder list
        // again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
