/*
 * Drives the main screen's library sections against three test songs: Alpha (Ann, 3 s) and Bravo
 * (Ben, 2 s) in the Rock folder, and Charlie (Ann, 4 s) in Jazz. Each test taps rows and menus
 * through helpers inherited from AppTest. It then checks the rows' text, the current song reported
 * by Constant, the shared static MainActivity.mp player, and the favourite and playlist database
 * tables. Some tests change files or preferences and then call AppHost.start again, which
 * reassigns main, so lists must be looked up afresh after that.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mp3.music.player.download.database.DBFavorite;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Favourites, playlists, and the artist, album, folder and last-added lists.
 */
public class LibraryTest extends AppTest {

    /**
     * Title of whichever song Constant reports as current, so it also reflects skips and songs
     * that started on their own when the previous one ended.
     */
    private String playing() {
        return Constant.getcurrentsong(main).getTitle();
    }

    /**
     * Searches the current main activity, so after main is restarted a fresh call is needed; a
     * RecyclerView fetched before the restart still belongs to the old screen.
     */
    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /**
     * Plays Bravo, taps the heart and opens the favourites list; returns the player.
     */
    private PlaySongActivity favouriteBravo() {
        // Row 1 of the Tracks list is Bravo; tapping it starts playback and launches the player
        // screen that follow then picks up.
        tapRow(list(R.id.recycleview_track), 1, R.id.ll_main);
        PlaySongActivity player = follow(main, PlaySongActivity.class);
        click(player.findViewById(R.id.btn_fav));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        // The favourites list sits under the Playlist tab, behind the ll_fav_add entry.
        selectTab("Playlist");
        click(main.findViewById(R.id.ll_fav_add));
        // The player is returned so a caller can tap the heart again.
        return player;
    }

