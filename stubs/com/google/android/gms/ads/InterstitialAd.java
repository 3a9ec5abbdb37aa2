// Stand-in for the Google Mobile Ads InterstitialAd (com.google.android.gms.ads): loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports no fill to the listener on the main thread. */
    public void loadAd(AdRequest request) {
        // Unlike the library, a missing ad unit ID does not throw here.
        final AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /** Is loaded. */
    public boolean a() {
        return false;
    }

    /** Show. */
    public void b() {
    }
}
