package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Process-wide mutable state shared across screens; nothing here is synchronized.
 */
public class SelectionState {
    public static int pageIndex,  pageCount;


    public static String selectedPath;
    public static String selectedName;
    public static int selectedCount;

    public static String currentSong ="";
    public  static MediaPlayer mediaPlayer;
    public static int playbackState;

    public static ArrayList<String> songList= new ArrayList<>();
    public static ArrayList<String> albumList= new ArrayList<>();
    public static ArrayList<String> artistList= new ArrayList<>();


    /**
     * Grid positions stored as strings, filled and cleared by the theme picker.
     */
    public static ArrayList<String> selectedPositions= new ArrayList<>();


    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
