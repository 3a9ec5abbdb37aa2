/*
 * Process-wide static state shared across screens: playback position and state, the chosen artist,
 * album and playlist, a media player, parallel lists of music ids, paths and titles, and the grid
 * positions picked for a theme, plus one connectivity check.
 */
package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class SelectionState {
    public static int currentPosition,  playState;


    public static String selectedArtist;
    public static String selectedAlbum;
    public static int selectedPlaylistId;

    public static String detailSource ="";
    public  static MediaPlayer mediaPlayer;
    public static int screenDepth;

    public static ArrayList<String> musicIdList= new ArrayList<>();
    public static ArrayList<String> pathList= new ArrayList<>();
    public static ArrayList<String> titleList= new ArrayList<>();


    /**
     * Holds positions as strings. ThemeFragment2 replaces this list on each onCreateView and adds
     * or removes String.valueOf(position) on each tap.
     */
    public static ArrayList<String> selectedPositions= new ArrayList<>();


    /**
     * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
     * when one exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
