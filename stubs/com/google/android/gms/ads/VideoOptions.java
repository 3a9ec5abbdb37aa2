// Stand-in for the Google Mobile Ads VideoOptions (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
