/*
 * A base class for Robolectric tests. Before each test it installs MediaStoreProvider under the
 * media authority, gives every track a 200-second duration and grants storage reading. It also
 * resets the static SelectionState and AppConfig fields that an earlier test in the same process
 * may have changed. The helpers add songs as real temporary files with MediaStore rows, serve a
 * fixed HTTP answer on loopback and build promo JSON. Others start MainActivity, read the rows of
 * its pager pages and tap views or dialog buttons, idling the main looper so posted work finishes.
 * Any server from serve is stopped after each test.
 */
package com.dalnenex.mp3musicdownload;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import config.AppConfig;
import mediastore.MediaStoreProvider;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host as a device gives it: the MediaStore stand-in, the media engine's durations, the
 * storage grant, and the app's process-wide state as a fresh start finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Application app;
    private HttpServer server;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Static fields outlive a single test in the same process, so they are reset here before
        // any activity reads them.
        SelectionState.mediaPlayer = null;
        SelectionState.playState = 0;
        SelectionState.currentPosition = 0;
        SelectionState.titleList = new ArrayList<>();
        SelectionState.pathList = new ArrayList<>();
        SelectionState.musicIdList = new ArrayList<>();
        AppConfig.apps = new ArrayList<>();
        AppConfig.moreLink = null;
        // A test that wants promo answers sets this, for example to the URL that serve returns.
        AppConfig.encodedBaseUrl = "";
    }

    /** Adds a music file to the device and its row to MediaStore; gives the file's path. */
    protected String addSong(String artist, String album, String title) throws IOException {
        // newFile throws if the name already exists in the folder, so titles must be unique within
        // a test.
        File file = folder.newFile(title + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        // DATA points at a real file, though an empty one, so code that opens the path finds
        // something.
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Tide by Ann on Blue, then Stones and Road by Bo on Delta. */
    protected void addThreeSongs() throws IOException {
        addSong("Ann", "Blue", "Tide");
        addSong("Bo", "Delta", "Stones");
        addSong("Bo", "Delta", "Road");
    }

    /** Serves body with status at every path of a server on this machine; gives its base URL. */
    protected String serve(int status, String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count: the body "é" is 2 bytes
            // but 1 character.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds, as answers come from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 seconds, idling the looper each round; the
        // assert then fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static String promoJson(String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            // A comma goes before every entry but the first: promoJson("A", "B") gives two objects
            // whose links end in /A and /B, both with empty icon links, and with no names data is
            // [].
            data.append(data.length() == 0 ? "" : ",").append("{\"application_name\":\"").append(name)
                    .append("\",\"application_link\":\"https://apps.example/").append(name)
                    .append("\",\"icon_link\":\"\"}");
        }
        // status is true, the value loadSplashJson needs before it reads data.
        return "{\"status\":true,\"privacy_link\":\"https://apps.example/privacy\","
                + "\"ac_link\":\"https://apps.example/more\",\"data\":[" + data + "]}";
    }

    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles after setup so work posted while starting finishes before the test reads any
        // views.
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The list of page i of the main screen's pager. */
    protected static RecyclerView pageList(MainActivity main, int page) {
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // Takes the pager's child at index page, which is that page only while the pager holds its
        // pages as children in page order.
        return pager.getChildAt(page).findViewById(R.id.recyclerview);
    }

    protected static String rowText(RecyclerView list, int row) {
        // row counts attached children, meaning rows on screen, not adapter positions.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvnum)).getText().toString();
    }

    protected static ArrayList<String> rowTexts(RecyclerView list) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(rowText(list, i));
        }
        return texts;
    }

    /** Binds one new holder of the adapter to row first, then to row second, as a scrolled list
     *  reuses it; gives the holder's art view. */
    protected static ImageView reboundArt(RecyclerView.Adapter adapter, RecyclerView list, int first, int second) {
        // Created against list with view type 0, outside the list's own recycling.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, first);
        // Binding the same holder a second time shows whether anything set for row first is
        // cleared or carried over.
        adapter.onBindViewHolder(holder, second);
        return holder.itemView.findViewById(R.id.RoundImageIcon);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles so work posted by the click runs before the test checks the results.
        idle();
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