    @Test
    public void heartAddsAndRemovesFavourite() {
        PlaySongActivity player = favouriteBravo();
        RecyclerView favourites = list(R.id.fav_add_recyclerview);
        assertEquals(1, favourites.getAdapter().getItemCount());
        // Rows read title, artist and duration; Bravo lasts two seconds, hence 00:02.
        assertEquals("Bravo Ben 00:02", rowText(favourites, 0));
        // A second tap on the same heart turns the favourite off.
        click(player.findViewById(R.id.btn_fav));
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Switches to Tracks first because the row index refers to that list's order: 0 Alpha, 1
     * Bravo, 2 Charlie.
     */
    private void addToPlaylist(int track, int playlistRow, String newName) {
        selectTab("Tracks");
        addToPlaylist(list(R.id.recycleview_track), track, playlistRow, newName);
    }

    /**
     * Opens the row's overflow menu and picks add-to-playlist; in the picker, row 0 with a name
     * makes a new playlist, and once Road exists it is picked as row 1.
     */
    private void addToPlaylist(RecyclerView songs, int row, int playlistRow, String newName) {
        tapRow(songs, row, R.id.more);
        pickMenuItem(R.id.tv_add_to_playlist);
        pickPlaylist(playlistRow, newName);
    }

    /**
     * Accepts the most recent alert dialog, which confirms removals and deletions in these tests.
     */
    private void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void playlistsAddOpenPlayRemoveAndDelete() {
        // Alpha goes into a new playlist Road, then Alpha again into Road to hit the duplicate
        // check, then Bravo into Road.
        addToPlaylist(0, 0, "Road");
        assertEquals("Add in Playlist", ShadowToast.getTextOfLatestToast());
        addToPlaylist(0, 1, null);
        assertEquals("Already in Playlist", ShadowToast.getTextOfLatestToast());
        addToPlaylist(1, 1, null);
        assertEquals("Add in Playlist", ShadowToast.getTextOfLatestToast());

        selectTab("Playlist");
        RecyclerView playlists = list(R.id.playlist_recyclerview);
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertTrue(rowText(playlists, 0).startsWith("Road"));
        tapRow(playlists, 0, R.id.ll_all_playlist);
        RecyclerView songs = list(R.id.playlist_wise_list);
        assertEquals(2, songs.getAdapter().getItemCount());
        tapRow(songs, 0, R.id.play_ll_main);
        // Held so the test can show that starting Bravo ends the player that was playing Alpha.
        MediaPlayer alpha = MainActivity.mp;
        tapRow(songs, 1, R.id.play_ll_main);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Bravo", playing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alpha).getState());
        // Removing row 0 drops Alpha from Road only; the table still holds Bravo's entry.
        tapRow(songs, 0, R.id.play_remove);
        confirm();
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals(1, new DBPlaylist(main).selectAll("MUSICPLAYER_PLAY", null).getCount());

        // Back to the playlist list, whose adapter is still the one held in playlists.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Deleting the whole playlist empties both the list and its table rows.
        tapRow(playlists, 0, R.id.play_delete);
        confirm();
        assertEquals(0, playlists.getAdapter().getItemCount());
        assertEquals(0, new DBPlaylist(main).selectAll("MUSICPLAYER_PLAY", null).getCount());
    }

    @Test
    public void songEndingAfterItsPlaylistClosedIsFollowed() {
        // Road holds Alpha then Bravo; Bravo, the last row, is the one played.
        addToPlaylist(0, 0, "Road");
        addToPlaylist(1, 1, null);
        selectTab("Playlist");
        tapRow(list(R.id.playlist_recyclerview), 0, R.id.ll_all_playlist);
        tapRow(list(R.id.playlist_wise_list), 1, R.id.play_ll_main);
        // With the app's screens left, 2100 ms is past Bravo's 2000 ms, so its end must still move
        // playback on, wrapping to Alpha.
        AppHost.leave();
        pass(2100);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Alpha", playing());
    }

    @Test
    public void artistListPlaysArtistSong() {
        selectTab("Artist");
        RecyclerView artists = list(R.id.artist_recycleview);
        // Ann has two songs, Alpha and Charlie, on two distinct albums.
        assertEquals("A Ann 2 Album 2 Song", rowText(artists, 0));
        tapRow(artists, 0, R.id.ll_all_artist);
        RecyclerView songs = list(R.id.artist_wise_list);
        assertEquals(2, songs.getAdapter().getItemCount());
        // The artist's list shows Charlie at row 0 and Alpha at row 1.
        tapRow(songs, 1, R.id.ll_main);
        assertEquals("Alpha", playing());
        // Confirms the tap also opened the player screen.
        follow(main, PlaySongActivity.class);
    }

    @Test
    public void albumGridAndListOpenAlbumSongs() throws Exception {
        selectTab("Album");
        RecyclerView albums = list(R.id.recycleview);
        // Grid is the album layout before any album-view preference is set.
        assertTrue(albums.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("One", rowText(albums, 1));
        // Row 1 of the grid is album One, which holds two songs with Bravo second.
        tapRow(albums, 1, 0);
        RecyclerView songs = list(R.id.album_wise_list);
        assertEquals("One", ((TextView) main.findViewById(R.id.fragment_Album_list_lay).findViewById(R.id.tv_album)).getText().toString());
        assertEquals(2, songs.getAdapter().getItemCount());
        tapRow(songs, 1, R.id.ll_main);
        assertEquals("Bravo", playing());

        // After the preference change, main is restarted and the album list is looked up on the
        // new screen.
        PrefUtils.setalbumview(main, "LIST");
        main = AppHost.start(music);
        selectTab("Album");
        albums = list(R.id.recycleview);
        // In list view, row 0 opens album Two.
        assertTrue(!(albums.getLayoutManager() instanceof GridLayoutManager));
        tapRow(albums, 0, 0);
        assertEquals("Two", ((TextView) main.findViewById(R.id.fragment_Album_list_lay).findViewById(R.id.tv_album)).getText().toString());
    }

    @Test
    public void folderListPlaysFolderSong() {
        selectTab("Folder");
        RecyclerView folders = list(R.id.folder_recyclerview);
        // Folders list Jazz before Rock; Rock, at row 1, holds Alpha and Bravo.
        assertEquals("Jazz", rowText(folders, 0));
        tapRow(folders, 1, 0);
        assertEquals("Rock", ((TextView) main.findViewById(R.id.folder_title)).getText().toString());
        assertEquals("2 Songs", ((TextView) main.findViewById(R.id.folder_tracks_text)).getText().toString());
        RecyclerView songs = list(R.id.folder_content_recycler);
        tapRow(songs, 1, R.id.ll_main);
        assertEquals("Bravo", playing());
        assertTrue(MainActivity.mp.isPlaying());
    }

    @Test
    public void lastAddedListsSongsByDateAdded() throws Exception {
        // These times make a.wav newest, then b.wav, then c.wav; the restart rescans, and the list
        // must show newest first.
        new File(music, "Jazz/c.wav").setLastModified(1000000L);
        new File(music, "Rock/a.wav").setLastModified(3000000L);
        new File(music, "Rock/b.wav").setLastModified(2000000L);
        main = AppHost.start(music);
        selectTab("Playlist");
        click(main.findViewById(R.id.ll_last_add));
        RecyclerView added = list(R.id.last_add_recyclerview);
        assertEquals("Alpha Ann 00:03", rowText(added, 0));
        assertEquals("Bravo Ben 00:02", rowText(added, 1));
        assertEquals("Charlie Ann 00:04", rowText(added, 2));
    }

    // Rules the lists rest on.

    @Test
    public void albumCountsAreTheArtistsDistinctAlbums() throws Exception {
        // Adds a one-second song by Ann on album One, which Ann already has, so her song count
        // rises to 3 while her album count stays 2.
        AppHost.wav(new File(music, "Jazz"), "d.wav", "Delta", "Ann", "One", 1);
        main = AppHost.start(music);
        selectTab("Artist");
        RecyclerView artists = list(R.id.artist_recycleview);
        assertEquals("A Ann 2 Album 3 Song", rowText(artists, 0));
        tapRow(artists, 0, R.id.ll_all_artist);
        // The header of the artist's own list shows the same distinct-album count.
        assertEquals("2 Album", ((TextView) main.findViewById(R.id.layout_artist_list).findViewById(R.id.tv_album)).getText().toString());
    }

    @Test
    public void playlistCountsRemovalFromOneAndAnEmptiedPlaylist() {
        selectTab("Album");
        // Opens album One, whose two songs are rows 0 and 1.
        tapRow(list(R.id.recycleview), 1, 0);
        RecyclerView album = list(R.id.album_wise_list);
        // Both album songs go into a new playlist Road, then row 0 also goes into a second new
        // playlist Trip, created from picker row 0 again.
        addToPlaylist(album, 0, 0, "Road");
        addToPlaylist(album, 1, 1, null);
        addToPlaylist(album, 0, 0, "Trip");
        main.onBackPressed();
        selectTab("Tracks");
        selectTab("Playlist");
        RecyclerView playlists = list(R.id.playlist_recyclerview);
        assertEquals("Road 2 Song", rowText(playlists, 0));

        tapRow(playlists, 0, R.id.ll_all_playlist);
        RecyclerView songs = list(R.id.playlist_wise_list);
        // Both removals target row 0 because each removal shifts the remaining song up.
        tapRow(songs, 0, R.id.play_remove);
        confirm();
        tapRow(songs, 0, R.id.play_remove);
        confirm();
        main.onBackPressed();
        AppHost.idle();
        AppHost.idle();
        playlists = list(R.id.playlist_recyclerview);
        // Once Road has no songs it leaves the list, while Trip keeps the song it shares with
        // Road, so removing from one playlist leaves the other intact.
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals("Trip 1 Song", rowText(playlists, 0));
        tapRow(playlists, 0, R.id.ll_all_playlist);
        assertEquals(1, list(R.id.playlist_wise_list).getAdapter().getItemCount());
    }

    @Test
    public void twoOpenListsPlayTheirOwnSongs() {
        selectTab("Artist");
        // Ann's list has Charlie at row 0; opening album One afterwards must not replace the songs
        // behind Ann's rows.
        tapRow(list(R.id.artist_recycleview), 0, R.id.ll_all_artist);
        RecyclerView annSongs = list(R.id.artist_wise_list);
        selectTab("Album");
        tapRow(list(R.id.recycleview), 1, 0);
        selectTab("Artist");
        tapRow(annSongs, 0, R.id.ll_main);
        assertEquals("Charlie", playing());
    }

    @Test
    public void songDeletedFromFavouritesLeavesThem() {
        // Bravo is now a favourite and the favourites list is open.
        favouriteBravo();
        tapRow(list(R.id.fav_add_recyclerview), 0, R.id.more);
        // Deleting from the favourites row removes the file and also the song's favourites row in
        // the database.
        pickMenuItem(R.id.tv_delete);
        confirm();
        assertFalse(new File(music, "Rock/b.wav").exists());
        assertEquals(0, new DBFavorite(main).selectAll("MUSICPLAYER", null).getCount());
    }
}
