/*
 * Forwards connectivity broadcasts to the screen that built it. The context passed to the
 * constructor receives an onNetworkChanged call, with the target chosen by its runtime type among
 * the two splash screens and the exit screen.
 */
package com.dalnenex.mp3musicdownload.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalnenex.mp3musicdownload.SplashExit.activities.ExitActivity;
import com.dalnenex.mp3musicdownload.SplashExit.activities.FirstSplashActivity;
import com.dalnenex.mp3musicdownload.SplashExit.activities.SecondSplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context hostActivity;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.hostActivity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver made with the no-argument constructor has a null host, so no branch matches
        // and the broadcast is ignored. Any other host type is ignored the same way.
        if (this.hostActivity instanceof FirstSplashActivity) {
            ((FirstSplashActivity) this.hostActivity).onNetworkChanged();
        } else if (this.hostActivity instanceof SecondSplashActivity) {
            ((SecondSplashActivity) this.hostActivity).onNetworkChanged();
        } else if (this.hostActivity instanceof ExitActivity) {
            ((ExitActivity) this.hostActivity).onNetworkChanged();
        }
    }
}
