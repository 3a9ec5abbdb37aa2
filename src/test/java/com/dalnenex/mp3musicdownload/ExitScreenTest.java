/*
 * Exercises the exit screen: promo apps loaded from a served response or from the saved exit_json
 * preference, the rate prompt that appears a second after start, and the exit panel with its more,
 * yes and no buttons. Each test sets the network state or a served response before startExit,
 * because the screen reads them while it is set up. The rate prompt is reached by advancing the
 * main looper one second. Whatever one exit screen records, such as having been rated, carries
 * over to the next one started in the same test.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnenex.mp3musicdownload.SplashExit.activities.ExitActivity;

import app.network.AppConfigLoader;
import config.AppConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitScreenTest extends AppTestBase {

    /**
     * Sends a sticky connectivity broadcast before building the activity, so that a connectivity
     * receiver registered during setup gets a state right away. setup then creates, starts and
     * resumes the activity.
     */
    private ExitActivity startExit() {
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    private static RecyclerView promoList(Activity exit) {
        return exit.findViewById(R.id.rvApplist);
    }

    @Test
    public void exitShowsPromosRatePromptMoreAppsAndLeavesWithResultOk() throws Exception {
        AppConfig.encodedBaseUrl = serve(200, promoJson("Radio"));
        ExitActivity exit = startExit();
        // The promo list fills asynchronously from the served JSON, so the test polls until its
        // single row exists before tapping it.
        waitFor(() -> promoList(exit).getChildCount() == 1);
        promoList(exit).getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals("https://apps.example/Radio", shadowOf(exit).getNextStartedActivity().getDataString());

        // The rate prompt comes a second after the start; rating opens the store and ends it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog rate = latestDialog();
        tap(rate, R.id.rate_done);
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

        View panel = exit.findViewById(R.id.exit_dialog);
        assertEquals(View.GONE, panel.getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(panel, R.id.exit_more);
        assertEquals("https://apps.example/more", shadowOf(exit).getNextStartedActivity().getDataString());

        tap(panel, R.id.exit_yes);
        Dialog thanks = latestDialog();
        assertTrue(thanks.isShowing());
        tap(thanks, R.id.exit_dialog_exit);
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(exit.isFinishing());

        // Once rated, the next exit screen asks no more.
        startExit();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The latest dialog is still the earlier thanks dialog, which shows that the second screen
        // showed no rate prompt.
        assertSame(thanks, latestDialog());
    }

    @Test
    public void theRatePromptsCloseButtonShowsWholeAndClosingAsksAgainNextTime() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        startExit();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog rate = latestDialog();
        View close = rate.findViewById(R.id.rate_close);
        View window = rate.getWindow().getDecorView();
        // getLocationInWindow fills at with the button's x and y offsets. The assertion needs the
        // whole button, from that corner to the corner plus its width and height, to lie inside
        // the dialog's decor view.
        int[] at = new int[2];
        close.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + close.getWidth() <= window.getWidth()
                && at[1] + close.getHeight() <= window.getHeight());
        tap(rate, R.id.rate_close);
        assertFalse(rate.isShowing());

        startExit();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Closing without rating does not count as rated, so the next screen shows a new prompt.
        assertNotSame(rate, latestDialog());
    }

    @Test
    public void noReturnsWithoutResultAndAServerErrorRevealsTheExitPanel() throws Exception {
        // With a 500 response the promo load fails, and the exit panel turns visible by itself
        // while the promo list stays empty.
        AppConfig.encodedBaseUrl = serve(500, "down");
        ExitActivity exit = startExit();
        View panel = exit.findViewById(R.id.exit_dialog);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(0, promoList(exit).getChildCount());
        tap(panel, R.id.exit_no);
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        // Left within the second, the screen brings up no rate prompt.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(latestDialog());
    }

    @Test
    public void offlineExitShowsTheSavedExitJsonOrTheExitPanelWithoutOne() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExitActivity empty = startExit();
        idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.exit_dialog).getVisibility());

        AppConfig.savePreference(app, "exit_json", promoJson("Saved", "Kept"));
        ExitActivity exit = startExit();
        idle();
        // The saved JSON with two entries fills two promo rows and hides the panel. Loading it
        // also sets AppConfig.moreLink.
        assertEquals(2, promoList(exit).getChildCount());
        assertEquals(View.GONE, exit.findViewById(R.id.exit_dialog).getVisibility());
        assertEquals("https://apps.example/more", AppConfig.moreLink);
    }

    @Test
    public void parseAppsGivesNullWhenAnEntryLacksAKey() throws Exception {
        AppConfigLoader loader = new AppConfigLoader();
        JSONArray complete = new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"l\",\"icon_link\":\"i\"}]");
        // parseApps returns the list when every entry has application_name, application_link and
        // icon_link. It returns null as soon as one entry lacks a key, here the second entry's
        // application_link, rather than dropping only that entry.
        assertEquals("l", loader.parseApps(complete).get(0).getLink());
        JSONArray missing = new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"l\",\"icon_link\":\"i\"},"
                + "{\"application_name\":\"B\",\"icon_link\":\"i\"}]");
        assertNull(loader.parseApps(missing));
    }
}
