/*
 * Runs FirstSplashActivity's whole flow with its own layout and adapter. Start opens MainActivity
 * without finishing, and Back opens ExitActivity for a result, finishing only on RESULT_OK.
 */
package com.dalnenex.mp3musicdownload.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;

import com.dalnenex.mp3musicdownload.MainActivity;
import com.dalnenex.mp3musicdownload.R;

import app.model.AppInfo;
import app.promo.SecondSplashAppAdapter;

import java.util.ArrayList;

/**
 * Second splash: its own promo grid; Start opens the main screen, and Back asks ExitActivity,
 * finishing when the user chose to leave there.
 */
public class SecondSplashActivity extends FirstSplashActivity {
    private static final int EXIT_REQUEST = 1;

    public SecondSplashActivity() {
        // Set in the constructor so that it is in place before the inherited onCreate reads
        // layout.
        layout = R.layout.s_activity_second_splash;
    }

    @Override
    void showApps(ArrayList<AppInfo> appList) {
        appRecyclerView.setAdapter(new SecondSplashAppAdapter(this, appList));
    }

    @Override
    void openNextScreen() {
        // Unlike the first splash, this does not finish, so Back from the main screen returns
        // here.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), EXIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled ExitActivity, keeps this screen open.
        if (requestCode == EXIT_REQUEST && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
