/*
 * Checks the sliding player panel: its queue, play and pause, timing labels, next and previous,
 * skipping of unplayable files, the foreground notification, and how the queue persists across
 * restarts. PlayerFragment and SelectionState expose the views, media player, queue and current
 * position as static fields, which the tests read after each tap. Playback runs on Robolectric's
 * shadow media player, so completions are fired by hand and time advances by idling the main
 * looper. Values saved in the mypref preferences carry over from one activity start to the next.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.dalnenex.mp3musicdownload.musicplayer.service_notification.NotificationService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerPanelTest extends AppTestBase {

    private String title() {
        return PlayerFragment.musicTitleText.getText().toString();
    }

    /** Runs the service as the system would for the last start the player asked for. */
    private Notification notification() {
        Intent last = null;
        // Drains every service start the app has asked for and keeps only the last, so the
        // notification matches the latest player state and not an earlier one.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        assertEquals(NotificationService.ACTION_START_FOREGROUND, last.getAction());
        NotificationService service = Robolectric.buildService(NotificationService.class, last).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void panelQueuesAllMusicPlaysPausesSeeksAndPostsTheNotification() throws Exception {
        addThreeSongs();
        MainActivity main = startMain();
        // With no saved queue, the panel queues all music in the order it was added and shows the
        // first track, paused.
        assertEquals(Arrays.asList("Tide.mp3", "Stones.mp3", "Road.mp3"), rowTexts(PlayerFragment.playlistView));
        assertEquals("Tide.mp3", title());
        assertFalse(SelectionState.mediaPlayer.isPlaying());

        tap(main.getWindow().getDecorView(), R.id.iv_music_play);
        assertTrue(SelectionState.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(PlayerFragment.playButton.getBackground()).getCreatedFromResId());
        Notification playing = notification();
        assertEquals("Tide.mp3", playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Playing", playing.extras.getString(Notification.EXTRA_TEXT));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After two seconds of looper time the labels have updated. The player's 200000 ms
        // duration reads 00:03:20 and becomes the seek bar maximum, and the position reads
        // 00:00:02.
        assertEquals("00:03:20", PlayerFragment.endTimeText.getText().toString());
        assertEquals(200000, PlayerFragment.seekBar.getMax());
        assertEquals("00:00:02", PlayerFragment.startTimeText.getText().toString());

        PlayerFragment.playlistView.getChildAt(2).performClick();
        idle();
        assertEquals("Road.mp3", title());
        // Completion on the last queue entry wraps around to the first, Tide.
        shadowOf(SelectionState.mediaPlayer).invokeCompletionListener();
        assertEquals("Tide.mp3", title());
        tap(main.getWindow().getDecorView(), R.id.iv_play);
        assertFalse(SelectionState.mediaPlayer.isPlaying());
        assertEquals("Paused", notification().extras.getString(Notification.EXTRA_TEXT));

        MainActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        assertEquals(View.VISIBLE, PlayerFragment.expandTopLayout.getVisibility());
        assertEquals(View.GONE, PlayerFragment.collapseLayout.getVisibility());
        tap(main.getWindow().getDecorView(), R.id.iv_back);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, MainActivity.slidingPanel.getPanelState());
        assertEquals(View.VISIBLE, PlayerFragment.collapseLayout.getVisibility());

        // A new panel with still no saved queue queues the music once, not again on top.
        MainActivity.showPlayScreen();
        idle();
        assertEquals(Arrays.asList("Tide.mp3", "Stones.mp3", "Road.mp3"), rowTexts(PlayerFragment.playlistView));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        addThreeSongs();
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        tap(root, R.id.iv_prev);
        assertEquals("Road.mp3", title());
        // Previous from the first entry wraps to the last entry, index 2, and that position is
        // saved as curPos in mypref.
        assertEquals(2, main.getSharedPreferences("mypref", 0).getInt("curPos", -1));
        tap(root, R.id.iv_next);
        assertEquals("Tide.mp3", title());
        tap(root, R.id.iv_next);
        assertEquals("Stones.mp3", title());
        assertEquals(1, SelectionState.currentPosition);
        assertTrue(SelectionState.mediaPlayer.isPlaying());
        // The track that next started moves on when it ends.
        shadowOf(SelectionState.mediaPlayer).invokeCompletionListener();
        assertEquals("Road.mp3", title());
        assertTrue(SelectionState.mediaPlayer.isPlaying());
    }

    @Test
    public void unplayableAndMissingFilesAreSkippedAndAQueueWithNoneLeftNeitherLoopsNorCrashes() throws Exception {
        String tide = addSong("Ann", "Blue", "Tide");
        String stones = addSong("Bo", "Delta", "Stones");
        String road = addSong("Bo", "Delta", "Road");
        // addException makes the shadow player throw when Stones is set as its data source. Next
        // from Tide therefore skips Stones and lands on Road, which plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stones), new IOException("undecodable"));
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        View root = first.get().getWindow().getDecorView();
        tap(root, R.id.iv_next);
        assertEquals("Road.mp3", title());
        assertTrue(SelectionState.mediaPlayer.isPlaying());

        // Removed files, which the device can no longer open either.
        for (String path : Arrays.asList(tide, stones, road)) {
            assertTrue(new File(path).delete());
            ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("removed"));
        }
        // With every file deleted and unopenable, next finds no playable entry and stays on Road
        // instead of cycling. Play then shows the no-media toast.
        tap(root, R.id.iv_next);
        assertEquals("Road.mp3", title());
        tap(root, R.id.iv_play);
        assertEquals("No Media Found in Your Device....", ShadowToast.getTextOfLatestToast());

        // The saved queue's track is gone when the panel opens again at its saved offset.
        first.pause().stop();
        // The saved offset of 5000 ms belongs to a track that no longer opens. The restarted panel
        // still shows Road.mp3, with the play icon.
        app.getSharedPreferences("mypref", 0).edit().putInt("time", 5000).commit();
        startMain();
        assertEquals("Road.mp3", title());
        assertEquals(R.drawable.play, shadowOf(PlayerFragment.playButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aStripRowReusedForAQueueEntryWithoutAMusicIdDropsTheArtItShowed() throws Exception {
        addThreeSongs();
        startMain();
        // An empty music id for entry 1 makes the row rebound from entry 0 clear its image rather
        // than keep entry 0's art.
        SelectionState.musicIdList.set(1, "");
        assertNull(reboundArt(PlayerFragment.songAdapter, PlayerFragment.playlistView, 0, 1).getDrawable());
    }

    @Test
    public void stopSavesTheQueueAndTheNextStartRestoresIt() throws Exception {
        addThreeSongs();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity.selectPage(1);
        // The second artist row holds Stones and Road. Tapping its second song makes those two the
        // queue, with Road playing.
        ArtistFragment.artistList.getChildAt(1).performClick();
        ArtistListFragment.artistList.getChildAt(1).performClick();
        idle();
        assertEquals("Road.mp3", title());
        // Pausing and stopping the activity saves that queue, so the next start restores it
        // instead of queueing all music.
        first.pause().stop();

        startMain();
        assertEquals(Arrays.asList("Stones.mp3", "Road.mp3"), rowTexts(PlayerFragment.playlistView));
        assertEquals("Road.mp3", title());
    }

    @Test
    public void formatTimePadsEachPartAndLeavesHoursUncapped() {
        // Milliseconds are cut down to whole seconds, so 59999 shows 00:00:59, and 3725000 splits
        // into 1 h, 2 min and 5 s. Hours are neither wrapped nor limited to two digits, so
        // 360000000 ms shows 100:00:00.
        assertEquals("00:00:00", PlayerFragment.formatTime(0));
        assertEquals("00:00:59", PlayerFragment.formatTime(59999));
        assertEquals("01:02:05", PlayerFragment.formatTime(3725000));
        assertEquals("100:00:00", PlayerFragment.formatTime(360000000L));
    }
}
