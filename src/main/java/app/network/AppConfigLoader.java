/*
 * Fetches a JSON config for the splash or exit screen and saves the raw reply in preferences. It
 * copies two links into AppConfig and turns the data array into AppInfo objects. fetchApps builds
 * the URL from two decrypted AppConfig values around page_url, builds a k_2 with a success and an
 * error listener, and hands it to the o_2 returned by n_2.a. Results, null on failure, go to the
 * context cast to AppsCallback. The exit flag picks the preference key and is passed back
 * unchanged, so one receiver can tell the two requests apart.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import at.o_2;
import at.p_2;
import at.u_2;

import au.k_2;
import au.n_2;

import app.model.AppInfo;

import crypto.CryptoUtil;
import config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfigLoader {

    /**
     * Implemented by the Context given to fetchApps; result is null on the failure paths, and exit
     * echoes the flag from the call.
     */
    public interface AppsCallback {
        public void onAppsLoaded(ArrayList<AppInfo> result, boolean exit);

    }

    AppsCallback callback;

    /**
     * Reads application_name, application_link and icon_link from each array element in order; if
     * any element lacks a key or is not an object, the result is null instead of a partial list,
     * and an empty array gives an empty list.
     */
    public ArrayList<AppInfo> parseApps(JSONArray apps) {
        AppInfo appInfo;
        ArrayList<AppInfo> resultApps = new ArrayList<>();
        try {
            for (int i = 0; i < apps.length(); i++) {
                appInfo = new AppInfo();
                appInfo.setName(apps.getJSONObject(i).getString("application_name"));
                appInfo.setLink(apps.getJSONObject(i).getString("application_link"));
                appInfo.setIconLink(apps.getJSONObject(i).getString("icon_link"));
                resultApps.add(appInfo);
            }
            return resultApps;

        } catch (Exception e) {
            return null;
        }

    }

    public void fetchApps(final Context context, String page_url , final boolean exit) {
        try {
        o_2 queue = n_2.a(context);
        // Decrypted base, then page_url, a slash, then the decrypted suffix; a page_url of "home"
        // gives base + "home/" + suffix.
        String url = CryptoUtil.decrypt(AppConfig.encodedBaseUrl) + page_url + "/" + CryptoUtil.decrypt(AppConfig.encodedUrlSuffix);
        k_2 jsonReq = new k_2(0, url,
                new JSONObject(), new p_2.b_2<JSONObject>() {

            @Override
            public void a(JSONObject response) {
                try {
                        Log.e("reponse v splash", response.toString());

                    if (response != null) {
                        // The raw reply is saved under exit_json or splash_json before any field
                        // is read, so it stays stored even if parsing below fails.
                        if (exit){
                            AppConfig.savePreference(context, "exit_json", response.toString());
                        } else{
                            AppConfig.savePreference(context, "splash_json", response.toString());

                        }
                            // getString and getJSONArray throw when the key is absent, so a reply
                            // without privacy_link, ac_link or data reports null through the catch
                            // below.
                            AppConfig.privacyLink = response.getString("privacy_link");
                            AppConfig.moreLink = response.getString("ac_link");
                            JSONArray jsonArray = response.getJSONArray("data");

                            if (jsonArray != null) {
                                callback = (AppsCallback) context;
                                callback.onAppsLoaded(parseApps(jsonArray), exit);
                            }

                    } else {
                        callback = (AppsCallback) context;
                        callback.onAppsLoaded(null, exit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback = (AppsCallback) context;
                    callback.onAppsLoaded(null, exit);
                }
            }
        }, new p_2.a_2() {

            @Override
            public void a(u_2 error) {
                // Network or server errors report null with the same exit flag the request was
                // started with.
                Log.e("Error", "Error: " + error.getMessage());
                callback = (AppsCallback) context;
                callback.onAppsLoaded(null, exit);
            }
        });
        queue.a(jsonReq);

        } catch (Exception e) {
            e.printStackTrace();
            callback = (AppsCallback) context;
            callback.onAppsLoaded(null, exit);
        }
    }
}
