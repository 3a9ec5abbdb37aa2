/*
 * Covers the playlists page: creating a named playlist from the name dialog, opening it, choosing
 * its songs in the add-song picker, and deleting it. Results are checked both in the lists and in
 * PlaylistDatabase. The helpers assume page 3 is selected, and pickSongs also assumes a playlist
 * is open, because they tap static views held by PlaylistFragment, PlaylistSongsFragment and
 * AddSongFragment.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistsPageTest extends AppTestBase {

    /**
     * Opens the name dialog, types name and confirms. The dialog is returned so that callers can
     * check whether a refused name left it open.
     */
    private static Dialog nameDialog(String name) {
        PlaylistFragment.addPlaylistButton.performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editPlaylistname)).setText(name);
        tap(dialog, R.id.tvYes);
        return dialog;
    }

    private static void openPlaylist(int row) {
        PlaylistFragment.playlistList.getChildAt(row).performClick();
    }

    /** In the open playlist, picks songs: taps the picker rows given, then Done. */
    private static void pickSongs(int... rows) {
        tap(PlaylistSongsFragment.rootView, R.id.add_layout);
        for (int row : rows) {
            AddSongFragment.songList.getChildAt(row).performClick();
        }
        // Done is the add_layout inside the picker's container. It is a different view from the
        // add_layout in the playlist's root that opened the picker.
        tap(PlaylistFragment.songPickerContainer, R.id.add_layout);
    }

    private static int checkIcon(int row) {
        View check = AddSongFragment.songList.getChildAt(row).findViewById(R.id.ivCheck);
        return shadowOf(check.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playlistIsCreatedFilledWithPickedSongsAndPlays() throws Exception {
        addThreeSongs();
        startMain();
        MainActivity.selectPage(3);
        nameDialog("Mix");
        assertEquals(Arrays.asList("Mix"), rowTexts(PlaylistFragment.playlistList));

        openPlaylist(0);
        assertEquals(View.VISIBLE, PlaylistFragment.detailContainer.getVisibility());
        assertEquals(0, PlaylistSongsFragment.playlistView.getChildCount());
        tap(PlaylistSongsFragment.rootView, R.id.add_layout);
        assertEquals(Arrays.asList("Tide.mp3", "Stones.mp3", "Road.mp3"), rowTexts(AddSongFragment.songList));
        AddSongFragment.songList.getChildAt(0).performClick();
        AddSongFragment.songList.getChildAt(2).performClick();
        // Picked rows show the checked drawable and the others show uncheck, so checkIcon tells
        // which songs are picked.
        assertEquals(R.drawable.checked, checkIcon(0));
        assertEquals(R.drawable.uncheck, checkIcon(1));
        // A row reused for a song without an album id drops the art it showed.
        AddSongFragment.adapter.albumIds.set(1, "");
        assertNull(reboundArt(AddSongFragment.adapter, AddSongFragment.songList, 0, 1).getDrawable());
        tap(PlaylistFragment.songPickerContainer, R.id.add_layout);

        RecyclerView songs = PlaylistSongsFragment.playlistView;
        // Only the picked rows, 0 and 2, are stored, and they keep their list order.
        assertEquals(Arrays.asList("Tide.mp3", "Road.mp3"), rowTexts(songs));
        songs.getChildAt(1).performClick();
        idle();
        assertEquals("Road.mp3", PlayerFragment.musicTitleText.getText().toString());
        assertTrue(SelectionState.mediaPlayer.isPlaying());
    }

    @Test
    public void emptyAndDuplicateNamesAreRefusedAndDeleteAsksThenRemovesThePlaylistAndItsSongs() throws Exception {
        addSong("Ann", "Blue", "Tide");
        startMain();
        MainActivity.selectPage(3);
        Dialog empty = nameDialog("");
        assertEquals("Please enter playlist name", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        nameDialog("Mix");
        nameDialog("Mix");
        // The second "Mix" is refused with a toast, and the list still has one row.
        assertEquals("This Playlist is alerady available", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Mix"), rowTexts(PlaylistFragment.playlistList));
        openPlaylist(0);
        pickSongs(0);

        PlaylistFragment.playlistList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Tapping no on the confirm dialog keeps the playlist. Tapping yes removes the row, and
        // afterwards the database holds no playlists and no songs under id 1, the first playlist's
        // id.
        tap(latestDialog(), R.id.tvNo);
        assertEquals(1, PlaylistFragment.playlistList.getChildCount());
        PlaylistFragment.playlistList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tap(latestDialog(), R.id.tvYes);
        assertEquals(0, PlaylistFragment.playlistList.getChildCount());
        PlaylistDatabase database = new PlaylistDatabase(app);
        assertFalse(database.getAllPlaylists().moveToFirst());
        assertFalse(database.getPlaylistSongs(1).moveToFirst());
    }

    @Test
    public void pickerKeepsStoredSongsCheckedAddsNewlyCheckedAndRemovesUnchecked() throws Exception {
        addThreeSongs();
        startMain();
        MainActivity.selectPage(3);
        nameDialog("Mix");
        openPlaylist(0);
        pickSongs(0, 1);
        tap(PlaylistSongsFragment.rootView, R.id.add_layout);
        // Reopening the picker shows stored songs as checked. Unchecking Tide and checking Road
        // then leaves Stones and Road: the song that stays checked is kept, the newly checked one
        // is added and the unchecked one is removed.
        assertEquals(R.drawable.checked, checkIcon(1));
        AddSongFragment.songList.getChildAt(0).performClick();
        AddSongFragment.songList.getChildAt(2).performClick();
        tap(PlaylistFragment.songPickerContainer, R.id.add_layout);
        assertEquals(Arrays.asList("Stones.mp3", "Road.mp3"), rowTexts(PlaylistSongsFragment.playlistView));
    }
}
