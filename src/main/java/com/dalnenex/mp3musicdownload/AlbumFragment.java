/*
 * Builds a grid of the device's albums from the media store and switches between that grid and an
 * album detail pane. onCreateView queries album rows sorted by name and merges rows that share a
 * name into one grid entry, whose song count sums all of those rows. It then hands parallel name,
 * count, art and id lists to AlbumAdapter. The grid, header image and detail container are kept in
 * static fields so the static showAlbumDetail and showAlbumGrid can toggle them, so onCreateView
 * must have run before either is called.
 */
package com.dalnenex.mp3musicdownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.library.AlbumAdapter;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {
    /**
     * Static, so each onCreateView overwrites them and the static show methods act on the views of
     * the most recently inflated instance.
     */
    public static ImageView homeImage;
    public static GridView albumGrid;
    public static FrameLayout container;

    /**
     * songAlbums keeps one name per cursor row; albumIds and albumArts start with one entry per
     * row and are trimmed to one per distinct name; albumSongCounts gets one summed count per
     * distinct name.
     */
    ArrayList<String> songAlbums;
    ArrayList<String> albumIds;
    ArrayList<String> albumSongCounts;
    ArrayList<String> albumArts;
    private String title;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Stores the label under the "title" key, which a(Bundle) reads back through j().
     */
    public static AlbumFragment newInstance(String text) {

        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString("title", text);

        fragment.g(args);

        return fragment;
    }

    /**
     * Shows the detail container and hides the grid, then places a new AlbumFragment2 in
     * frame_fragement2 and adds the transaction to the back stack; it needs container and
     * albumGrid from an earlier onCreateView and MainActivity.instance already set.
     */
    public static void showAlbumDetail() {
        container.setVisibility(View.VISIBLE);
        albumGrid.setVisibility(View.GONE);
        AlbumFragment2 fragment = new AlbumFragment2();
        FragmentTransaction transaction = MainActivity.instance.f().a();
        transaction.a(fragment);
        transaction.a(R.id.frame_fragement2, fragment);
        transaction.addToBackStack(null);
        transaction.c();
    }

    /**
     * Reverses only the visibility change of showAlbumDetail; this method does not remove the
     * detail fragment or pop its back stack entry, and MainActivity calls it on every scroll of
     * page 2.
     */
    @SuppressLint("WrongConstant")
    public static void showAlbumGrid() {
        container.setVisibility(View.GONE);
        albumGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album, container, false);
        homeImage = (ImageView) v.findViewById(R.id.iv_home);

        prefs = n().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme","").isEmpty()){
                av.c_2.b(l()).a(Uri.parse(prefs.getString("theme", ""))).a(homeImage);
            }
        } else {
            if (!prefs.getString("theme","").isEmpty()){
                av.c_2.b(l()).a(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).a(homeImage);
            }
        }

        // Qualified with the class name because the parameter named container shadows the static
        // field inside this method.
        AlbumFragment.container = (FrameLayout) v.findViewById(R.id.frame_fragement2);

        songAlbums = new ArrayList<String>();
        albumSongCounts = new ArrayList<String>();
        albumArts = new ArrayList<String>();
        albumIds = new ArrayList<String>();

        // Projection index 0 is the row's _ID, 1 the album name, 2 the art path and 3 the number
        // of songs; rows arrive sorted by album name.
        Cursor cursor = n().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS}, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
        ArrayList<String> album_names = new ArrayList<String>();
        ArrayList<Integer> albumRowSongs = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            // songAlbums and albumRowSongs keep one entry per cursor row; album_names, albumIds
            // and albumArts are deduplicated together below, so they stay parallel.
            albumIds.add(cursor.getString(0));
            album_names.add(cursor.getString(1));
            songAlbums.add(cursor.getString(1));
            albumArts.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
            albumRowSongs.add(cursor.getInt(3));
        }
        cursor.close();

        // Drop repeated album names, keeping the first occurrence
        for (Object str : album_names.toArray()) {
            if (album_names.indexOf(str) != album_names.lastIndexOf(str)) {
                // albumIds and albumArts are removed before album_names so lastIndexOf still
                // points at the same index for all three lists. For example, names [A, A, B] with
                // ids [1, 2, 3] become names [A, B] with ids [1, 3]. Because the loop walks a
                // snapshot holding every copy, a name seen three times is visited three times and
                // ends with one copy.
                albumIds.remove(album_names.lastIndexOf(str));
                albumArts.remove(album_names.lastIndexOf(str));
                album_names.remove(album_names.lastIndexOf(str));
            }
        }

        // Gives each remaining name one count, in the same order as album_names. For example, two
        // rows named A with 3 and 5 songs give one entry A with count "8".
        for (int i = 0; i < album_names.size(); i++) {
            int songCount = 0;
            for (int j = 0; j < songAlbums.size(); j++) {
                // Adds the songs of every album row with exactly this name, as the album's song
                // list shows them.
                if (songAlbums.get(j).equals(album_names.get(i))) {
                    songCount += albumRowSongs.get(j);
                }
            }
            albumSongCounts.add(Integer.toString(songCount));
        }

        albumGrid = (GridView) v.findViewById(R.id.albumGrid);
        // All four lists now have one entry per distinct name in the same order; the adapter
        // relies on them staying parallel.
        albumGrid.setAdapter(new AlbumAdapter(n(), album_names, albumSongCounts, albumArts, albumIds));

        return v;
    }

    /**
     * Reads back the "title" string that newInstance stored.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        title = j().getString("title");
    }

}
