/*
 * Builds the main screen's tab pages from five per-tab visibility flags read through PrefUtils.
 * The caller passes the tab count, and getCount reports it unchanged. getItem re-reads the flags
 * on each call. It finds the one branch whose flags match the enabled tabs and returns a new
 * fragment for that position. Tabs always keep the order Tracks, Artist, Album, Playlist, Folder,
 * with disabled tabs left out.
 */
package com.mp3.music.player.download.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mp3.music.player.download.fragment.AlbumFragment;
import com.mp3.music.player.download.fragment.ArtistFragment;
import com.mp3.music.player.download.fragment.FolderFragment;
import com.mp3.music.player.download.fragment.PlaylistFragment;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.util.PrefUtils;

public class PagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Must equal the number of enabled flags; a position past the enabled tabs matches no case in
	 * its branch and getItem returns null for it.
	 */
	int  nooftabs;
	Context context;
	public PagerAdapter(FragmentManager fm, int nooftabs,Context context) {
		super(fm);
		this.nooftabs=nooftabs;
		this.context=context;
	}

	@Override
	public int getCount() {
		
		return nooftabs;
	}
	/**
	 * FragmentStatePagerAdapter calls this only when it needs a fresh instance for a page, so each
	 * case builds a new fragment rather than reusing one.
	 */
	@Override
	public Fragment getItem(int position) {

		// The branches run from five flags down to one, so the first branch that matches is the
		// one whose flag set equals the enabled set exactly; every non-empty combination of the
		// five flags has its own branch.
		if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new AlbumFragment();
				case 3:
					return new PlaylistFragment();
				case 4:
					return new FolderFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
			//Artist Album ::: Tracks ::: playlist
			switch (position) {
				// All flags but folder are on: four tabs, with Playlist last at position 3.
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new AlbumFragment();
				case 3:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
			//folder Album ::: track ::: playlist
			switch (position) {
				// Artist is off here, so every later tab moves left by one; for example, Folder,
				// which is position 4 with all five on, becomes position 3.
				case 0:
					return new TracksFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new PlaylistFragment();
				case 3:
					return new FolderFragment();
			}
		}else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getartist(context)) {
			//folder Album ::: track ::: artist
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new AlbumFragment();
				case 3:
					return new FolderFragment();
			}
		}else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.getplaylist(context) && PrefUtils.getartist(context)) {
			//folder Album ::: playlist ::: artist
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new PlaylistFragment();
				case 3:
					return new FolderFragment();
			}
		}else if (PrefUtils.getfolderlist(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getartist(context)) {
			//folder track ::: playlist ::: artist
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new PlaylistFragment();
				case 3:
					return new FolderFragment();
			}
		}else if (PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
			//album:::::track:::::playlist
			switch (position) {
				// Three-flag branches are reached only when no four-flag set matched, so each one
				// is reached only when exactly those three tabs are on.
				case 0:
					return new TracksFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context) && PrefUtils.getalbum(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new AlbumFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getartist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new AlbumFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.getalbum(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new AlbumFragment();
				case 1:
					return new PlaylistFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new PlaylistFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new PlaylistFragment();
				case 2:
					return new FolderFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context)) {
			// Two-flag branches: position 0 is whichever enabled tab comes first in the fixed
			// order, and position 1 is the other.
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new AlbumFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getalbum(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new AlbumFragment();
			}
		}else if (PrefUtils.getplaylist(context) && PrefUtils.getalbum(context)) {
			switch (position) {
				case 0:
					return new AlbumFragment();
				case 1:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.gettrack(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new ArtistFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.gettrack(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new TracksFragment();
				case 1:
					return new FolderFragment();
			}
		}else if (PrefUtils.getartist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
				case 1:
					return new FolderFragment();
			}
		}else if (PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new AlbumFragment();
				case 1:
					return new FolderFragment();
			}
		}else if (PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new PlaylistFragment();
				case 1:
					return new FolderFragment();
			}
		}else if (PrefUtils.gettrack(context)) {
			// A single enabled tab always sits at position 0.
			switch (position) {
				case 0:
					return new TracksFragment();
			}
		}else if (PrefUtils.getartist(context)) {
			switch (position) {
				case 0:
					return new ArtistFragment();
			}
		}else if (PrefUtils.getalbum(context)) {
			switch (position) {
				case 0:
					return new AlbumFragment();
			}
		}else if (PrefUtils.getplaylist(context)) {
			switch (position) {
				case 0:
					return new PlaylistFragment();
			}
		}else if (PrefUtils.getfolderlist(context)) {
			switch (position) {
				case 0:
					return new FolderFragment();
			}
		}
		// Reached when all five flags are off, or when position is outside the cases of the chosen
		// branch.
		return null;
	}


}
