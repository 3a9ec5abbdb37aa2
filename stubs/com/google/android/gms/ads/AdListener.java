// Stand-in for the Google Mobile Ads AdListener (com.google.android.gms.ads); obfuscated names kept.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Ad closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
