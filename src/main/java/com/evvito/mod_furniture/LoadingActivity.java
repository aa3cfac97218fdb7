/*
 * Shows an asset image picked by an intent extra, runs a two-phase simulated progress bar on a
 * background thread when start is tapped, and on continue shows an interstitial ad before opening
 * LoadingActivity2 with the same image extra. If no interstitial is loaded, it opens the next
 * screen directly. Each ad request is built personalized or not from a stored preference, which
 * onCreate reads and the consent form's close handler refreshes. The interstitial's full-screen
 * callbacks all go through proceedToNext, where launchNext chooses between launching the next
 * screen and finishing. finish() clears that flag, so closing the screen also passes through a
 * loaded ad. The banner is loaded only after each interstitial load attempt ends.
 */
package com.evvito.mod_furniture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Created while the activity is built on the main thread, so the no-argument Handler binds to
     * the main looper and posted runnables may touch views.
     */
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private TextView progressText;
    private Button startButton;
    private Button continueButton;
    /**
     * Written by the progress thread and read by runnables posted to the UI thread. A posted
     * runnable reads the field when it runs, so the number it shows can be later than the step
     * that posted it.
     */
    private volatile int progress = 0;
    String imageName;
    /**
     * Fixed part of the asset path, placed between the path prefix and imageName.
     */
    String imageCategory = "3";
    private Intent nextIntent;
    /**
     * When false, proceedToNext finishes this screen instead of starting nextIntent.
     */
    private boolean launchNext;
    private ConsentForm consentForm;
    public final static String PREFS_NAME =
            "nk0xdujqf0ic";
    private static final String PERSONALIZED_KEY =
            "czngevhpxmyftpjp";
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Read each time a request is built, so a consent change only affects later loads.
     */
    private boolean personalizedAds;
    

    @Override
    public void onResume(){
        super.onResume();
        // Loads only when no ad is held. A shown ad is cleared in onAdShowedFullScreenContent, so
        // returning to this screen fetches a fresh one.
        if (interstitialAd == null) loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        // Non-personalized requests carry an extra network bundle for the AdMob adapter, and
        // personalized ones are plain.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        // Both load outcomes go on to loadBannerAd, so the banner request always waits for the
        // interstitial attempt.
        InterstitialAd.load(this, getString(R.string.ulgs4y8qvajmvrq), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) { interstitialAd = null; loadBannerAd(); }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly.
                        LoadingActivity.this.interstitialAd = interstitialAd;
                        LoadingActivity.this.interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() { proceedToNext(); }
                                    @Override
                                    public void onAdShowedFullScreenContent() { LoadingActivity.this.interstitialAd = null; }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) { LoadingActivity.this.interstitialAd = null; proceedToNext(); }
                                });
                        loadBannerAd();
                    }
                });
    }

    private void loadBannerAd() {
        AdRequest bannerAdRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            bannerAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(bannerAdRequest);
        bannerAdView.setAdListener(new AdListener() {
            // The banner is visible only after its most recent load succeeded.
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) { bannerAdView.setVisibility(View.GONE); }
            @Override public void onAdLoaded() { bannerAdView.setVisibility(View.VISIBLE); }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sztb1y0, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The first two menu items open URL strings in an external viewer. If startActivity
        // throws, for example because no app handles the URI, the tap does nothing.
        if (id == R.id.Ejzlnxvjkl) {
            String url = getString(R.string.Uaji6fxkmqrusb);
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) { }

        }

        if (id == R.id.Hqitc8vhtonxzh) {
            String url = getString(R.string.Iyiy2a0b2);
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) { }

        }

        if (id == R.id.U9ahhx6jmt) {
            try {
                showConsentForm();
            } catch (Exception e) { }

        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    /** Shows interstitial (if available) then proceeds to next screen. */
    private void showInterstitialThenNext() {
        // The banner is hidden before any full-screen ad or screen change.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            proceedToNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gjrpq1i49z5mtbn);

        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences consentPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to personalized ads when no choice is stored. The consent form's listener reads
        // the value again when it closes.
        personalizedAds = consentPrefs.getBoolean(PERSONALIZED_KEY, true);
        ImageView imageView = findViewById(R.id.ecjov9ecrldfl);
        Intent myIntent = getIntent(); // gets the previously created intent
        // If this extra is absent, string concatenation below puts the text null into the asset
        // path.
        imageName = myIntent.getStringExtra("fqdibglkhfykjx"); 
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For imageName "7", the path is the prefix, then "3", then "7", then ".jpg". A missing
        // asset gives a null bitmap.
        imageView.setImageBitmap(loadAssetBitmap(this, "Vpc8swwvl4q/tijsdo5y" + imageCategory + imageName + ".jpg"));

        progressBar = findViewById(R.id.Mfuc7owzpdqtkpbyg);
        progressText = findViewById(R.id.mdcb6at);
        startButton = findViewById(R.id.gbalqd0uhgkuk);
        continueButton = findViewById(R.id.Hfwlug8nvfswf);

        // Kept hidden until the progress runnable's final post reveals it.
        continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress phases, then reveals the continue button.
        final Runnable progressRunnable = new Runnable() {
            public void run() {

           SystemClock.sleep(971);

                    // Phase one takes 100 steps, and each sleeps 8 to 363 ms because nextInt(356)
                    // returns 0 to 355. The phase lasts about 0.8 to 36.3 seconds.
                    while (progress < 100) {
                        Random r = new Random();
                        progress += 1;
                SystemClock.sleep(r.nextInt(356) + 8);

                        // The view updates must run on the UI thread, so each step posts them
                        // instead of touching the views here.
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progress);
                                progressText.setText(
                                    String.valueOf(progress) + getString(R.string.Xrviednu));
                            }
                        });
                    }

                handler.post(new Runnable() {
                    public void run() {
                progressText.setText(getString(R.string.Tez4rywnhc5));
                    }});

            SystemClock.sleep(1233);
            // Reset here, on the thread whose second loop checks progress.
            progress = 0;

                    while (progress < 100) {
                        Random r = new Random();
                        progress += 1;
                // Phase two sleeps 5 to 232 ms per step, so it finishes faster than phase one.
                SystemClock.sleep(r.nextInt(228) + 5);

                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progress);
                                progressText.setText(
                                    String.valueOf(progress) + getString(R.string.nrdsbk7hh));
                            }
                        });
                    }

                // This runs on the UI thread after the other posts already queued, so the button
                // appears after the last 100% update.
                handler.post(new Runnable() {
                    public void run() {
                continueButton.setVisibility(View.VISIBLE);
                        progress = 0;
                progressText.setText(getString(R.string.Agsby8ks));
                    }});

            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling start keeps a second progress thread from running alongside this one.
                // Continue enables it again.
                startButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startButton.setEnabled(true);
                // Reset so that another start begins at zero.
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                // Show the interstitial, then launch the next screen.
                nextIntent = new Intent(LoadingActivity.this, LoadingActivity2.class);
                launchNext = true;
                // Passes the same image name forward so the next screen can build its own asset
                // path.
                nextIntent.putExtra("fqdibglkhfykjx", imageName);
                // Sets launchNext before the ad shows, so dismissing the ad or a failed show opens
                // the next screen.
                showInterstitialThenNext();
            }
        });
    }

    /**
     * Returns null if the asset cannot be opened. BitmapFactory also returns null for data it
     * cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) { e.printStackTrace(); }
        return bitmap;
    }

    private void proceedToNext() {
        // startActivity does not finish this screen, so Back returns to it. onResume then loads a
        // new interstitial if the last one was shown.
        if (launchNext) startActivity(nextIntent);
        else finish();
    }

    /**
     * When an interstitial is loaded, closing this screen shows the ad first and only really
     * finishes later. Clearing launchNext makes the ad's dismissal call come back here through
     * proceedToNext, and by then the ad has been cleared (shown or failed), so super.finish() runs.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Must be cleared before the ad is shown, so the ad's dismissal calls proceedToNext, which
        // finishes instead of opening the next screen.
        launchNext = false;
        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        // If the URL string is malformed, privacyUrl stays null and is passed to the builder as
        // null.
        try { privacyUrl = new URL(getString(R.string.Uaji6fxkmqrusb)); }
        catch (MalformedURLException e) { }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() { consentForm.show(); }
                    @Override
                    public void onConsentFormOpened() { }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit choices are stored. Any other status leaves the
                        // saved value as it was.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit().putBoolean(PERSONALIZED_KEY, false).commit();
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit().putBoolean(PERSONALIZED_KEY, true).commit();
                        }
                        // Reread with the same default of true as onCreate. An interstitial that
                        // is already loaded keeps the setting it was requested with.
                        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) { }
                })
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
