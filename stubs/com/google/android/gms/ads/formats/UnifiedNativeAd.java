// Stand-in for the Google Mobile Ads UnifiedNativeAd (com.google.android.gms.ads.formats).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** Headline. */
    public abstract String a();

    /** Images. */
    public abstract List<NativeAd.Image> b();

    /** Body. */
    public abstract String c();

    /** Icon, or null. */
    public abstract NativeAd.Image d();

    /** Call to action. */
    public abstract String e();

    /** Advertiser, or null. */
    public abstract String f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract String h();

    /** Price, or null. */
    public abstract String i();

    /** Video controller. */
    public abstract VideoController j();
}
