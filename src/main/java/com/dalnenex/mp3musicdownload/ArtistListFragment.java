/*
 * Lists the device music tracks whose artist equals SelectionState.selectedArtist;
 * ArtistFragment.showArtistSongs places it in its frame. onCreateView scans every music row and
 * copies the display name, path and id of each match into three index-aligned lists. A
 * SongListAdapter tagged "artist" then shows them.
 */
package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.library.SongListAdapter;

/**
 * Songs by the artist named in SelectionState.selectedArtist.
 */
public class ArtistListFragment extends Fragment {

	/**
	 * songNames, songPaths and songIds share indexes, one entry per matching track.
	 */
	ArrayList<String> songNames;
	ArrayList<String> songPaths;
	ArrayList<String> songIds;
	Context context;
	public static RecyclerView artistList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_artist, container,
				false);
		context=n();
		songNames = new ArrayList<String>();
		songPaths = new ArrayList<String>();
		songIds = new ArrayList<String>();

		// Projection indexes used below: 0 is _ID, 1 is DISPLAY_NAME, 2 is ARTIST and 3 is DATA.
		Cursor musicCursor = n().managedQuery(
				android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.ARTIST,
						MediaStore.Audio.Media.DATA }, "is_music != 0", null,
				null);

		while (musicCursor.moveToNext()) {

			// Exact match, as ArtistFragment counts; a song with a null artist matches no one.
			if (SelectionState.selectedArtist.equals(musicCursor.getString(2))) {
				songNames.add(musicCursor.getString(1));
				songPaths.add(musicCursor.getString(3));
				songIds.add(musicCursor.getString(0));
			}
		}

		artistList = (RecyclerView) view.findViewById(R.id.recyclerview);
		artistList.setLayoutManager(new LinearLayoutManager(artistList.getContext()));
		SongListAdapter listAdapter = new SongListAdapter(context, songNames,
				songPaths, songIds,"artist");
		artistList.setAdapter(listAdapter);

		return view;
	}

}
