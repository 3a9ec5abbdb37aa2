package config;

import android.content.Context;

import app.model.AppInfo;

import java.util.ArrayList;

/**
 * Promo-server settings, the links and apps of the last response, and the saved responses. The
 * promo server cannot be had here: the base URL and the splash page are plain settings that a run
 * points at a server of its own, and CryptoUtil hands them on unchanged.
 */
public class AppConfig {
    /**
     * Both settings start empty; AppStart sets encodedBaseUrl from -Dpromo.
     */
    public static String encodedBaseUrl = "";
    public static String encodedUrlSuffix = "";
    public static String splashPage = "splash";
    public static String privacyLink;
    public static String moreLink;
    public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk later, but getValue in the same process sees the new value at once.
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        // A key never saved gives an empty string, not null.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
