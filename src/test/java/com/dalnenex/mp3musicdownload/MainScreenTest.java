/*
 * Checks the main screen's shell: the drawer and tab strip that switch the pager pages, the theme
 * screen, the start-up requests for the write-settings and storage permissions, the interstitial
 * loading dialog, and how back works with the sliding player panel. Tests find views by resource
 * id and through static fields of MainActivity, CoordinatorTabLayout and PlayerFragment, so they
 * read them only after the activity has been set up.
 */
package com.dalnenex.mp3musicdownload;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnenex.mp3musicdownload.musicplayer.roundedimageview.CoordinatorTabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    @Test
    public void drawerSwitchesPagesAndThemeScreensWithTheirIconsAndHeaders() throws Exception {
        addSong("Ann", "Blue", "Tide");
        MainActivity main = startMain();
        RecyclerView drawer = main.findViewById(R.id.list);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The drawer has six rows and starts hidden. Clicking every ImageButton child of the
        // toolbar opens it.
        assertEquals(6, drawer.getChildCount());
        assertFalse(drawer.isShown());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(drawer.isShown());

        // Row 2 moves the pager to page 2, closes the drawer and colours the row title with
        // SelectedTextColor. It also swaps the tab icons so that the album tab shows its pressed
        // drawable while the songs tab does not, and sets the header image to album_default.
        drawer.getChildAt(2).performClick();
        assertFalse(drawer.isShown());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.SelectedTextColor),
                ((TextView) drawer.getChildAt(2).findViewById(R.id.tab_title)).getCurrentTextColor());
        assertEquals(R.drawable.album_pressed, iconOfTab(2));
        assertEquals(R.drawable.songs_unpressed, iconOfTab(0));
        assertEquals(R.drawable.album_default, shadowOf(CoordinatorTabLayout.imageView.getBackground()).getCreatedFromResId());

        // Row 4 shows the theme screen in place of the tab layout. A page row picked afterwards,
        // here row 3, hides it again and moves the pager.
        drawer.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.themeFreg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.coordinatortablayout).getVisibility());
        drawer.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.themeFreg).getVisibility());
        CoordinatorTabLayout.tabLayout.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Takes the drawable above the tab's text, which is index 1 of the compound drawables (left,
     * top, right, bottom), and returns the resource id it was created from.
     */
    private int iconOfTab(int tab) {
        TextView view = (TextView) CoordinatorTabLayout.tabLayout.getChildAt(tab);
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void startAsksForWriteSettingsAndLoadsBothAdsWithoutFill() {
        // Denying the write-settings app op for this package makes the start open
        // ACTION_MANAGE_WRITE_SETTINGS for a result, with a package: URI naming the app.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = startMain();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
        // The Facebook interstitial reports no fill; its loading dialog closes two seconds later.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertFalse(MainActivity.adInterstitial.a());
    }

    @Test
    public void storageIsAskedAgainAfterADenialAndTheScreenWaitsForTheGrant() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage denied, setup requests READ_EXTERNAL_STORAGE and leaves the pager without
        // an adapter until the permission is granted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertNull(pager.getAdapter());

        // A plain denial leaves the system willing to ask again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answer(main, asked, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertTrue(again != asked);
        assertNull(pager.getAdapter());

        // "Don't ask again" ends the asking instead of denying each new request at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        answer(main, again, PackageManager.PERMISSION_DENIED);
        assertSame(again, shadowOf(main).getLastRequestedPermission());

        answer(main, again, PackageManager.PERMISSION_GRANTED);
        // Once granted, the pager gets its adapter with four pages. Those are the indexes 0 to 3
        // that the other tests select for songs, artists, albums and playlists.
        assertEquals(4, pager.getAdapter().getCount());
    }

    /** Answers the pending request as the system does, which first ends the request. */
    private static void answer(MainActivity main, ShadowActivity.PermissionsRequest request, int result) {
        // Calling onRequestPermissionsResult directly skips the framework dispatch that clears
        // mHasCurrentPermissionsRequest. If that flag stayed set, the activity would treat its
        // next request as a duplicate and not record it.
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void backCollapsesTheExpandedPanelBeforeItFinishes() throws Exception {
        addSong("Ann", "Blue", "Tide");
        MainActivity main = startMain();
        // Expanding the panel sets MainActivity.isPanelExpanded and shows the player's expanded
        // top layout.
        MainActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        assertTrue(MainActivity.isPanelExpanded);
        assertEquals(View.VISIBLE, PlayerFragment.expandTopLayout.getVisibility());

        // The first back press collapses the expanded panel and keeps the activity open. A second
        // press with the panel collapsed finishes it.
        main.onBackPressed();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, MainActivity.slidingPanel.getPanelState());
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, PlayerFragment.collapseLayout.getVisibility());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
