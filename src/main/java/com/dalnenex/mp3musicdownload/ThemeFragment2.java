/*
 * Lets the user pick exactly four images from the device's gallery folders as a theme. Creating
 * the view resets the selection lists, scans the media store's folders for image files and shows
 * the paths in a grid. Each tap toggles a path in selectedImages and its position in
 * SelectionState.selectedPositions, capped at four. Done saves the four paths to the mypref
 * preferences and reloads them into MainActivity.themeList, whose first entry is handed with
 * CoordinatorTabLayout.imageView to av.c_2. Both done and back return to the tab layout.
 */
package com.dalnenex.mp3musicdownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.CoordinatorTabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

public class ThemeFragment2 extends Fragment {
    /**
     * Static, and replaced with an empty list on every onCreateView, which drops earlier picks.
     */
    public static ArrayList<String> selectedImages;
    ImageView backButton;
    ImageView doneButton;
    GridView gridView;
    ArrayList<String> imagePaths;
    GalleryAdapter imageAdapter;
    private int lastClickedId;
    TextView titleView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * The check-mark view of the most recently tapped cell.
     */
    ImageView selectedIcon;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.topbar_theme, viewGroup, false);
        this.imagePaths = new ArrayList<>();
        selectedImages = new ArrayList<>();
        SelectionState.selectedPositions = new ArrayList<>();
        this.imagePaths = listImages();
        this.backButton = (ImageView) rootView.findViewById(R.id.ivBack);
        this.doneButton = (ImageView) rootView.findViewById(R.id.ivDone);
        this.titleView = (TextView) rootView.findViewById(R.id.toolbarTitle);
        this.titleView.setTypeface(Typeface.createFromAsset(n().getAssets(), "fonts/songlist.otf"));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ThemeFragment2.this.lastClickedId = R.id.ivBack;
                MainActivity.showTabLayout();

            }
        });
        SelectionState.isNetworkAvailable(l());
        this.gridView = (GridView) rootView.findViewById(R.id.grid_click);
        this.gridView.invalidateViews();
        this.imageAdapter = new GalleryAdapter(MainActivity.instance, this.imagePaths);
        this.gridView.setAdapter(this.imageAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ThemeFragment2.this.selectedIcon = (ImageView) view.findViewById(R.id.ivSelected);
                // Selection is keyed by path. A path already chosen is removed along with its
                // position text, and its check mark is hidden.
                if (ThemeFragment2.selectedImages.contains(ThemeFragment2.this.imagePaths.get(position))) {
                    ThemeFragment2.selectedImages.remove(ThemeFragment2.this.imagePaths.get(position));
                    // Passing a String selects remove(Object), so the matching position text is
                    // removed instead of the element at that index.
                    SelectionState.selectedPositions.remove(String.valueOf(position));
                    ThemeFragment2.this.selectedIcon.setVisibility(View.GONE);
                } else if (ThemeFragment2.selectedImages.size() == 4) {
                    Toast.makeText(MainActivity.instance, "Select only 4 images .....", Toast.LENGTH_SHORT).show();
                } else {
                    ThemeFragment2.selectedImages.add(ThemeFragment2.this.imagePaths.get(position));
                    SelectionState.selectedPositions.add(String.valueOf(position));
                    ThemeFragment2.this.selectedIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        this.prefs = n().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Saving requires exactly four picks. It writes keys array_theme0 to array_theme3
                // plus size 4. commit writes synchronously before loadSavedTheme reads the values
                // back.
                if (ThemeFragment2.selectedImages.size() == 4) {
                    for (int i = 0; i < ThemeFragment2.selectedImages.size(); i++) {
                        ThemeFragment2.this.prefsEditor.putString("array_theme" + i, ThemeFragment2.selectedImages.get(i));
                    }
                    ThemeFragment2.this.prefsEditor.putInt("size", ThemeFragment2.selectedImages.size());
                    ThemeFragment2.this.lastClickedId = 100;
                    ThemeFragment2.this.prefsEditor.commit();
                    ThemeFragment2.this.loadSavedTheme();
                    MainActivity.showTabLayout();

                    return;
                }
                Toast.makeText(MainActivity.instance, "please select any 4 images....", Toast.LENGTH_SHORT).show();

            }
        });
        return rootView;
    }

    /**
     * Rebuilds MainActivity.themeList from the array_theme keys up to the saved size, with an
     * empty string for any missing key. prefs must already be assigned, as onCreateView does
     * before done can be tapped.
     */
    public void loadSavedTheme() {
        MainActivity.themeList = new ArrayList<>();
        int size = this.prefs.getInt("size", 0);
        // With size 0 the list stays empty and the get(0) below is never reached.
        if (size != 0) {
            for (int index = 0; index < size; index++) {
                MainActivity.themeList.add(this.prefs.getString("array_theme" + index, ""));
            }
            av.c_2.a(MainActivity.instance).a(MainActivity.themeList.get(0)).a(CoordinatorTabLayout.imageView);
        }
    }

    /**
     * Gathers the distinct parent folders of every image in the media store, then lists each
     * folder's files whose names end with an image extension, newest order reversed.
     */
    public ArrayList<String> listImages() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data"};
        // The TreeSet merges duplicate folders, so each folder is scanned once, in sorted order.
        SortedSet treeSet = new TreeSet();
        ArrayList<String> images = new ArrayList<>();
        String[] folderPaths = null;
        // managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = uri != null ? n().managedQuery(uri, projection, null, null, null) : null;
        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                String path = cursor.getString(0);
                try {
                    // For /sdcard/DCIM/a.jpg this stores /sdcard/DCIM. A path with no '/' gives
                    // lastIndexOf -1 and a null path fails outright; the empty catch skips both.
                    treeSet.add(path.substring(0, path.lastIndexOf("/")));
                } catch (Exception e) {
                }
                if (!cursor.moveToNext()) {
                    // folderPaths is set only when the cursor had rows. Otherwise the set is
                    // empty, so the loop below never indexes the null array.
                    folderPaths = new String[treeSet.size()];
                    treeSet.toArray(folderPaths);
                    break;
                }
            }
        }
        for (int i = 0; i < treeSet.size(); i++) {
            // listFiles returns null for a path that is not a readable directory, which the check
            // below skips.
            File[] files = new File(folderPaths[i]).listFiles();
            if (files != null) {
                // Only the direct children of each folder are matched; subfolders are not
                // searched.
                for (File file : files) {
                    try {
                        if (file.isDirectory()) {
                            file.listFiles();
                        }
                        // The name must end with an image extension.
                        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".png") || file.getName().endsWith(".PNG") || file.getName().endsWith(".bmp") || file.getName().endsWith(".BMP")) {
                            // Only the listed all-lowercase or all-uppercase suffixes match, so a
                            // name ending in .Jpg is skipped.
                            images.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // After reversing, the files of the last folder in sorted order come first.
        Collections.reverse(images);
        return images;
    }
}
