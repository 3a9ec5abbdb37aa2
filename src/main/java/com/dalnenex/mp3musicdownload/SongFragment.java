/*
 * Lists each audio file the media store marks as music in a RecyclerView, after loading the header
 * image from the stored theme preference by the same rule as the other pages. onCreateView fills
 * three parallel lists from one cursor: display names, file paths and ids, one entry per row in
 * the same order. It passes them to SongListAdapter with the mode string "all".
 */
package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.library.SongListAdapter;

import java.util.ArrayList;

public class SongFragment extends Fragment {

    private RecyclerView songList;
    private String title;
    ArrayList<String> songNames;
    ArrayList<String> songPaths;
    ArrayList<String> songIds;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static, so each onCreateView replaces it with the image of the newest view.
     */
    public static ImageView homeImage;

    public static SongFragment newInstance(String text) {

        SongFragment fragment = new SongFragment();
        Bundle args = new Bundle();
        args.putString("title", text);

        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        homeImage = (ImageView) v.findViewById(R.id.iv_home);

        prefs = n().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // boolTheme true means "theme" is a full URI; false means it is an asset file name.
        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme","").isEmpty()){
                av.c_2.b(l()).a(Uri.parse(prefs.getString("theme", ""))).a(homeImage);
            }
        } else {
            if (!prefs.getString("theme","").isEmpty()){
                av.c_2.b(l()).a(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).a(homeImage);
            }
        }

        songNames = new ArrayList<String>();
        songPaths = new ArrayList<String>();
        songIds = new ArrayList<String>();

        // IS_MUSIC != 0 leaves out audio not flagged as music. No sort order is given, so rows
        // arrive in the provider's default order. The cursor comes from managedQuery, whose
        // cursors the activity manages, and it isn't closed here.
        Cursor cursor = n().managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        while (cursor.moveToNext()) {
            // Names come from DISPLAY_NAME at index 3, the file name, not from TITLE at index 1;
            // path and id are added in the same step so the lists stay parallel.
            songNames.add(cursor.getString(3));
            songPaths.add(cursor.getString(2));
            songIds.add(cursor.getString(0));
        }
       songList = (RecyclerView) v.findViewById(R.id.recyclerview);
        songList.setLayoutManager(new LinearLayoutManager(songList.getContext()));
        songList.setAdapter(new SongListAdapter(n(), songNames, songPaths, songIds, "all"));
        return v;
    }

    /**
     * Reads back the "title" string that newInstance stored through g.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        title = j().getString("title");

    }
}
