/*
 * Shows a three-column grid of promo apps and a Start button; openNextScreen opens
 * SecondSplashActivity and finishes this screen. The grid is filled through a
 * NetworkChangeReceiver that onResume registers and onPause unregisters. When the network is up,
 * onNetworkChanged fetches from the promo server, and the answer comes back through onAppsLoaded.
 * Otherwise it parses the saved splash_json. layout, showApps and openNextScreen are what a
 * subclass overrides, and layout must be set before onCreate reads it.
 */
package com.dalnenex.mp3musicdownload.SplashExit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.SplashExit.Receiver.NetworkChangeReceiver;

import config.AppConfig;
import app.model.AppInfo;
import app.network.AppConfigLoader;
import app.promo.SplashAppAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen: a promo app grid, loaded online or from the saved splash_json, and Start,
 * which opens the second splash. SecondSplashActivity shares all but its layout, list, Start and
 * Back.
 */
public class FirstSplashActivity extends AppCompatActivity implements AppConfigLoader.AppsCallback {
    /**
     * setContentView reads this in onCreate, so a subclass must set it in its constructor.
     */
    int layout = R.layout.s_activity_first_splash;
    RecyclerView appRecyclerView;
    private AppConfigLoader apiClient;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Each call sets a new adapter, so a later result replaces the grid instead of adding to it.
     */
    void showApps(ArrayList<AppInfo> appList) {
        appRecyclerView.setAdapter(new SplashAppAdapter(this, appList));
    }

    void openNextScreen() {
        startActivity(new Intent(this, SecondSplashActivity.class));
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Falls back to the splash JSON that the last online fetch saved; without one the list stays
     * empty.
     */
    private void loadSplashJson() {
        String responseString = AppConfig.getValue(this, "splash_json");
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject response = new JSONObject(responseString);
                // Only a status of true is shown. A missing status or data key throws
                // JSONException, which is only printed, and like a null parse it leaves the grid
                // as it was.
                if (response.getBoolean("status")) {
                    ArrayList<AppInfo> apps = apiClient.parseApps(response.getJSONArray("data"));
                    if (apps != null) {
                        showApps(apps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // AppsCallback
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isExit) {
        // A null list leaves whatever grid is already shown.
        if (apps != null) {
            showApps(apps);
        }
    }

    public void onNetworkChanged() {
        if (SelectionState.isNetworkAvailable(this)) {
            // The answer arrives through onAppsLoaded with this activity as the callback.
            apiClient.fetchApps(this, AppConfig.splashPage, false);
        } else {
            loadSplashJson();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(layout);
        apiClient = new AppConfigLoader();
        appRecyclerView = (RecyclerView) findViewById(R.id.rvApplist);
        // Three columns, scrolling vertically.
        appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        findViewById(R.id.splash_start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openNextScreen();
            }
        });
    }

    protected void onPause() {
        super.onPause();
        // Paired with onResume: each resume registers a fresh receiver and each pause unregisters
        // it, so only one is registered while the screen is in front.
        unregisterReceiver(networkReceiver);
    }

    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
