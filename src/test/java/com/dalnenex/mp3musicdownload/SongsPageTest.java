/*
 * Checks the songs page list and each row's more menu. The menu plays a song, shares it, jumps to
 * the artists, albums or playlists page, and adds the song to a playlist, which includes creating
 * a playlist from the picker dialog. Rows come from pageList page 0 after startMain, and each menu
 * opens as a PopupWindow found through the application's shadow.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongsPageTest extends AppTestBase {

    /** Opens row's more menu and taps one of its entries. */
    private void more(RecyclerView songs, int row, int entry) {
        songs.getChildAt(row).findViewById(R.id.ivMore).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        // Idling after the entry's click runs the work it posted before the caller makes its
        // assertions.
        idle();
    }

    @Test
    public void songsPageListsMusicTapPlaysAndTheMoreMenuActs() throws Exception {
        addSong("Ann", "Blue", "Tide");
        String stones = addSong("Rivers", "Delta", "Stones");
        addSong("Rivers", "Delta", "Road");
        MainActivity main = startMain();
        RecyclerView songs = pageList(main, 0);
        assertEquals(Arrays.asList("Tide.mp3", "Stones.mp3", "Road.mp3"), rowTexts(songs));

        songs.getChildAt(1).performClick();
        idle();
        assertEquals("Stones.mp3", PlayerFragment.musicTitleText.getText().toString());
        assertTrue(SelectionState.mediaPlayer.isPlaying());

        more(songs, 2, R.id.playAll);
        assertEquals("Road.mp3", PlayerFragment.musicTitleText.getText().toString());

        more(songs, 1, R.id.ShareAll);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals(new File(stones).getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        ViewPager pager = main.findViewById(R.id.viewPager);
        more(songs, 0, R.id.ArtistAll);
        // The artist, album and playlist entries move the pager to pages 1, 2 and 3. With no
        // playlist yet, the playlist entry also shows a toast asking to create one first.
        assertEquals(1, pager.getCurrentItem());
        more(songs, 0, R.id.albumAll);
        assertEquals(2, pager.getCurrentItem());
        more(songs, 0, R.id.playlistAll);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Create Playlist first....", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills in and confirms the name dialog opened by the playlists page's add button.
     */
    private static void createPlaylist(MainActivity main, String name) {
        PlaylistFragment.addPlaylistButton.performClick();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editPlaylistname)).setText(name);
        tap(dialog, R.id.tvYes);
    }

    @Test
    public void addToPlaylistFilesUnderThePickedPlaylistAndCreateRefusesEmptyAndDuplicateNames() throws Exception {
        addSong("Ann", "Blue", "Tide");
        MainActivity main = startMain();
        createPlaylist(main, "Old");
        createPlaylist(main, "Rock");
        PlaylistFragment.playlistList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tap(latestDialog(), R.id.tvYes);
        RecyclerView songs = pageList(main, 0);

        // Rock is the only row left, but its id is 2: the song goes under that id.
        more(songs, 0, R.id.playlistAll);
        ListView picker = latestDialog().findViewById(R.id.playListView);
        // Picking row 0 in the playlist dialog files the song under that row's stored id.
        // getPlaylistSongs(2) finds it, with the file name in column 1.
        shadowOf(picker).performItemClick(0);
        Cursor rock = new PlaylistDatabase(app).getPlaylistSongs(2);
        assertTrue(rock.moveToFirst());
        assertEquals("Tide.mp3", rock.getString(1));

        more(songs, 0, R.id.playlistAll);
        // plBtn opens the create dialog over the picker. Empty and duplicate names each keep the
        // dialog open and show a toast.
        tap(latestDialog(), R.id.plBtn);
        Dialog create = latestDialog();
        tap(create, R.id.tvYes);
        assertEquals("Please enter playlist name", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.editPlaylistname)).setText("Rock");
        tap(create, R.id.tvYes);
        assertEquals("This Playlist is alerady available", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        ((EditText) create.findViewById(R.id.editPlaylistname)).setText("Jazz");
        tap(create, R.id.tvYes);
        // A new name closes the create dialog and appends Jazz to playlistNames. The picker
        // refreshes to two rows, with plBtn still shown.
        assertFalse(create.isShowing());
        assertEquals(Arrays.asList("Rock", "Jazz"), PlaylistFragment.playlistNames);
        assertEquals(2, ((ListView) latestDialog().findViewById(R.id.playListView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.plBtn).getVisibility());
    }
}
