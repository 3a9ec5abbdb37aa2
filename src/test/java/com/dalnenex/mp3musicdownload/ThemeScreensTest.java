/*
 * Checks the theme screens reached from MainActivity's drawer list. The first test picks a bundled
 * image from the grid at drawer entry 4. It then expects the image's theme/ asset path in the
 * mypref preferences, an image on each static header view and the themeFreg panel hidden, and it
 * expects the image to be shown again when MainActivity starts anew. The second test taps the
 * grid's first cell, answers the resulting ACTION_PICK request with a generated PNG and expects
 * that URI saved as the theme with boolTheme set. The third uses the chooser grid at entry 5 to
 * check that exactly four images must be picked before they become the page headers.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.CoordinatorTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemeScreensTest extends AppTestBase {

    /**
     * Clicks the drawer row at index entry; the tests use 4 for the bundled theme grid and 5 for
     * the image chooser.
     */
    private static void openDrawerEntry(MainActivity main, int entry) {
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(entry).performClick();
    }

    private static void tapCell(GridView grid, int position) {
        // The cell view is built straight from the adapter, not taken from the grid's children, so
        // the click does not depend on that position having been laid out; the position is also
        // passed as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static boolean showsImage(ImageView view) {
        // A BitmapDrawable is taken as the sign that a picture was loaded; the first test checks
        // that the song header starts with no drawable at all.
        return view.getDrawable() instanceof BitmapDrawable;
    }

    private File image(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8x8 ARGB_8888 bitmap as a PNG so the file is a real, decodable image; PNG
            // is lossless, so the quality of 100 does not change the output.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void bundledThemeIsSavedShownOnEveryHeaderAndKeptAfterARestart() throws Exception {
        addSong("Ann", "Blue", "Tide");
        MainActivity main = startMain();
        // Before any theme is picked, the song header has no drawable, so the later image checks
        // show that the pick set it.
        assertNull(SongFragment.homeImage.getDrawable());
        openDrawerEntry(main, 4);
        GridView grid = main.findViewById(R.id.ImageGridView);
        // The grid must hold one cell for each file in the thumb asset folder.
        assertEquals(main.getAssets().list("thumb").length, grid.getAdapter().getCount());

        tapCell(grid, 2);
        // Cell 2 maps to the third file of the theme asset folder, stored with its theme/ prefix
        // under the key theme; the empty-string default makes a missing value fail the check.
        assertEquals("theme/" + main.getAssets().list("theme")[2], main.getSharedPreferences("mypref", 0).getString("theme", ""));
        for (ImageView header : new ImageView[]{SongFragment.homeImage, ArtistFragment.homeImage, AlbumFragment.homeImage,
                PlaylistFragment.homeImage, PlayerFragment.homeButton, MainActivity.homeImage}) {
            assertTrue(showsImage(header));
        }
        // Applying a theme also hides the themeFreg container.
        assertEquals(View.GONE, main.findViewById(R.id.themeFreg).getVisibility());

        // A fresh MainActivity must show the chosen image again on its own header and on the song
        // header.
        startMain();
        assertTrue(showsImage(MainActivity.homeImage));
        assertTrue(showsImage(SongFragment.homeImage));
    }

    @Test
    public void galleryCellPicksADeviceImageAsTheTheme() throws Exception {
        MainActivity main = startMain();
        openDrawerEntry(main, 4);
        // Cell 0 opens the system image picker instead of applying a bundled theme.
        tapCell(main.findViewById(R.id.ImageGridView), 0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = Uri.fromFile(image(folder.getRoot(), "picked.png"));
        // Answering the pick with RESULT_OK and the file URI must set boolTheme and store the URI
        // string as the theme.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(main.getSharedPreferences("mypref", 0).getBoolean("boolTheme", false));
        assertEquals(picked.toString(), main.getSharedPreferences("mypref", 0).getString("theme", ""));
        assertTrue(showsImage(SongFragment.homeImage));
    }

    @Test
    public void chooserTakesExactlyFourImagesAndShowsThemAsThePageHeaders() throws Exception {
        File pictures = folder.newFolder("Pictures");
        for (int i = 0; i < 5; i++) {
            // Five PNGs are written, but only p0 gets a MediaStore row; the grid is still expected
            // to hold five cells.
            image(pictures, "p" + i + ".png");
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, new File(pictures, "p0.png").getPath());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        MainActivity main = startMain();
        openDrawerEntry(main, 5);
        GridView grid = main.findViewById(R.id.grid_click);
        assertEquals(5, grid.getAdapter().getCount());

        for (int i = 0; i < 3; i++) {
            tapCell(grid, i);
        }
        // Three picks are too few: Done shows a toast and leaves the stored size at its default of
        // 0.
        tap(main.getWindow().getDecorView(), R.id.ivDone);
        assertEquals("please select any 4 images....", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getSharedPreferences("mypref", 0).getInt("size", 0));

        // Tapping 1 again deselects it and leaves 0 and 2; 3 and 4 bring the set to four, so the
        // last tap on 1 would be a fifth pick and is refused with a toast.
        tapCell(grid, 1);
        tapCell(grid, 3);
        tapCell(grid, 4);
        tapCell(grid, 1);
        assertEquals("Select only 4 images .....", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ThemeFragment2.selectedImages.size());
        assertFalse(ThemeFragment2.selectedImages.contains(grid.getAdapter().getItem(1)));

        // With four picks, Done stores size 4 and is expected to share the same list with
        // MainActivity.themeList and to put an image on the tab layout's header view.
        tap(main.getWindow().getDecorView(), R.id.ivDone);
        assertEquals(4, main.getSharedPreferences("mypref", 0).getInt("size", 0));
        assertEquals(ThemeFragment2.selectedImages, MainActivity.themeList);
        assertTrue(showsImage(CoordinatorTabLayout.imageView));
        assertEquals(View.GONE, main.findViewById(R.id.themeFreg).getVisibility());
    }
}
