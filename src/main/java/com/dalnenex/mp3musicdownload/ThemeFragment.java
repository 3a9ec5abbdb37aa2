/*
 * Lets the user choose a background image, either from the app's bundled themes or from the device
 * gallery, and applies it across the screens. loadThemeLists reads the asset folders "theme" and
 * "thumb" into full-image paths and thumbnail paths, and the grid shows the thumbnails. Grid
 * position 0 opens the gallery, whose result arrives under request code 20 and is stored as a URI
 * with boolTheme true; other positions store the asset path at that index with boolTheme false.
 * Both routes then call applyTheme, which passes the chosen image to the home image views of
 * several screens and returns to the tab layout; PlayerFragment reads the same two preferences.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class ThemeFragment extends Fragment {
    public static String themeFolder = "theme";
    public static String thumbFolder = "thumb";
    /**
     * Index i of themePaths is the full image for grid thumbnail i; the field is static and shared
     * across instances.
     */
    public static ArrayList<String> themePaths;
    public static String[] themeFiles;
    public static int selectedThemeIndex;
    String[] fileNames;
    GridView gridView;
    ArrayList<String> imageUrls;
    Uri pickedImageUri;
    ImageView backButton;
    TextView toolbarTitle;
    ThemeImageAdapter imageAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private int backTargetId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theme_grid, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.ivBack);
        SelectionState.isNetworkAvailable(getContext());
        // Everything is rebuilt on each view creation, so a second visit starts from fresh lists.
        themeFiles = null;
        fileNames = null;
        themePaths = null;
        imageUrls = null;
        imageAdapter = null;
        try {
            loadThemeLists(rootView);
        } catch (IOException e) {
            e.printStackTrace();
        }
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbarTitle);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        toolbarTitle.setTypeface(typeface);
        imageAdapter = new ThemeImageAdapter(getContext(), imageUrls);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes themePaths directly, so the thumb folder has to list
                // its files in the same order and count as the theme folder.
                if (position == 0) {
                    pickImageFromGallery();
                } else {
                    prefsEditor.putString("theme", themePaths.get(position));
                    prefsEditor.putBoolean("boolTheme", false);
                    prefsEditor.commit();
                    selectedThemeIndex = position;
                    applyTheme();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backTargetId = R.id.ivBack;
                MainActivity.showTabLayout();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // Maps RESULT_OK to 0 and anything else to 1. Only 0 is handled, so a cancelled
                // pick leaves the stored theme as it was.
                final int resultCode1 = (resultCode == Activity.RESULT_OK) ? 0 : 1;
                switch (resultCode1) {
                    case 0:
                        // Kept in a field because applyTheme takes the picked image from here, not
                        // from preferences.
                        pickedImageUri = data.getData();
                        prefsEditor.putString("theme", String.valueOf(data.getData()));
                        prefsEditor.putBoolean("boolTheme", true);
                        prefsEditor.commit();
                        applyTheme();
                        break;
                }
                break;
        }
    }
    /**
     * A failure listing the theme folder is caught here, while a failure listing thumb propagates
     * to the catch in onCreateView.
     */
    public void loadThemeLists(View rootView) throws IOException {
        gridView = (GridView) rootView.findViewById(R.id.ImageGridView);
        themePaths = new ArrayList<>();
        imageUrls = new ArrayList<>();
        try {
            themeFiles = getContext().getAssets().list(themeFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String filename : themeFiles) {
            themePaths.add(themeFolder + "/" + filename);
            Log.e("theme", filename);
        }
        fileNames = getContext().getAssets().list(thumbFolder);
        for (String imageFileName : fileNames) {
            imageUrls.add(thumbFolder + "/" + imageFileName);
            Log.e("themeThumb", imageFileName);
        }
    }
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The result comes back to onActivityResult under request code 20.
        intent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(intent, 20);
    }
    public void applyTheme() {
        if (prefs.getBoolean("boolTheme", false)) {
            av.c_2.b(getContext()).a(pickedImageUri).a(SongFragment.homeImage);
            av.c_2.b(getContext()).a(pickedImageUri).a(AlbumFragment.homeImage);
            av.c_2.b(getContext()).a(pickedImageUri).a(ArtistFragment.homeImage);
            av.c_2.b(getContext()).a(pickedImageUri).a(PlaylistFragment.homeImage);
            av.c_2.b(getContext()).a(pickedImageUri).a(PlayerFragment.homeButton);
            av.c_2.b(getContext()).a(pickedImageUri).a(MainActivity.homeImage);
        } else {
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(SongFragment.homeImage);
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(AlbumFragment.homeImage);
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(ArtistFragment.homeImage);
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(PlaylistFragment.homeImage);
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(PlayerFragment.homeButton);
            av.c_2.b(getContext()).a(Uri.parse("file:///android_asset/" + themePaths.get(selectedThemeIndex))).a(MainActivity.homeImage);
        }
        MainActivity.showTabLayout();
    }
}
