// Stand-in for the device's MediaStore provider (authority "media"), backed by an in-memory SQLite database.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/**
 * Serves content://media/external/audio/media (query, insert), .../audio/albums (query, one row
 * per album and artist of the music rows) and .../images/media (query, insert).
 * Register with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1;
    private static final int ALBUMS = 2;
    private static final int IMAGES = 3;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI("media", "external/audio/media", AUDIO);
        matcher.addURI("media", "external/audio/albums", ALBUMS);
        matcher.addURI("media", "external/images/media", IMAGES);
        // A null name keeps the database in memory.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                        + " _display_name TEXT, _data TEXT, artist TEXT, album TEXT,"
                        + " duration INTEGER, is_music INTEGER DEFAULT 1)");
                // album_art is always NULL here, where the device provider gives a file path when
                // an album has art.
                db.execSQL("CREATE VIEW albums AS SELECT MIN(_id) AS _id, album,"
                        + " NULL AS album_art, artist, COUNT(*) AS numsongs"
                        + " FROM audio WHERE is_music != 0 GROUP BY album, artist");
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private String table(Uri uri) {
        switch (matcher.match(uri)) {
            case AUDIO:
                return "audio";
            case ALBUMS:
                return "albums";
            case IMAGES:
                return "images";
            default:
                // Any other MediaStore path, such as video, artists or a single row by id, throws
                // here, where the device provider serves them.
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("albums")) {
            throw new UnsupportedOperationException("Albums are derived from audio rows");
        }
        long id = helper.getWritableDatabase().insert(table, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given, where the device provider returns one for each media URI.
        return null;
    }

    /** No album art (or any file) is held, so callers fall back to their placeholder. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("No file for " + uri);
    }
}
