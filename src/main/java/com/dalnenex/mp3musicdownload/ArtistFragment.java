/*
 * Shows one row for each distinct artist among the device's music tracks, with the number of
 * tracks by that artist, and can swap the list for an ArtistListFragment of one artist's songs.
 * onCreateView applies an optional background image from the "mypref" preferences, then reads the
 * ARTIST column, drops repeated names and counts the tracks for each name. showArtistSongs and
 * showArtistList switch the static contentFrame and artistList views, so they work only after
 * onCreateView has set those fields.
 */
package com.dalnenex.mp3musicdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import app.library.ArtistAdapter;

public class ArtistFragment extends Fragment {

    public static FrameLayout contentFrame;
    public static RecyclerView artistList;

    private String title;
    ArrayList<String> songArtists;
    ArrayList<String> songCounts;
    public static ImageView homeImage;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * The title goes into the arguments Bundle under "title", the same key that the a(Bundle)
     * override reads back into title.
     */
    public static ArtistFragment newInstance(String title) {
        ArtistFragment artistFrag = new ArtistFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        artistFrag.g(args);
        return artistFrag;
    }

    /**
     * Shows the frame, hides the artist list and adds a new ArtistListFragment to frame_fragement1
     * on the back stack. That fragment filters by SelectionState.selectedArtist, so the artist
     * must be chosen before this call.
     */
    public static void showArtistSongs() {
        contentFrame.setVisibility(View.VISIBLE);
        artistList.setVisibility(View.GONE);

        ArtistListFragment artistListFragment = new ArtistListFragment();
        FragmentTransaction ft = MainActivity.instance.f().a();
        ft.a(artistListFragment);
        ft.a(R.id.frame_fragement1, artistListFragment);
        ft.a((String) null);
        ft.c();
    }

    /**
     * Only flips visibility back; the fragment placed in contentFrame is not removed here.
     */
    public static void showArtistList() {
        contentFrame.setVisibility(View.GONE);
        artistList.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        title = j().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);
        contentFrame = (FrameLayout) view.findViewById(R.id.frame_fragement1);

        homeImage = (ImageView) view.findViewById(R.id.iv_home);
        prefs = n().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        if(prefs.getBoolean("boolTheme",false)) {
            if(!prefs.getString("theme","").isEmpty()) {
                av.c_2.b(l())
                        .a(Uri.parse(prefs.getString("theme", "")))
                        .a(homeImage);
            }
        } else {
            if(!prefs.getString("theme","").isEmpty()) {
                av.c_2.b(l())
                        .a(Uri.parse("file:///android_asset/"
                                + prefs.getString("theme", "")))
                        .a(homeImage);
            }
        }

        songArtists = new ArrayList<String>();
        songCounts = new ArrayList<String>();

        // Only the ARTIST column of rows flagged as music is needed for the names and counts.
        Cursor musicCursor = n().managedQuery(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.ARTIST}, "is_music != 0",
                null, null);

        // distinctArtists loses its repeats below, while songArtists keeps one entry per song for
        // counting.
        ArrayList<String> distinctArtists = new ArrayList<String>();

        // A song with no artist belongs to no artist's row.
        while (musicCursor.moveToNext()) {
            if (musicCursor.getString(0) != null) {
                distinctArtists.add(musicCursor.getString(0));
                songArtists.add(musicCursor.getString(0));
            }
        }

        // Iterates over a snapshot because distinctArtists shrinks inside the loop. Each pass
        // removes only the last copy, so a name seen three times loses one copy per occurrence
        // visited, ending with one.
        Object[] st = distinctArtists.toArray();

        // drop repeated artist names
        for (Object s : st) {
            // Example: ["A","B","A","A"] is visited as A, B, A, A. The first A removes index 3, B
            // is skipped, and the second A removes index 2. That leaves ["A","B"], in first-seen
            // order.
            if (distinctArtists.indexOf(s) != distinctArtists.lastIndexOf(s)) {

                distinctArtists.remove(distinctArtists.lastIndexOf(s));
            }
        }

        // number of songs for each artist
        for (int i = 0; i < distinctArtists.size(); i++) {
            // Example: songArtists ["A","B","A"] with distinctArtists ["A","B"] gives songCounts
            // ["2","1"].
            int count = 0;
            for (int j = 0; j < songArtists.size(); j++) {
                // Exact match, as the artist's song list makes it.
                if (songArtists.get(j).equals(distinctArtists.get(i))) {
                    count++;
                }
            }
            // songCounts is index-aligned with distinctArtists, which the adapter depends on.
            songCounts.add(Integer.toString(count));
        }

        artistList = (RecyclerView) view.findViewById(R.id.recyclerview);

        artistList.setLayoutManager(new LinearLayoutManager(artistList.getContext()));

        // ArtistAdapter receives the counts as strings.
        ArtistAdapter adapter = new ArtistAdapter(n(), distinctArtists, songCounts);
        artistList.setAdapter(adapter);

        return view;
    }

}
