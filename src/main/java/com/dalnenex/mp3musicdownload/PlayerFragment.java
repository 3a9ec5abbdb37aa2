/*
 * Runs the full-screen player: one MediaPlayer kept in SelectionState plays the track at
 * SelectionState.currentPosition of three parallel lists of titles, paths and MediaStore ids, and
 * the views, held in static fields, are kept in step with it. onCreateView binds those views,
 * restores the last queue from the "mypref" preferences or builds one from MediaStore, and hands
 * it to setPlaylist, which calls initPlayer and updateNowPlaying. Track changes go through
 * startPlayback, playNext and playPrevious, which release the old player with stopPlayer, create
 * the next one and chain playNextWhenDone so a finished or failed track advances. Each change ends
 * with startPlaybackService, and the current index and playback time are written to preferences so
 * a later launch resumes there.
 */
package com.dalnenex.mp3musicdownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.library.SongAdapter;

import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.RoundedImageView;
import com.dalnenex.mp3musicdownload.musicplayer.service_notification.NotificationService;

import java.io.File;
import java.util.ArrayList;

public class PlayerFragment extends Fragment {
    /**
     * The views are static so the static playback methods can update them; they hold whatever the
     * latest onCreateView bound, so no playback method works before it has run.
     */
    public static TextView startTimeText;
    public static TextView currentTitleText;
    public static TextView endTimeText;
    public static TextView musicTitleText;
    public static ImageView musicIconView;
    public static ImageView playButton;
    public static ImageView musicPlayButton;
    public static SeekBar seekBar;
    public static ImageView nextButton;
    public static ImageView prevButton;
    /**
     * Mirrors the play buttons; togglePlayPause and initPlayer set it together with the button
     * images.
     */
    public static boolean isPlaying = false;
    public static RecyclerView playlistView;
    public static RelativeLayout collapseLayout;
    public static RelativeLayout expandTopLayout;
    /**
     * A one-element list handed to each new SongAdapter; it is built in onCreateView, so
     * setPlaylist needs that to have run first.
     */
    public static ArrayList<Integer> itemTypes;
    /**
     * Working copy of SelectionState.currentPosition during a track change; the two are equal
     * again once startPlayback, playNext, playPrevious or initPlayer finishes.
     */
    public static int currentIndex;
    public static SongAdapter songAdapter;
    public static View rootView;
    /** Entries that playNext or playPrevious found missing or unplayable in a row. */
    static int skippedFiles;
    static RoundedImageView userImage;
    static ImageView themeBackground;
    static ImageView homeButton;
    /**
     * Both point at the "mypref" file; prefsEditor is used by playNext, playPrevious and the
     * progress loop, so onCreateView must have set it before those run.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    ImageView backButton;
    Typeface typeface;
    TextView toolbarText;

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits. For example,
     * 3,723,000 ms gives 1 hour, a remainder of 123,000, then 2 minutes and 3 seconds, so
     * "01:02:03". Leftover milliseconds are dropped, and 100 hours or more print with three or
     * more hour digits.
     */
    public static String formatTime(long time) {
        int hours = (int) (time / 3600000);
        int remainder = (int) (time % 3600000);
        int minutes = remainder / 60000;
        int seconds = (remainder % 60000)
                / 1000;
        String hourString = (hours < 10 ? "0" : "") + hours;
        String minuteString = minutes < 10 ? "0" + minutes : "" + minutes;
        String secondString = (seconds < 10 ? "0" : "") + seconds;

        return hourString + ":" + minuteString + ":" + secondString;
    }
    /**
     * Makes the given lists the shared queue and binds a new SongAdapter to them, then opens the
     * track at position through initPlayer, which starts it only if playState is non-zero. An
     * IndexOutOfBoundsException, as from a position past the end, ends the method quietly after
     * the lists have already been assigned.
     */
    public static void setPlaylist(ArrayList<String> titles, ArrayList<String> paths, ArrayList<String> ids, int position) {
        try {
            SelectionState.titleList = titles;
            SelectionState.pathList = paths;
            SelectionState.musicIdList = ids;
            SelectionState.currentPosition = position;
            songAdapter = new SongAdapter(MainActivity.instance, titles, paths,
                    ids, itemTypes);
            playlistView.setAdapter(songAdapter);
            initPlayer();
            updateNowPlaying();
        } catch (IndexOutOfBoundsException e) {

        }
    }
    /**
     * Always starts from SelectionState.currentPosition, not currentIndex, so callers must set
     * currentPosition first.
     */
    public static void startPlayback() {
        stopPlayer();
        currentIndex = SelectionState.currentPosition;
        // Reading the path here throws IndexOutOfBoundsException before any player is made if
        // currentPosition is out of range.
        Log.e("last call", SelectionState.pathList.get(currentIndex));
        // MediaPlayer.create returns null when the source cannot be opened, and nothing plays.
        SelectionState.mediaPlayer = MediaPlayer.create(MainActivity.instance, Uri.parse(SelectionState.pathList.get(currentIndex)));
        if (SelectionState.mediaPlayer != null) {
            playNextWhenDone(SelectionState.mediaPlayer);
            SelectionState.mediaPlayer.start();
        }
        updateNowPlaying();
        startPlaybackService();
    }
    /**
     * Refreshes the titles, artwork, theme background and list scroll position for currentPosition.
     * An empty playlist skips all of it, and the three lists must have the same length.
     */
    public static void updateNowPlaying() {
        int index = SelectionState.currentPosition;
        if (SelectionState.titleList.size() > 0) {
            musicTitleText.setText(SelectionState.titleList.get(index));
            currentTitleText.setText(SelectionState.titleList.get(index));

            // new Handler() binds to the calling thread's looper, so this method has to run on a
            // looper thread such as the main thread. The update fires once, unlike the repeating
            // loop in startProgressUpdates.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SelectionState.mediaPlayer != null) {
                        startTimeText.setText(formatTime(SelectionState.mediaPlayer.getCurrentPosition()));
                        seekBar.setProgress(SelectionState.mediaPlayer.getCurrentPosition());
                    }
                }
            }, 1000);
            // The artwork URI is built from the MediaStore id stored in musicIdList.
            Uri uri = Uri.parse("content://media/external/audio/media/" + SelectionState.musicIdList.get(index) + "/albumart");
            userImage.setImageURI(uri);
            prefs = MainActivity.instance.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            // Only the picked-image case is redrawn here; when boolTheme is false, the background
            // keeps whatever onCreateView set.
            if (prefs.getBoolean("boolTheme", false)) {
                if (!prefs.getString("theme", "").isEmpty()) {
                    av.c_2.a(MainActivity.instance).a(Uri.parse(prefs.getString("theme", ""))).a(themeBackground);
                }
            }
            // Scrolls to the saved "curPos" preference rather than to currentPosition, so callers
            // store the new position before calling this method.
            playlistView.b(prefs.getInt("curPos", 0));
        }
    }
    public static void startPlaybackService() {
        // Sends NotificationService the start-foreground action each time; startService delivers
        // it to the running service or creates the service first.
        Intent intent = new Intent(MainActivity.instance, NotificationService.class);
        intent.setAction(NotificationService.ACTION_START_FOREGROUND);
        MainActivity.instance.startService(intent);
    }
    /**
     * Moves back one track and wraps from the first to the last. Missing or unplayable files are
     * skipped by recursion, until each entry of the list has been tried once.
     */
    @SuppressLint("WrongConstant")
    public static void playPrevious() {
        if (SelectionState.titleList.size() == 0) {
            Toast.makeText(MainActivity.instance, "No Media Found in Your Device....", Toast.LENGTH_SHORT).show();
        } else {
            songAdapter.c();
            playlistView.invalidate();
            if (SelectionState.pathList.size() == 1) {
                File file = new File(Uri.parse(SelectionState.pathList.get(0)).getPath());
                file.exists();
            } else {
                stopPlayer();
                currentIndex = SelectionState.currentPosition;
                // Wrap around to the last song when going back from the first one.
                currentIndex = (SelectionState.currentPosition == 0) ? SelectionState.pathList.size() - 1
                        : --currentIndex;

                // Stored before the file check, so a skipped entry still moves the position and
                // the recursive call steps on from it. With five entries, position 0 gives 4 and
                // position 3 gives 2.
                SelectionState.currentPosition = currentIndex;
                File file = new File(Uri.parse(SelectionState.pathList
                        .get(currentIndex)).getPath());
                // The File is built from the URI's path part. stopPlayer has just left mediaPlayer
                // null, so a missing file keeps it null and falls into the skip branch below.
                if (file.exists()) {
                    SelectionState.mediaPlayer = MediaPlayer.create(MainActivity.instance,
                            Uri.parse(SelectionState.pathList.get(currentIndex)));
                }
                if (SelectionState.mediaPlayer == null) {
                    // With three entries that all fail, the counter goes 1, 2, 3 and the third
                    // check stops, so each entry is tried once.
                    if (++skippedFiles < SelectionState.pathList.size()) {
                        playPrevious();
                    }
                } else {
                    playNextWhenDone(SelectionState.mediaPlayer);
                    SelectionState.mediaPlayer.start();
                    SelectionState.mediaPlayer.seekTo(0);
                }
                // Each recursive level also runs this reset and the three steps after it as it
                // returns, so the next press starts a fresh count.
                skippedFiles = 0;
                // Also read back by onCreateView as the start position on the next launch.
                prefsEditor.putInt("curPos", currentIndex).commit();
                updateNowPlaying();
                startPlaybackService();
            }
        }
    }
    /**
     * Moves forward one track and wraps from the last to the first. It shares playPrevious's
     * single-entry and missing-file behaviour, including the bound on the recursion.
     */
    @SuppressLint("WrongConstant")
    public static void playNext() {
        if (SelectionState.titleList.size() == 0) {
            Toast.makeText(MainActivity.instance, "No Media Found in Your Device....", Toast.LENGTH_SHORT).show();
        } else {
            songAdapter.c();
            playlistView.invalidate();
            if (SelectionState.pathList.size() == 1) {
                File file = new File(Uri.parse(SelectionState.pathList.get(0)).getPath());
                file.exists();
            } else {
                stopPlayer();
                currentIndex = SelectionState.currentPosition;
                // Wrap around to the first song when going forward from the last one.
                currentIndex = (SelectionState.currentPosition == SelectionState.pathList.size() - 1) ? 0
                        : ++currentIndex;

                // With five entries, position 4 wraps to 0 and position 1 goes to 2; as in
                // playPrevious, the position is stored before the file check.
                SelectionState.currentPosition = currentIndex;
                File file = new File(Uri.parse(SelectionState.pathList
                        .get(currentIndex)).getPath());
                if (file.exists()) {
                    SelectionState.mediaPlayer = MediaPlayer.create(MainActivity.instance,
                            Uri.parse(SelectionState.pathList.get(currentIndex)));
                }
                if (SelectionState.mediaPlayer == null) {
                    if (++skippedFiles < SelectionState.pathList.size()) {
                        playNext();
                    }
                } else {
                    playNextWhenDone(SelectionState.mediaPlayer);
                    SelectionState.mediaPlayer.start();
                    SelectionState.mediaPlayer.seekTo(0);
                }
                skippedFiles = 0;
                prefsEditor.putInt("curPos", currentIndex).commit();
                updateNowPlaying();
                startPlaybackService();
            }
        }
    }
    /**
     * Flips between playing and paused and keeps both play buttons and playState in step.
     * playState tells initPlayer whether to autostart: 1 means playing, 0 means paused. This needs
     * a mediaPlayer: without one, as when no file of the playlist could be opened, it only says so.
     */
    @SuppressLint("WrongConstant")
    public static void togglePlayPause() {
        if (SelectionState.titleList.size() == 0 || SelectionState.mediaPlayer == null) {
            Toast.makeText(MainActivity.instance, "No Media Found in Your Device....", Toast.LENGTH_SHORT).show();
        } else if (SelectionState.mediaPlayer.isPlaying()) {
            SelectionState.playState = 0;
            SelectionState.mediaPlayer.pause();
            playButton.setBackgroundResource(R.drawable.play);
            musicPlayButton.setBackgroundResource(R.drawable.play);
            isPlaying = false;
        } else {
            SelectionState.mediaPlayer.start();
            SelectionState.playState = 1;
            playButton.setBackgroundResource(R.drawable.pause);
            musicPlayButton.setBackgroundResource(R.drawable.pause);
            isPlaying = true;
        }
        // Runs in every branch, including the toast, so the service is told after each tap.
        startPlaybackService();
    }
    /**
     * A playing player is stopped; any player, paused or prepared too, is released and cleared.
     */
    public static void stopPlayer() {
        if (SelectionState.mediaPlayer != null) {
            if (SelectionState.mediaPlayer.isPlaying()) {
                SelectionState.mediaPlayer.stop();
            }
            SelectionState.mediaPlayer.release();
            // playNext and playPrevious test this null to tell a failed create from a working
            // player.
            SelectionState.mediaPlayer = null;
        }
    }
    /**
     * A track that ends or fails moves on to the next one. Returning true marks an error handled,
     * so no completion callback follows and playNext is called once.
     */
    static void playNextWhenDone(MediaPlayer player) {
        // playNext calls stopPlayer, so the player that fired the callback is released from inside
        // its own listener.
        player.setOnCompletionListener(mp -> playNext());
        player.setOnErrorListener((mp, what, extra) -> { playNext(); return true; });
    }
    /**
     * Opens the track at SelectionState.currentPosition after releasing any old player. Unlike
     * startPlayback, it starts the player only when playState is non-zero, and it sets both play
     * buttons and isPlaying to match.
     */
    @SuppressLint("WrongConstant")
    public static void initPlayer() {
        if (SelectionState.pathList.size() == 0) {
            Toast.makeText(MainActivity.instance, "No Media Found.....", Toast.LENGTH_SHORT).show();
            return;
        } else if (SelectionState.pathList.size() > 0) {
            currentIndex = SelectionState.currentPosition;
            stopPlayer();
            // No file-existence check comes before create here, unlike playNext; a null result is
            // handled just below.
            SelectionState.mediaPlayer = MediaPlayer.create(MainActivity.instance, Uri.parse(SelectionState.pathList.get(currentIndex)));

            // A source that cannot be opened gives no player, and shows as paused.
            if (SelectionState.playState == 0 || SelectionState.mediaPlayer == null) {
                 {
                    SelectionState.playState = 0;
                    isPlaying = false;
                    playButton.setBackgroundResource(R.drawable.play);
                    musicPlayButton.setBackgroundResource(R.drawable.play);
                }
            } else {
                isPlaying = true;
                SelectionState.mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.pause);
                musicPlayButton.setBackgroundResource(R.drawable.pause);
            }
            updateNowPlaying();
            startPlaybackService();
        }
        // The early returns on an empty list and a missing player mean these listeners are reached
        // only after a player has been created.
        if (SelectionState.mediaPlayer == null) {
            return;
        }
        playNextWhenDone(SelectionState.mediaPlayer);
        SelectionState.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mPlayer) {
            }
        });
    }

    /**
     * Binds every static view before setPlaylist runs, since initPlayer and updateNowPlaying write
     * to them. The queue comes from preferences when "curArrsize" is non-zero and from MediaStore
     * otherwise, and the saved offset is applied last, once a player may exist.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_screen, container, false);
        collapseLayout = (RelativeLayout) rootView.findViewById(R.id.collapse_layout);
        expandTopLayout = (RelativeLayout) rootView.findViewById(R.id.expand_top_layout);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        // The local rootView shadows the static field, so this line is what sets the field;
        // playlistView is found through it below.
        this.rootView = rootView;
        SelectionState.isNetworkAvailable(getContext());
        // Must be filled before setPlaylist, which hands it to the new SongAdapter.
        itemTypes = new ArrayList<>();
        itemTypes.add(1);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        currentTitleText = (TextView) rootView.findViewById(R.id.tv_current_title);
        toolbarText = (TextView) rootView.findViewById(R.id.tbarTV);
        homeButton = (ImageView) rootView.findViewById(R.id.iv_home);
        themeBackground = (ImageView) rootView.findViewById(R.id.iv_playback);
        userImage = (RoundedImageView) rootView.findViewById(R.id.iv_user_image);
        nextButton = (ImageView) rootView.findViewById(R.id.iv_next);
        prevButton = (ImageView) rootView.findViewById(R.id.iv_prev);
        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        musicIconView = (ImageView) rootView.findViewById(R.id.iv_music_icon);
        musicPlayButton = (ImageView) rootView.findViewById(R.id.iv_music_play);
        startTimeText = (TextView) rootView.findViewById(R.id.start_time);
        endTimeText = (TextView) rootView.findViewById(R.id.end_time);
        musicTitleText = (TextView) rootView.findViewById(R.id.tv_music_title);
        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        playlistView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();

            }
        });
        musicPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by the timers, which would
                // otherwise seek the player to its own position every second.
                if (fromUser && SelectionState.mediaPlayer != null) {
                    SelectionState.mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        playlistView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme", "").isEmpty()) {
                av.c_2.b(getContext()).a(Uri.parse(prefs.getString("theme", ""))).a(themeBackground);
            }
        } else if (!prefs.getString("theme", "").isEmpty()) {
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).a(themeBackground);
        }
        // Cleared so that the adapter in use after this point is the one setPlaylist builds.
        songAdapter = null;
        ArrayList<String> pathList = new ArrayList<>();
        // The saved queue is kept as indexed keys: a curArrsize of 3 reads curArr0 to curArr2 for
        // paths, with matching curArrTitle and curArrMusic keys for titles and ids.
        int size = prefs.getInt("curArrsize", 0);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                pathList.add(prefs.getString("curArr" + i, ""));
            }
        }
        ArrayList<String> titleList = new ArrayList<String>();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                titleList.add(prefs.getString("curArrTitle" + i, ""));
            }
        }
        ArrayList<String> musicIdList = new ArrayList<String>();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                musicIdList.add(prefs.getString("curArrMusic" + i, ""));
            }
        }
        int pos = prefs.getInt("curPos", 0);
        // Only the path count decides, so any saved queue wins over MediaStore, and the saved
        // curPos becomes the start index.
        if (pathList.size() > 0) {
            SelectionState.titleList = titleList;
            SelectionState.pathList = pathList;
            SelectionState.musicIdList = musicIdList;
            setPlaylist(SelectionState.titleList, SelectionState.pathList, SelectionState.musicIdList, pos);
        } else {
            // With no saved queue, the queue is built afresh from every MediaStore row whose
            // IS_MUSIC is non-zero. Display name is used as the title, DATA as the path and _ID as
            // the id.
            Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME
            }, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
            while (cursor.moveToNext()) {
                titleList.add(cursor.getString(3));
                pathList.add(cursor.getString(2));
                musicIdList.add(cursor.getString(0));
            }
            // A fresh queue always starts at index 0 and ignores curPos; rows come in the
            // provider's default order because no sort order is passed.
            setPlaylist(titleList, pathList, musicIdList, 0);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.collapsePanel();
            }
        });

        musicTitleText.setTypeface(typeface);
        toolbarText.setTypeface(typeface);
        currentTitleText.setTypeface(typeface);
        startTimeText.setTypeface(typeface);
        endTimeText.setTypeface(typeface);

        // Restores the last saved playback offset, when a player was created.
        startProgressUpdates();
        // "time" is written every second by startProgressUpdates, whose first tick comes a second
        // after it is called, so this seek reads the previous session's value before any new one
        // is saved.
        int time = prefs.getInt("time", 0);
        if (time != 0 && SelectionState.mediaPlayer != null) {
            SelectionState.mediaPlayer.seekTo(time);
            seekBar.setProgress(time);
        }
        return rootView;
    }

    /**
     * Polls the player once a second on the calling thread's looper. Each tick sets the bar's
     * maximum to the duration, so a new track's length is picked up, and saves the position under
     * "time". The loop reschedules only while a player exists: a tick that finds none ends it, and
     * only another call restarts it.
     */
    public void startProgressUpdates() {
        Handler handler = new Handler();
        // Refreshes the seek bar and time labels every second while a player exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SelectionState.mediaPlayer != null) {
                    seekBar.setMax(SelectionState.mediaPlayer.getDuration());
                    endTimeText.setText(formatTime(SelectionState.mediaPlayer.getDuration()));
                    startTimeText.setText(formatTime(SelectionState.mediaPlayer.getCurrentPosition()));
                    seekBar.setProgress(SelectionState.mediaPlayer.getCurrentPosition());
                    prefsEditor.putInt("time", SelectionState.mediaPlayer.getCurrentPosition()).commit();
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
}
