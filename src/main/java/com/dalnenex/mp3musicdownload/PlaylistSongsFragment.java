/*
 * Shows the songs of one saved playlist and opens the song picker when the add row is tapped.
 * onCreateView creates the lists and the PlaylistDatabase helper, then calls reloadSongs, which
 * fills the lists from the database and attaches a fresh PlaylistAdapter2. reloadSongs reads
 * rootView, so it works only after onCreateView has run.
 */
package com.dalnenex.mp3musicdownload;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.library.PlaylistAdapter2;

import java.util.ArrayList;

/**
 * Lists the songs of the playlist whose id is SelectionState.selectedPlaylistId, read from
 * PlaylistDatabase.
 */
public class PlaylistSongsFragment extends Fragment {
    public static View rootView;
    public static RecyclerView playlistView;
    RelativeLayout addLayout;
    PlaylistDatabase dbHelper;
    /**
     * Parallel lists: index i of each describes the same database row.
     */
    ArrayList<String> songTitles, songIds, songPaths, musicIds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_sub_plist, container, false);
        rootView = view;
        addLayout = (RelativeLayout) view.findViewById(R.id.add_layout);
        songTitles = new ArrayList<String>();
        songIds = new ArrayList<String>();
        songPaths = new ArrayList<String>();
        musicIds = new ArrayList<String>();
        dbHelper = new PlaylistDatabase(getActivity());
        reloadSongs();
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistFragment.showSongPicker();
                // Depth 2: the song picker is the screen shown.
                SelectionState.screenDepth = 2;
            }
        });
        return view;
    }
    /**
     * Rebuilds the list from the database. The cursor columns are read as 0 row id, 1 title, 2
     * music id and 3 path.
     */
    public void reloadSongs() {
        // Cleared in place, so a reload refills the same list objects rather than appending
        // duplicates.
        songTitles.clear();
        songIds.clear();
        songPaths.clear();
        musicIds.clear();
        Cursor cursor = dbHelper.getPlaylistSongs(SelectionState.selectedPlaylistId);

        while (cursor.moveToNext()) {
            songIds.add(cursor.getString(0));
            songTitles.add(cursor.getString(1));
            songPaths.add(cursor.getString(3));
            musicIds.add(cursor.getString(2));
        }
        cursor.close();
        playlistView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // A new layout manager and a new adapter are set on each reload.
        playlistView.setLayoutManager(new LinearLayoutManager(playlistView.getContext()));
        playlistView.setAdapter(new PlaylistAdapter2(getActivity(),
                songTitles, songIds, songPaths, musicIds));
    }
}
