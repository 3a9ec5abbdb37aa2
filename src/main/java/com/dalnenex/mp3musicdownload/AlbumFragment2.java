/*
 * Lists the device music tracks whose album equals SelectionState.selectedAlbum, shown through a
 * SongListAdapter tagged "albums". onCreateView scans every music row once and copies the display
 * name, file path and id of each match into three index-aligned lists, which it hands to the
 * adapter.
 */
package com.dalnenex.mp3musicdownload;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.library.SongListAdapter;

/**
 * Songs of the album named in SelectionState.selectedAlbum.
 */
public class AlbumFragment2 extends Fragment {

	/**
	 * songNames, songPaths and songIds share indexes, one entry per matching track.
	 */
	ArrayList<String> songNames;
	ArrayList<String> songPaths;
	ArrayList<String> songIds;
	public static RecyclerView albumList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_album, container,
				false);

		songNames = new ArrayList<String>();
		songPaths = new ArrayList<String>();
		songIds = new ArrayList<String>();

		Cursor musicCursor = n().managedQuery(
				android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.ALBUM,
						MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.AudioColumns.DURATION },
				"is_music != 0", null, null);

		while (musicCursor.moveToNext()) {

			// Column 2 is ALBUM in the projection; the match is exact and case-sensitive. Columns
			// 1, 3 and 0 give the name, path and id.
			if (musicCursor.getString(2).equals(SelectionState.selectedAlbum)) {
				Log.e("albumname", musicCursor.getString(2));
				Log.e("myalbumname", SelectionState.selectedAlbum);
				songNames.add(musicCursor.getString(1));
				songPaths.add(musicCursor.getString(3));
				songIds.add(musicCursor.getString(0));
			}
		}

		albumList = (RecyclerView) view.findViewById(R.id.recyclerview);
		albumList.setLayoutManager(new LinearLayoutManager(albumList.getContext()));
		SongListAdapter listAdapter = new SongListAdapter(n(), songNames,
				songPaths,songIds, "albums");
		albumList.setAdapter(listAdapter);

		return view;
	}
}
