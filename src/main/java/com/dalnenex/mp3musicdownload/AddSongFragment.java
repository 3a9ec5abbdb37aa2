/*
 * Lets the user tick device music tracks to put into, or take out of, the playlist whose id is
 * SelectionState.selectedPlaylistId. onCreateView builds four index-aligned static lists with one
 * entry per MediaStore music row, and pre-ticks a row when its display name equals a song name
 * already stored for that playlist. toggleSelection flips one flag and redraws the list.
 * syncPlaylist, run when the add layout is clicked, writes the differences to PlaylistDatabase.
 * Both static methods read the lists onCreateView builds, so they need it to have run first.
 */
package com.dalnenex.mp3musicdownload;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.library.SelectableSongAdapter;

/**
 * Picker listing all device music with checkboxes for the playlist whose id is
 * SelectionState.selectedPlaylistId. State is static so the adapter can call toggleSelection.
 */
public class AddSongFragment extends Fragment {

	RelativeLayout addLayout;
	/**
	 * songIds, checkedFlags, songNames and songPaths share indexes: entry i of each describes the
	 * same MediaStore row.
	 */
	static ArrayList<String> songIds;
	/**
	 * Each flag is the string "1" for ticked or "0" for not ticked.
	 */
	static ArrayList<String> checkedFlags;
	/**
	 * Holds the names stored for the playlist when the view was built; syncPlaylist compares
	 * against this snapshot and does not reload it.
	 */
	static ArrayList<String> playlistSongNames;
	static ArrayList<String> songNames;
	public static SelectableSongAdapter adapter;
	static ArrayList<String> songPaths;
	public static RecyclerView songList;
	public static PlaylistDatabase database;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plist_add_song,
				container, false);
		addLayout = (RelativeLayout) view.findViewById(R.id.add_layout);

		songIds = new ArrayList<String>();

		database = new PlaylistDatabase(n());

		playlistSongNames = new ArrayList<String>();
		Cursor playlistRows = database
				.getPlaylistSongs(SelectionState.selectedPlaylistId);

		while (playlistRows.moveToNext()) {
			// Column 1 is pls_name, from the column order getPlaylistSongs selects.
			playlistSongNames.add(playlistRows.getString(1));
		}
		playlistRows.close();

		songPaths = new ArrayList<String>();
		checkedFlags = new ArrayList<String>();
		songNames = new ArrayList<String>();

		addLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Writes the changes before switching to the detail view, so PlaylistSongsFragment
				// reads the updated rows.
				syncPlaylist();
				SelectionState.screenDepth = 1;
				PlaylistFragment.showPlaylistDetail();
			}
		});

		Cursor musicCursor = n().managedQuery(
				android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.AudioColumns.TITLE,
						MediaStore.Audio.AudioColumns.DURATION },
				"is_music != 0", null, null);

		while (musicCursor.moveToNext()) {
			// Indexes follow the projection above: 0 is _ID, 2 is DISPLAY_NAME and 3 is DATA.
			songNames.add(musicCursor.getString(2));
			songPaths.add(musicCursor.getString(3));
			songIds.add(musicCursor.getString(0));
			boolean inPlaylist = false;
			for (int i = 0; i < playlistSongNames.size(); i++) {
				if (playlistSongNames.get(i).equals(musicCursor.getString(2))) {
					inPlaylist = true;
					break;
				}
			}
			// For example, if the playlist stores "a.mp3", the track whose display name is "a.mp3"
			// starts ticked.
			checkedFlags.add(inPlaylist ? "1" : "0");
		}

		adapter = new SelectableSongAdapter(n(), songNames, checkedFlags,
				songIds);
		songList = (RecyclerView) view.findViewById(R.id.recyclerview);
		songList.setLayoutManager(new LinearLayoutManager(songList.getContext()));
		songList.setAdapter(adapter);

		return view;
	}

	/**
	 * A ticked row whose name is not in playlistSongNames is inserted with its path and id. An
	 * unticked row whose name is there is deleted by its path. For example, with names ["a","b"],
	 * flags ["1","0"] and stored ["b"], "a" is added and "b" is removed.
	 */
	public static void syncPlaylist() {
		for (int i = 0; i < checkedFlags.size(); i++) {
			if (checkedFlags.get(i).equals("1")) {
				boolean alreadyAdded = false;
				for (int j = 0; j < playlistSongNames.size(); j++) {
					if (playlistSongNames.get(j).equals(songNames.get(i))) {
						alreadyAdded = true;
					}
				}
				if (alreadyAdded == false) {
						database.addSongToPlaylist(songNames.get(i),
								songPaths.get(i), SelectionState.selectedPlaylistId,songIds.get(i));

				}
			} else {
				for (int j = 0; j < playlistSongNames.size(); j++) {
					try {
					if (playlistSongNames.get(j).equals(songNames.get(i))) {
							database.removeSongByPath(songPaths.get(i));
							break;
					}
					} catch(Exception e) {}
				}

			}
		}
	}

	/**
	 * pos must be a valid index into checkedFlags; "1" becomes "0" and anything else becomes "1".
	 */
	public static void toggleSelection(int pos) {
		checkedFlags.set(pos, checkedFlags.get(pos).equals("1") ? "0" : "1");
		adapter.c();
		songList.invalidate();
	}
}
