/*
 * A full-screen exit screen that offers a grid of promoted apps, a rate prompt and a goodbye
 * dialog carrying a native ad. Connectivity drives the app list: onResume registers a
 * NetworkChangeReceiver that calls onNetworkChanged. Online, that method shows any cached
 * AppConfig.apps and requests a fresh list through AppConfigLoader; offline, it falls back to the
 * stored exit_json. Every list ends up in showApps, and an empty one also reveals the exit panel.
 * Choosing yes opens the goodbye dialog, whose exit button finishes with RESULT_OK. onPause
 * unregisters the receiver.
 */
package com.dalnenex.mp3musicdownload.SplashExit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.percent.PercentFrameLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenex.mp3musicdownload.R;
import com.dalnenex.mp3musicdownload.SelectionState;
import com.dalnenex.mp3musicdownload.SplashExit.Receiver.NetworkChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import config.AppConfig;
import crypto.CryptoUtil;
import app.model.AppInfo;
import app.network.AppConfigLoader;
import app.promo.ExitAppAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppConfigLoader.AppsCallback {
    private RecyclerView appRecyclerView;
    private Dialog thanksDialog;
    private AppConfigLoader apiClient;
    private ExitAppAdapter appAdapter;
    /**
     * A new receiver is created in every onResume and unregistered in onPause, so the two calls
     * must stay paired.
     */
    private NetworkChangeReceiver networkReceiver;
    private PercentFrameLayout exitDialogLayout;
    /**
     * Assigned in showRateDialog and then read by that dialog's two click handlers.
     */
    private SharedPreferences prefs;
    private Dialog rateDialog;


    /**
     * Binds one loaded native ad into the inflated ad layout. It picks media or an image for the
     * main asset, registers each asset view by id, and fills the headline, body and call-to-action
     * text from the ad's accessors. Optional assets whose accessors return null are hidden, and
     * only then is the ad attached to the view.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController mediaContent = nativeAd.j();
        // The lifecycle override only calls its superclass and adds no behavior.
        mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void a() {
                super.a();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Use the media view when the video controller reports content, otherwise the first image.
        if (mediaContent.b()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // If the list is empty, the image view stays registered with the ad view but receives
            // no drawable.
            List<NativeAd.Image> images = nativeAd.b();
            // The first image, when the ad has one.
            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).a());
            }
        }

        // The getter casts below read back these registered views, so these calls must come first.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.e());

        // Optional assets are hidden when missing.
        if (nativeAd.d() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.d().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, store, rating and advertiser are hidden with INVISIBLE, so they keep their layout
        // space when absent. The icon above uses GONE and collapses.
        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.f());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Runs after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Installs a new adapter over the given list on each call, replacing the previous one. An
     * empty list also makes the exit panel visible with a slide-in animation.
     */
    private void showApps(ArrayList<AppInfo> appList) {
        // Callers in this screen pass non-null lists; onAppsLoaded turns null into an empty list
        // before calling here.
        if (appList.size() <= 0) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
        appAdapter = new ExitAppAdapter(this, appList);
        appRecyclerView.setAdapter(appAdapter);
    }

    /**
     * Passes this activity as the AppsCallback, together with the online flag. The two branches
     * differ only in the encrypted argument, which is decrypted at call time.
     */
    private void loadApps(boolean isOnline) {
        if (isOnline) {
            apiClient.fetchApps(this, CryptoUtil.decrypt("E45CC4848388B44E383CC5CB818762328691F66BBB3ACC36B28C2449E55DD712"),
                    isOnline);
        } else {
            apiClient.fetchApps(this, CryptoUtil.decrypt("E45CC4848388B44E383CC5CB818762327FB839BA77FD15E054F7647A1846F871"),
                    isOnline);
        }
    }

    /**
     * Builds a vertical grid with three columns for the app list and finds the exit panel. It must
     * run after setContentView and before showApps or onBackPressed, which use both views.
     */
    private void initViews() {
        appRecyclerView = (RecyclerView) this.findViewById(R.id.rvApplist);
        appRecyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        appRecyclerView.setLayoutManager(gridLayoutManager);
        exitDialogLayout = (PercentFrameLayout) findViewById(R.id.exit_dialog);
        exitDialogLayout.setSelected(true);
    }


    /**
     * Shows the rating prompt only while the isRated preference is false. Tapping rate stores true
     * and opens the store page for this package. Tapping close stores false, so the prompt comes
     * back the next time the screen is created.
     */
    private void showRateDialog() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isRated = prefs.getBoolean("isRated", false);
        if (!isRated) {
            rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            double height = displayMetrics.heightPixels;
            double width = displayMetrics.widthPixels;
            // On a 1080 x 1920 display this gives an 864 x 1920 window; the int casts drop
            // fractional pixels.
            rateDialog.getWindow().setLayout((int) (width * 0.8d), (int) height);
            rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            rateDialog.setContentView(R.layout.s_rate_dialog);
            FrameLayout frameLayout = (FrameLayout) rateDialog.findViewById(R.id.fl_main);
            // The content frame is a square of screen width, centered.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels
                    , getResources().getDisplayMetrics().widthPixels, Gravity.CENTER));

            ImageView rotate_bg = (ImageView) rateDialog.findViewById(R.id.rate_bg);
            Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.s_rotate_rate_dialog);
            rotate_bg.startAnimation(rotate);

            ImageView rateNow = (ImageView) rateDialog.findViewById(R.id.rate_done);
            rateNow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The flag is saved before the store is launched, so the prompt stays
                    // suppressed even if no app can open the link.
                    editor.putBoolean("isRated", true);
                    editor.apply();
                    Uri rate_app_url = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, rate_app_url);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                    rateDialog.cancel();
                }
            });
            ImageView rateClose = (ImageView) rateDialog.findViewById(R.id.rate_close);
            rateClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Storing false keeps the prompt active for the next time this screen is
                    // created.
                    editor.putBoolean("isRated", false);
                    editor.apply();
                    rateDialog.cancel();
                }
            });
            rateDialog.show();
        }
    }

    /**
     * Offline path that parses the exit_json string kept in AppConfig. When its status is true,
     * non-empty ac_link and privacy_link values overwrite AppConfig.moreLink and privacyLink, and
     * the data array is parsed into AppConfig.apps and shown. An empty array shows an empty list,
     * which reveals the exit panel. A missing or empty string reveals the panel directly. A false
     * status changes nothing on screen.
     */
    private void loadExitJson() {
        String responseString = AppConfig.getValue(this, "exit_json");
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject response = new JSONObject(responseString);
                // getBoolean throws JSONException when status is missing or not a boolean; the
                // catch below absorbs it and nothing is shown.
                boolean status = response.getBoolean("status");
                if (status) {

                    // optString returns an empty string for a missing key, so the isEmpty test is
                    // what rejects absent links and keeps the previous value.
                    if (response.optString("ac_link") != null && !TextUtils.isEmpty(response.optString("ac_link"))) {
                        AppConfig.moreLink = response.optString("ac_link");
                    }
                    if (response.optString("privacy_link") != null && !TextUtils.isEmpty(response.optString("privacy_link"))) {
                        AppConfig.privacyLink = response.optString("privacy_link");
                    }

                    // A missing or non-array data entry throws here, after the links above may
                    // already have been updated.
                    JSONArray data = response.getJSONArray("data");

                    if (data.length() != 0) {
                        AppConfig.apps = apiClient.parseApps(data);
                        showApps(AppConfig.apps);
                    } else {
                        AppConfig.apps = new ArrayList<AppInfo>();
                        showApps(AppConfig.apps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    /**
     * Builds the goodbye dialog once at creation and starts its native ad load right away, so the
     * ad can arrive before exit_yes shows the dialog. Outside touches and the back key do not
     * close it. Only its exit button dismisses it, sets RESULT_OK and finishes the activity.
     */
    private void setupThanksDialog() {
        this.thanksDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels;
        double width = displayMetrics.widthPixels;
        this.thanksDialog.setCancelable(true);
        this.thanksDialog.setCanceledOnTouchOutside(false);
        this.thanksDialog.getWindow().setLayout((int) width, (int) height);
        this.thanksDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.thanksDialog.setContentView(R.layout.s_layout_thanks);
        ((ImageView) this.thanksDialog.findViewById(R.id.exit_dialog_exit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitActivity.this.thanksDialog.dismiss();

                ExitActivity.this.setResult(Activity.RESULT_OK);
                ExitActivity.this.finish();
            }
        });
        loadNativeAd((LinearLayout) this.thanksDialog.findViewById(R.id.native_ad_container));
        // Swallow the back key while the dialog is shown.
        this.thanksDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Requests one native ad using the unit id from resources. When an ad loads, it inflates the
     * exit ad layout, fills it through populateAdView and puts it in the container. A failure only
     * logs the error code and leaves the container unchanged.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.s_ad_unit_admob_exit, null);
                populateAdView(nativeAd, adView);
                // Clearing first leaves the container holding only this ad view.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().a();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .a();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.i("exitadmobnative", "onAdFailedToLoad: " + i);
            }
        }).a().loadAd(new AdRequest.Builder().a());
    }


    // AppsCallback
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> apps, boolean isOnline) {
        // Offline results are ignored here. Only online loads replace AppConfig.apps, and null
        // becomes an empty list so showApps can call size() and reveal the exit panel.
        if (isOnline) {
            AppConfig.apps = apps != null ? apps : new ArrayList<AppInfo>();
            showApps(AppConfig.apps);
        }
    }

    /**
     * Called by the receiver on each connectivity broadcast. CONNECTIVITY_ACTION is sticky, so
     * registering in onResume also runs this right away on every resume.
     */
    public void onNetworkChanged() {
        if (SelectionState.isNetworkAvailable(this)) {
            // The cached list is shown only when non-empty, so an empty cache does not reveal the
            // exit panel before the fresh request answers.
            if (AppConfig.apps.size() > 0) {
                showApps(AppConfig.apps);
            }
            loadApps(true);
        } else {
            loadExitJson();
        }
    }

    /**
     * Back never leaves the screen because super is not called. It only reveals the exit panel if
     * that panel is GONE. Leaving happens through exit_no or the goodbye dialog.
     */
    @Override
    public void onBackPressed() {
        if (exitDialogLayout.getVisibility() == View.GONE) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    /**
     * Handles the exit panel buttons. exit_more opens AppConfig.moreLink and shows the connection
     * toast when the link is null, empty or fails to launch. exit_no finishes with no result set.
     * exit_yes shows the goodbye dialog prepared in onCreate.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_more:
                try {
                    if (AppConfig.moreLink != null && !AppConfig.moreLink.equals("")) {
                        Uri uri = Uri.parse(AppConfig.moreLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.exit_no:
                // No setResult here, so the caller receives the default RESULT_CANCELED, unlike
                // the RESULT_OK from the goodbye dialog.
                finish();
                return;
            case R.id.exit_yes:
                thanksDialog.show();
                return;
            default:
                return;
        }
    }

    /**
     * Window features are requested before setContentView, as the platform requires. The loader
     * and views then exist before onResume registers the receiver that leads to loadApps,
     * loadExitJson and showApps.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        apiClient = new AppConfigLoader();
        initViews();
        setupThanksDialog();
        // The rate prompt is delayed one second after creation, and skipped once the screen is
        // left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showRateDialog();
                }
            }
        }, 1000L);
    }

    protected void onPause() {
        super.onPause();
        // Pairs with onResume; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    protected void onResume() {
        super.onResume();
        // Bound to this activity, so the receiver's type check routes broadcasts to
        // onNetworkChanged.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
