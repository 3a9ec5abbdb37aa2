/*
 * Hosts the playlist screen: a list of saved playlists, a button to create one, and two frames
 * that hold either one playlist's songs or the song picker. onCreateView applies the optional
 * background image, opens PlaylistDatabase and fills the list through refreshPlaylists. The add
 * button opens a name dialog that rejects empty and already-listed names before inserting. The
 * static show methods switch visibility among the list and the two frames, and put a new child
 * fragment on the back stack. They work only after onCreateView has set the static views.
 * AddSongFragment calls showPlaylistDetail after saving its ticks.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.library.PlaylistAdapter;

public class PlaylistFragment extends Fragment {

    private String title;

    public static RecyclerView playlistList;
    public static FrameLayout detailContainer;
    public static FrameLayout songPickerContainer;
    public static RelativeLayout addPlaylistButton;
    /**
     * playlistNames and playlistIds share indexes. refreshPlaylists rebuilds both from the
     * database, and PlaylistAdapter receives these same lists.
     */
    public static ArrayList<String> playlistNames;
    public static ArrayList<String> playlistIds;
    static PlaylistDatabase database;
    View rootView;
    public static ImageView homeImage;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public static PlaylistFragment newInstance(String title) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        playlistFragment.g(args);
        return playlistFragment;
    }

    /**
     * Hides the add button and list and loads a new PlaylistSongsFragment into frame_fragement4 on
     * the back stack. It needs onCreateView to have run first.
     */
    public static void showPlaylistDetail() {
        addPlaylistButton.setVisibility(View.GONE);
        detailContainer.setVisibility(View.VISIBLE);
        // The picker frame is hidden too, because AddSongFragment returns here from inside it.
        songPickerContainer.setVisibility(View.GONE);
        playlistList.setVisibility(View.GONE);
        PlaylistSongsFragment subPlaylistFrag = new PlaylistSongsFragment();
        FragmentTransaction ft = MainActivity.instance.f().a();
        ft.a(subPlaylistFrag);
        ft.a(R.id.frame_fragement4, subPlaylistFrag);
        ft.a((String) null);
        ft.c();
    }

    /**
     * Shows the picker frame over the list and adds a new AddSongFragment to frame_fragement5 on
     * the back stack. AddSongFragment reads SelectionState.selectedPlaylistId when its view is
     * built, so that id must be set first. addPlaylistButton is left as it is.
     */
    public static void showSongPicker() {
        detailContainer.setVisibility(View.GONE);
        songPickerContainer.setVisibility(View.VISIBLE);
        playlistList.setVisibility(View.GONE);
        AddSongFragment addSongsFrag = new AddSongFragment();
        FragmentTransaction ft = MainActivity.instance.f().a();
        ft.a(addSongsFrag);
        ft.a(R.id.frame_fragement5, addSongsFrag);
        ft.a((String) null);
        ft.c();
    }

    /**
     * Only visibility changes; fragments already added to the two frames stay where they are.
     */
    public static void showPlaylistList() {
        detailContainer.setVisibility(View.GONE);
        songPickerContainer.setVisibility(View.GONE);
        playlistList.setVisibility(View.VISIBLE);
        addPlaylistButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        title = j().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_plist, container,
                false);

        homeImage = (ImageView) view.findViewById(R.id.iv_home);

        prefs = n().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Same rule as in ArtistFragment: a true "boolTheme" means "theme" is a full URI, false
        // means an asset path, and an empty "theme" loads nothing.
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

        detailContainer = (FrameLayout) view
                .findViewById(R.id.frame_fragement4);
        songPickerContainer = (FrameLayout) view
                .findViewById(R.id.frame_fragement5);
        // Kept so refreshPlaylists can find the RecyclerView when called later from the dialog.
        rootView = view;
        addPlaylistButton = (RelativeLayout) view
                .findViewById(R.id.add_layout);

        playlistNames = new ArrayList<String>();
        playlistIds = new ArrayList<String>();

        database = new PlaylistDatabase(n());
        // Needs rootView, both lists and database set first, which is why it comes after them.
        refreshPlaylists();

        addPlaylistButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNewPlaylistDialog();

            }
        });

        return view;
    }

    /**
     * An empty name shows a toast and keeps the dialog open. Any other name closes the dialog; it
     * is then checked against playlistNames with an exact match. A repeat shows a toast, and a new
     * name is inserted and the list is reloaded.
     */
    public void showNewPlaylistDialog() {
        final Dialog dialog = new Dialog(n());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rename_dialog);
        dialog.setTitle("Playlist Dialog");
        final EditText playListname = (EditText) dialog
                .findViewById(R.id.editPlaylistname);

        TextView headingTextView = (TextView) dialog
                .findViewById(R.id.tvHeading);

        Typeface myFont = Typeface.createFromAsset(n().getAssets(),
                "fonts/songlist.otf");

        headingTextView.setTypeface(myFont);

        TextView noTv = (TextView) dialog.findViewById(R.id.tvNo);
        TextView yesTv = (TextView) dialog.findViewById(R.id.tvYes);
        yesTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String name = playListname.getText().toString();

                if (name.isEmpty()) {
                    Toast.makeText(n(),
                            "Please enter playlist name", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the duplicate check, so a rejected duplicate name
                    // does not reopen it.
                    dialog.dismiss();
                    if (playlistNames.size() > 0) {
                        boolean already = false;
                        for (int i = 0; i < playlistNames.size(); i++) {
                            if (playlistNames.get(i).equals(name)) {
                                Toast.makeText(
                                        n(),
                                        "This Playlist is alerady available",
                                        Toast.LENGTH_SHORT).show();
                                already = true;
                                break;
                            }
                        }
                        if (already == false) {
                            // The manual add is undone by refreshPlaylists, which clears the list
                            // and reloads it from the database.
                            playlistNames.add(name);
                            database.addPlaylist(name);
                            refreshPlaylists();
                        }
                    } else {
                        playlistNames.add(name);
                        database.addPlaylist(name);
                        refreshPlaylists();
                    }

                }
            }
        });

        noTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Clears both lists and refills them from getAllPlaylists, where column 0 is playlist_id and
     * column 1 is playlist_name in table order. Each call then attaches a new layout manager and a
     * new PlaylistAdapter to the RecyclerView found in rootView.
     */
    public void refreshPlaylists() {
        playlistNames.clear();
        playlistIds.clear();

        Cursor playlists = database.getAllPlaylists();
        while (playlists.moveToNext()) {
            playlistIds.add(playlists.getString(0));
            playlistNames.add(playlists.getString(1));
        }
        playlists.close();

        playlistList = (RecyclerView) rootView
                .findViewById(R.id.recyclerview);
        playlistList.setLayoutManager(new LinearLayoutManager(playlistList.getContext()));
        PlaylistAdapter listAdapter = new PlaylistAdapter(n(),
                playlistNames, playlistIds);
        playlistList.setAdapter(listAdapter);
    }
}
