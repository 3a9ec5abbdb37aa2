/*
 * Hosts the main screen: a four-page ViewPager of song, artist, album and playlist fragments under
 * a tab header, a side list of six entries whose last two open theme screens, a sliding panel
 * holding the player, and interstitial ads from Facebook and Google Mobile Ads. onCreate sets
 * window flags, starts the Facebook interstitial, asks for write-settings access, loads an AdMob
 * interstitial, clears the shared queue in SelectionState and builds drawerController. It builds
 * the views only once storage read permission is granted. Many views and the activity itself sit
 * in static fields, so the static helpers work only after initViews has run. onStop saves the
 * queue and position to the "mypref" preferences.
 */
package com.dalnenex.mp3musicdownload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.CoordinatorTabLayout;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.TabAdapter;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.TabItem;
import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.TabItemBuilder;
import com.dalnenex.mp3musicdownload.musicplayer.service_notification.MainPagerAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Receives side list taps through onTabSelected, registered on the TabAdapter in initViews.
 */
public class MainActivity extends AppCompatActivity implements TabAdapter.OnTabSelectedListener{

    /**
     * Static so that static helpers such as selectPage and showThemeFragment can reach them.
     */
    private static CoordinatorTabLayout tabLayout;
    private static ViewPager viewPager;
    /**
     * Indexed by page position 0 to 3; PageChangeListener.b walks iconsPressed and asks the tab
     * layout for each index, so both arrays must match the page count.
     */
    int[] iconsPressed = {R.drawable.songs_pressed, R.drawable.artist_pressed, R.drawable.album_pressed, R.drawable.playlist_pressed};
    int[] iconsUnpressed = {R.drawable.songs_unpressed, R.drawable.artist_unpressed, R.drawable.album_unpressed, R.drawable.playlist_unpressed};

    /**
     * One empty label per page, handed to MainPagerAdapter.
     */
    private final String[] tabLabels = new String[]{
            "",
            "",
            "",
            ""
    };
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Static so that showAdIfLoaded can be called from anywhere without an instance.
     */
    public static com.google.android.gms.ads.InterstitialAd adInterstitial ;
    public static SlidingUpPanelLayout slidingPanel;
    TabAdapter tabAdapter;
    private Drawable[] tabIcons;

    private String[] tabTitles;
    /**
     * Kept in step by PanelStateListener and by collapsePanel.
     */
    public static boolean isPanelExpanded;
    private ArrayList<Fragment> fragments;
    private int[] tabColors;
    private int[] tabBackgrounds;
    static ImageView homeImage;
    public static FrameLayout playScreenContainer,themeContainer;
    /**
     * Updated on every scroll callback, not only when a page settles.
     */
    public static int currentPage;
    public static MainActivity instance;
    /**
     * Per-page header image locations loaded in initViews; when non-empty, it is indexed by page
     * position, so it needs an entry for each of the four pages.
     */
    public static ArrayList<String> themeList;
    private ce.b_2 drawerController;
    private ProgressDialog adLoadingDialog;
    private InterstitialAd fbInterstitial;

