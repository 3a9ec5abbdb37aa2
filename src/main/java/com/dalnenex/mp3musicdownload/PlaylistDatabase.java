/*
 * Stores playlists and their songs in the SQLite file "MusicPip.db" at schema version 1. Table
 * playlist holds names; playlist_songs holds a name, path and media id for each song, with cat_id
 * naming its playlist. The query methods return open cursors that the caller closes. The add
 * methods return true, and the remove and delete methods return whether at least one row was
 * removed.
 */
package com.dalnenex.mp3musicdownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlaylistDatabase extends SQLiteOpenHelper {

	public PlaylistDatabase(Context context) {
		super(context, "MusicPip.db", null, 1);
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE playlist(playlist_id INTEGER PRIMARY KEY, playlist_name TEXT)");

		// pls_music_id keeps the MediaStore _ID as text; cat_id holds the owning playlist_id.
		database.execSQL("CREATE TABLE playlist_songs(pls_id INTEGER PRIMARY KEY, pls_name TEXT, pls_path TEXT, pls_music_id TEXT, cat_id INTEGER, FOREIGN KEY(cat_id) REFERENCES playlist(playlist_id))");
	}

	// Method is called during an upgrade of the database,
	// e.g. if you increase the database version
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// Dropping both tables discards every saved playlist before onCreate rebuilds the empty
		// schema.
		database.execSQL("DROP TABLE IF EXISTS playlist");
		database.execSQL("DROP TABLE IF EXISTS playlist_songs");
		onCreate(database);

	}

	public Cursor getAllPlaylists() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from playlist", null);
		return res;
	}

	/**
	 * Columns come back as pls_id, pls_name, pls_music_id, pls_path, so callers read the name at
	 * index 1 and the path at index 3.
	 */
	public Cursor getPlaylistSongs(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db
				.rawQuery(
						"select pls_id,pls_name,pls_music_id,pls_path from playlist_songs where cat_id="
								+ id, null);
		return res;
	}

	/**
	 * SQLite assigns playlist_id as the INTEGER PRIMARY KEY. Nothing here rejects a repeated name;
	 * PlaylistFragment checks for duplicates itself.
	 */
	public boolean addPlaylist(String name) {
		// First open the database
		SQLiteDatabase database = this.getWritableDatabase();
		// Next create a new row to insert, consisting of pairs of column names
		// and values
		ContentValues values = new ContentValues();
		values.put("playlist_name", name);
		// Then insert the new row in the specified table
		database.insert("playlist", null, values);

		return true;
	}

	public boolean addSongToPlaylist(String name, String path, int id,String music_id) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("pls_name", name);
		values.put("pls_path", path);
		values.put("pls_music_id", music_id);
		values.put("cat_id", id);
		database.insert("playlist_songs", null, values);
		return true;
	}

	/**
	 * Removes every song of playlist id; returns false when the playlist had no songs.
	 */
	public boolean removeSongsByPlaylist(int id) {
		SQLiteDatabase database = this.getWritableDatabase();
		int qty = database.delete("playlist_songs", "cat_id='" + id + "'",
				null);
		if (qty > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Deletes every playlist_songs row with this path, whatever its cat_id.
	 */
	public boolean removeSongByPath(String path) {
		SQLiteDatabase database = this.getWritableDatabase();
		int qty = database.delete("playlist_songs", "pls_path=?",
				new String[] { String.valueOf(path) });
		if (qty > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Deletes only the playlist row; its playlist_songs rows are left to removeSongsByPlaylist.
	 */
	public boolean deletePlaylist(int id) {
		SQLiteDatabase database = this.getWritableDatabase();
		int qty = database.delete("playlist", "playlist_id='" + id + "'", null);
		if (qty > 0) {
			return true;
		} else {
			return false;
		}
	}
}
