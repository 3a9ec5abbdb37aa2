/*
 * Drives the app's launch screens under Robolectric. The first test assigns the result of serve
 * with a two-entry promo list to AppConfig.encodedBaseUrl and checks that the second entry's name
 * appears in the first splash's list. It then follows the start button through the second splash
 * to MainActivity and checks that a back press opens ExitActivity for a result, where only
 * RESULT_OK finishes the second splash. The second test stores a one-entry list under the
 * splash_json preference, clears the active network and expects the first splash to show that
 * saved entry.
 */
package com.dalnenex.mp3musicdownload;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalnenex.mp3musicdownload.SplashExit.activities.ExitActivity;
import com.dalnenex.mp3musicdownload.SplashExit.activities.FirstSplashActivity;
import com.dalnenex.mp3musicdownload.SplashExit.activities.SecondSplashActivity;

import config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartFlowTest extends AppTestBase {

    /**
     * Reads the txtName text of the child at index row; getChildAt gives null for a row that does
     * not exist yet, so callers first wait until the list holds enough children.
     */
    private static String promoName(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rvApplist);
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void launcherShowsServedPromosAndStartLeadsThroughBothSplashesToMainAndBackToExit() throws Exception {
        AppConfig.encodedBaseUrl = serve(200, promoJson("Radio", "Tuner"));
        // The device's connectivity broadcast is sticky: registering the receiver delivers it.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FirstSplashActivity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        // Waiting on the child count keeps the assertion from running before both promos reach the
        // list; index 1 is then the second name, Tuner.
        waitFor(() -> ((RecyclerView) first.findViewById(R.id.rvApplist)).getChildCount() == 2);
        assertEquals("Tuner", promoName(first, 1));

        tap(first.getWindow().getDecorView(), R.id.splash_start);
        Intent toSecond = shadowOf(first).getNextStartedActivity();
        assertEquals(SecondSplashActivity.class.getName(), toSecond.getComponent().getClassName());
        // The first splash finishes as it moves on, so it is no longer on the back stack under the
        // second one.
        assertTrue(first.isFinishing());

        SecondSplashActivity second = Robolectric.buildActivity(SecondSplashActivity.class, toSecond).setup().get();
        waitFor(() -> ((RecyclerView) second.findViewById(R.id.rvApplist)).getChildCount() == 2);
        tap(second.getWindow().getDecorView(), R.id.splash_start);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Unlike the first splash, the second stays open after starting MainActivity, and the exit
        // screen below is launched from it.
        assertFalse(second.isFinishing());

        second.onBackPressed();
        Intent toExit = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), toExit.getComponent().getClassName());
        // A cancelled result from ExitActivity must leave the splash open; only the RESULT_OK on
        // the next line finishes it.
        shadowOf(second).receiveResult(toExit, Activity.RESULT_CANCELED, null);
        assertFalse(second.isFinishing());
        shadowOf(second).receiveResult(toExit, Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void offlineSplashShowsTheSavedSplashJson() throws Exception {
        AppConfig.savePreference(app, "splash_json", promoJson("Saved"));
        // A null active network makes this an offline start, so the row shown must come from the
        // splash_json preference saved above.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FirstSplashActivity first = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        idle();
        assertEquals("Saved", promoName(first, 0));
    }
}