    /**
     * From API 23 on, write-settings access is granted on a system screen, so the code opens that
     * screen for this package; below that, it checks and requests the manifest permission. Both
     * paths use request code 1001.
     */
    public static void requestWriteSettings(Activity activity) {
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = Settings.System.canWrite(activity);
        } else {
            hasPermission = ContextCompat.b(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        if (!hasPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1001);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 1001);
            }
        }
    }

    /**
     * Creates the AdMob interstitial with the unit id from resources. The listener's a() override
     * requests a new ad through requestAdmobAd; load failures are only logged with their error
     * code.
     */
    private void initAdmob(Context context) {
        adInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        adInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                super.a();
                requestAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    /**
     * Uses the static viewPager, so it needs initViews to have run.
     */
    public static void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Pairs the icon and title at the same index; initViews builds tabs 0 to 5, so both resource
     * arrays need at least six entries.
     */
    private TabItem createTab(int index) {

        int text_color = getResources().getColor(R.color.SelectedTextColor);
        return new TabItemBuilder(tabIcons[index], tabTitles[index])
                .withSelectedTextColor(text_color)
                .withTextColor(Color.WHITE);
    }

    /**
     * Places a new PlayerFragment in playscreenFreg and adds it to the back stack;
     * initSlidingPanel calls it once per initViews.
     */
    public static void showPlayScreen() {
        PlayerFragment fragment = new PlayerFragment();
        FragmentTransaction transaction = instance.f().a();
        transaction.a(fragment);
        transaction.a(R.id.playscreenFreg, fragment);
        transaction.addToBackStack(null);
        transaction.d();
    }

    /**
     * Sets isPanelExpanded here as well as through the panel listener.
     */
    public static void collapsePanel() {
        MainActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        isPanelExpanded = false;
    }

    /**
     * Opens ThemeFragment in themeFreg on the back stack, hides the tab header and shows the theme
     * container, then shows the AdMob ad if one has loaded; showTabLayout reverses only the
     * visibility change.
     */
    @SuppressLint("WrongConstant")
    public static void showThemeFragment() {
        ThemeFragment fragment = new ThemeFragment();
        FragmentTransaction transaction = instance.f().a();
        transaction.a(fragment);
        transaction.a(R.id.themeFreg, fragment);
        transaction.addToBackStack(null);
        transaction.c();
        tabLayout.setVisibility(View.GONE);
        themeContainer.setVisibility(View.VISIBLE);
        showAdIfLoaded();
    }

    /**
     * Same steps as showThemeFragment, with ThemeFragment2 in the same themeFreg container.
     */
    @SuppressLint("WrongConstant")
    public static void showThemeChooser() {
        ThemeFragment2 fragment = new ThemeFragment2();
        FragmentTransaction transaction = instance.f().a();
        transaction.a(fragment);
        transaction.a(R.id.themeFreg, fragment);
        transaction.addToBackStack(null);
        transaction.c();
        tabLayout.setVisibility(View.GONE);
        themeContainer.setVisibility(View.VISIBLE);
        showAdIfLoaded();
    }

    /**
     * Does nothing before initAdmob has created the ad or while adInterstitial.a() is false.
     */
    public static void showAdIfLoaded() {
        if (MainActivity.adInterstitial != null && MainActivity.adInterstitial.a()) {
            MainActivity.adInterstitial.b();
        }
    }

    @SuppressLint("WrongConstant")
    public static void showTabLayout() {
        tabLayout.setVisibility(View.VISIBLE);
        themeContainer.setVisibility(View.GONE);
    }

    /**
     * Fills fragments in page order 0 to 3. That order must match iconsPressed, tabBackgrounds and
     * the page cases in PageChangeListener and onTabSelected.
     */
    private void initFragments() {

        this.fragments = new ArrayList<Fragment>();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                this.fragments.add(SongFragment.newInstance("All"));
            }
            if (i == 1) {
                this.fragments.add(ArtistFragment.newInstance("Artist"));
            }
            if (i == 2) {
                Log.e("CALL", "ALBUM");
                this.fragments.add(AlbumFragment.newInstance("Album"));
            }
            if (i == 3) {
                this.fragments.add(PlaylistFragment.newInstance("Java"));
            }
        }
    }

    /**
     * Must run after initFragments, whose list it hands to MainPagerAdapter.
     */
    private void initViewPager() {

        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 5 is larger than the four pages, so every page's fragment is kept once
        // created rather than destroyed as the user moves away.
        viewPager.setOffscreenPageLimit(5);
        this.viewPager.setAdapter(new MainPagerAdapter(this.f(), this.fragments, this.tabLabels));
    }

    private String[] loadTitles() {

        return getResources().getStringArray(R.array.ld_activityScreenTitles);
    }

    private Drawable[] loadIcons() {

        // A resource id of 0 leaves a null slot instead of failing; the TypedArray is recycled
        // once all icons are read.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] icons = new Drawable[typedArray.length()];

        for (int i = 0; i < typedArray.length(); i++) {
            int id = typedArray.getResourceId(i, 0);
            if (id != 0) {
                icons[i] = ContextCompat.a(this, id);
            }
        }
        typedArray.recycle();

        return icons;
    }

    /**
     * Keeps each page's sub-view, the header image and the tab icons in step with the pager.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Runs on every scroll frame, and position is the left page while dragging, so these
         * resets and image loads repeat during a drag. Setting screenDepth to 0 and showing the
         * top-level list returns pages 1 to 3 from a detail view; page 0 gets no reset.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            currentPage = position;

            if (position == 1) {
                SelectionState.screenDepth = 0;
                ArtistFragment.showArtistList();
            }

            if (position == 2) {
                SelectionState.screenDepth = 0;
                AlbumFragment.showAlbumGrid();
            }
            if (position == 3) {
                SelectionState.screenDepth = 0;
                PlaylistFragment.showPlaylistList();
            }

            // Without custom theme images the header falls back to the bundled page backgrounds
            if (themeList.size() == 0) {
                CoordinatorTabLayout.imageView.setBackgroundResource(tabBackgrounds[position]);
            } else {
                av.c_2.a(MainActivity.this).a(themeList.get(position)).a(CoordinatorTabLayout.imageView);
            }

        }

        /**
         * Sets the pressed icon on the tab at position and the unpressed icon on each other tab;
         * for example, position 2 gives album_pressed on tab 2.
         */
        @Override
        public void b(int position) {
            super.b(position);

            for (int i = 0; i < iconsPressed.length; i++) {
                if (i == position) {
                    CoordinatorTabLayout.tabLayout.a(position).c(iconsPressed[position]);
                } else {
                    CoordinatorTabLayout.tabLayout.a(i).c(iconsUnpressed[i]);
                }
            }
        }
    }

    /**
     * Does nothing until initAdmob has created the ad.
     */
    private void requestAdmobAd() {

        if (adInterstitial != null) {
            adInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    /**
     * Runs from onCreate or from onRequestPermissionsResult, after onCreate has set prefs. Order
     * matters: themeList, icons and titles must exist before the tabs, fragments before the pager,
     * the pager before setupWithViewPager, and tabBackgrounds before the page listener can use it.
     */
    public void initViews() {

        instance = this;

        homeImage = (ImageView) findViewById(R.id.iv_home);
        playScreenContainer = (FrameLayout) findViewById(R.id.playscreenFreg);
        tabLayout = (CoordinatorTabLayout) findViewById(R.id.coordinatortablayout);

        themeContainer = (FrameLayout) findViewById(R.id.themeFreg);
        RecyclerView recyclerList = (RecyclerView) findViewById(R.id.list);
        // Same boolTheme rule as the fragments: "theme" is either a stored URI or an asset file
        // name.
        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme", "").isEmpty()) {
                av.c_2.a(this).a(Uri.parse(prefs.getString("theme", ""))).a(homeImage);
            }
        } else if (!prefs.getString("theme", "").isEmpty()) {
            av.c_2.a(this).a(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).a(homeImage);
        }

        this.themeList = new ArrayList<>();
        // Custom header images are stored under array_theme0 to array_theme(size-1), with the
        // count under "size"; for example, size 4 reads four keys. A missing count leaves
        // themeList empty, and the bundled backgrounds are used.
        int size = prefs.getInt("size", 0);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                this.themeList.add(prefs.getString("array_theme" + i, ""));
            }
        }

        this.tabIcons = loadIcons();
        this.tabTitles = loadTitles();

        // Six side-list entries: 0 to 3 switch pages, and 4 and 5 open the theme screens; the
        // first starts checked.
        this.tabAdapter = new TabAdapter(Arrays.asList(new TabItem[]{
                createTab(0).setChecked(true),
                createTab(1),
                createTab(2),
                createTab(3),
                createTab(4),
                createTab(5)

        }));
        this.tabAdapter.setListener(this);

        initFragments();
        initViewPager();

        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(this.tabAdapter);
        this.tabAdapter.setSelected(0);

        initSlidingPanel();

        // Bundled header images, one per page, in the same order as fragments.
        tabBackgrounds = new int[]{
                R.drawable.song_default,
                R.drawable.artist_default,
                R.drawable.album_default,
                R.drawable.playlist_default,
        };
        tabColors = new int[]{
                R.color.tab_one,
                R.color.tab_one,
                R.color.tab_one,
                R.color.tab_one,
        };

        // Gives the header one image and one color per page, and ties the tab strip to the pager
        // created in initViewPager.
        tabLayout.with(this)
                .setTitle("")
                .setBackEnabled(true)
                .setImageArray(tabBackgrounds, tabColors)
                .setupWithViewPager(viewPager);

        viewPager.a(new PageChangeListener());

    }

    /**
     * Reacts only to the collapsed and expanded states, compared by enum name ignoring case;
     * anchored, dragging and other states change nothing.
     */
    class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {

        @Override
        public void onPanelSlide(View view, float slideOffset) {

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            if (newState.name().equalsIgnoreCase("Collapsed")) {
                if (PlayerFragment.collapseLayout != null) {
                    PlayerFragment.collapseLayout.setVisibility(View.VISIBLE);
                    PlayerFragment.expandTopLayout.setVisibility(View.GONE);
                }
                isPanelExpanded = false;
            } else if (newState.name().equalsIgnoreCase("Expanded")) {
                // Updated before the null check, so the flag tracks the panel even while
                // PlayerFragment.collapseLayout is null.
                isPanelExpanded = true;
                if (PlayerFragment.collapseLayout != null) {
                    PlayerFragment.collapseLayout.setVisibility(View.GONE);
                    PlayerFragment.expandTopLayout.setVisibility(View.VISIBLE);
                    // When expanding, scrolls the player's list to the current position.
                    PlayerFragment.playlistView.d(SelectionState.currentPosition);
                }
            }
        }
    }

    /**
     * Adds the player fragment first, then attaches the state listener that keeps isPanelExpanded
     * in step with the panel.
     */
    public void initSlidingPanel() {
        showPlayScreen();

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.layoutSliding);
        slidingPanel.a(new PanelStateListener());
    }

    /**
     * Shows a loading dialog at once and dismisses it after 5 seconds in any case. When the ad
     * loads, the dialog closes early and the ad is shown; on error, the dialog closes 2 seconds
     * later. Because this runs at the start of onCreate, the ad appears whenever loading finishes.
     */
    private void initFacebookAd() {
        adLoadingDialog = new ProgressDialog(MainActivity.this, R.style.FbAdDialogStyle);
        adLoadingDialog.setMessage("Loading Ads..");
        adLoadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoadingDialog.dismiss();
            }
        }, 5000);
        fbInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adLoadingDialog.dismiss();
            }
        }, 2000);
    }

        @Override
        public void onAdLoaded(Ad ad) {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            adLoadingDialog.dismiss();
            fbInterstitial.show();
        }
    }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    });
        fbInterstitial.loadAd();
    }

    /**
     * An expanded or anchored player panel collapses first. Otherwise the activity finishes
     * directly, without popping the fragment back stack that the show helpers push onto.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel != null &&
                (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED))
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        else
            finish();
    }

    /**
     * prefs is assigned only after the ad setup, and initViews, which reads prefs, runs last.
     * instance is set here as well as in initViews so static helpers can reach the activity before
     * permission is granted.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        initFacebookAd();

        instance = this;

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.setSupportActionBar(toolbar);

        requestWriteSettings(this);

        initAdmob(this);
        requestAdmobAd();

        prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The shared queue is emptied on each create; onStop saves the queue to prefs, but this
        // method reads none of it back.
        SelectionState.titleList.clear();
        SelectionState.pathList.clear();
        SelectionState.musicIdList.clear();
        SelectionState.currentPosition = 0;

        drawerController = new ce.c_2(this)
                        .a(toolbar)
                        .b(false)
                        .a(true)
                        .a(savedInstanceState)
                        .a(R.layout.menu_left_drawer).a();

        // With read access already granted, the views are built now; otherwise initViews waits for
        // onRequestPermissionsResult with request code 1.
        if (ContextCompat.b(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            initViews();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the storage request from onCreate, is handled; an empty
        // grantResults, as from an interrupted request, counts as not granted.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initViews();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // A denial asks again straight away, unless the user chose not to be asked
                    // again; the UI is not built until the permission is granted.
                    ActivityCompat.requestPermissions(
                            this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The ad loading dialog may still show; its delayed dismiss then finds it closed.
        adLoadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the path list has a stored size (curArrsize); the title and id lists are written
        // without a count, and stale higher-index keys from a longer earlier list stay in prefs.
        ArrayList<String> pathList = SelectionState.pathList;
        for (int i = 0; i < pathList.size(); i++) {
            prefsEditor.putString("curArr" + i, pathList.get(i));
        }
        // For example, a two-item list writes curArr0, curArr1 and curArrsize=2.
        prefsEditor.putInt("curArrsize", pathList.size());

        ArrayList<String> titleList = SelectionState.titleList;
        for (int i = 0; i < titleList.size(); i++) {
            prefsEditor.putString("curArrTitle" + i, titleList.get(i));
        }

        ArrayList<String> musicIdList = SelectionState.musicIdList;
        for (int i = 0; i < musicIdList.size(); i++) {
            prefsEditor.putString("curArrMusic" + i, musicIdList.get(i));
        }
        prefsEditor.putInt("curPos", SelectionState.currentPosition);
        // commit() writes synchronously, so the saved state is on disk before onStop returns.
        prefsEditor.commit();
    }

    /**
     * Positions 0 to 3 show the tab header and switch the pager page, and 4 and 5 open the two
     * theme screens. Any other position reaches only drawerController.a().
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                MainActivity.showTabLayout();
                viewPager.setCurrentItem(0);
                break;

            case 1:
                MainActivity.showTabLayout();
                viewPager.setCurrentItem(1);
                break;

            case 2:
                MainActivity.showTabLayout();
                viewPager.setCurrentItem(2);
                break;

            case 3:
                MainActivity.showTabLayout();
                viewPager.setCurrentItem(3);
                break;

            case 4:
                MainActivity.showThemeFragment();
                break;

            case 5:
                MainActivity.showThemeChooser();
                break;
        }
        drawerController.a();
    }
}
