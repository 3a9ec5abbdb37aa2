/*
 * Runs the launcher flow from start to finish in a single Robolectric test. It fills MediaStore
 * from a folder tree, gives every track a 180-second duration, grants storage reading, then walks
 * through the first splash, the second splash and the main activity. tapStart waits for the promo
 * grid when a promo URL is set, captures and prints the screen, taps Start and builds whichever
 * activity that tap started. Each of four main-screen pages is then selected, captured and
 * printed, and the player's title is printed last.
 */
package com.dalnenex.mp3musicdownload;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnenex.mp3musicdownload.SplashExit.activities.FirstSplashActivity;

import config.AppConfig;
import mediastore.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: runs the launcher under Robolectric with the music of -Dmusic=DIR (read as
 * DIR/Artist/Album/Title.mp3), taps Start on both splash screens, prints what each splash and the
 * main screen list and writes a PNG of each screen to target/screens/. -Dpromo=URL points the
 * promo fetch at a server of the run's own. Not part of the plain test run (its name ends in
 * neither Test nor Tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every source reports a duration of 180000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With no promo property the URL stays empty, and tapStart then does not wait for promo
        // rows.
        AppConfig.encodedBaseUrl = System.getProperty("promo", "");
        // Defaults to a folder named music in the working directory; if that folder is missing,
        // listFiles gives null and no songs are added.
        File[] artists = new File(System.getProperty("music", "music")).listFiles();
        for (File artist : artists == null ? new File[0] : artists) {
            // The tree is read exactly three levels deep: Artist/Album/Title.mp3 becomes one row
            // with that artist, album and title.
            for (File album : artist.listFiles()) {
                for (File song : album.listFiles()) {
                    ContentValues values = new ContentValues();
                    // Strips only the last extension: Song.v2.mp3 becomes the title Song.v2.
                    values.put(MediaStore.Audio.Media.TITLE, song.getName().replaceFirst("\\.[^.]*$", ""));
                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, song.getName());
                    values.put(MediaStore.Audio.Media.DATA, song.getAbsolutePath());
                    values.put(MediaStore.Audio.Media.ARTIST, artist.getName());
                    values.put(MediaStore.Audio.Media.ALBUM, album.getName());
                    values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
                    RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        }
        // The device's connectivity broadcast is sticky: registering each splash's receiver delivers it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // setup takes the activity through create, start and resume, so its receiver registers and
        // gets the sticky broadcast.
        Activity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        Activity second = tapStart(first, "1-first-splash", "First splash");
        Activity main = tapStart(second, "2-second-splash", "Second splash");
        // Four pages are assumed. After each selection the looper is idled so the page settles
        // before it is captured.
        for (int page = 0; page < 4; page++) {
            MainActivity.selectPage(page);
            shadowOf(getMainLooper()).idle();
            screen(main, "3-main-page-" + page);
            System.out.println("Main screen, page " + page + ":");
            print(main.findViewById(R.id.viewPager), "  ");
        }
        System.out.println("Player: " + ((TextView) main.findViewById(R.id.tv_music_title)).getText());
    }

    private Activity tapStart(Activity activity, String name, String title) throws Exception {
        RecyclerView promos = activity.findViewById(R.id.rvApplist);
        // The promo answer comes from another thread: wait, bounded, until the list has its rows.
        for (int i = 0; i < 100 && !AppConfig.encodedBaseUrl.isEmpty() && promos.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle so posted work settles even when the loop was skipped.
        shadowOf(getMainLooper()).idle();
        screen(activity, name);
        System.out.println(title + ":");
        print(promos, "  ");
        activity.findViewById(R.id.splash_start).performClick();
        // The intent fired by Start names the next class: SecondSplashActivity after the first
        // splash and MainActivity after the second.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The intent is passed on so the new activity starts with the intent it was launched with.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private void print(View view, String indent) {
        // Only shown, non-empty TextViews print, with line breaks replaced by " / "; a TextView is
        // always treated as a leaf.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children of a RecyclerView get two more spaces so rows indent under their list,
                // while other groups keep the same indent.
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
            }
        }
    }

    private void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out window, which the w411dp-h891dp qualifier
        // determines.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
