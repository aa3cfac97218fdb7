/*
 * Shows a preview image read from the app's assets, counts a simulated progress from 0 to 100 on a
 * background thread, then reveals a start button that opens MainActivity. Each resume without a
 * ready interstitial requests one, and either outcome of that request then loads the banner. The
 * start button and every finish() call pass through a ready interstitial, whose dismiss or
 * show-failure callback resumes the waiting step through proceedToNext, with p_launchNext choosing
 * between opening MainActivity and closing. A stored consent choice, changeable from the options
 * menu, decides whether ad requests carry the non-personalized flag.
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

public class LoadingActivity2 extends AppCompatActivity {

    // Private vars
    private ProgressBar p_progressBar;
    private TextView p_progressText;
    /**
     * Built while the activity is constructed on the main thread, so it is bound to the main
     * looper and the Runnables the loading thread posts through it run on the UI thread.
     */
    private Handler p_handler = new Handler();
    /**
     * Written by the loading thread and read by the UI runnables it posts; it counts from 0 to
     * 100, then the final UI runnable sets it back to 0.
     */
    private int p_progress = 0;
    private TextView p_readyText;
    private Button p_startButton;
    private Intent p_nextIntent;
    private AdView p_bAdView;
    private ConsentForm p_consentForm;
    /**
     * True after the start button is pressed and false again once finish() runs; proceedToNext
     * reads it after an interstitial closes to choose between opening MainActivity and closing.
     */
    private boolean p_launchNext;
    /**
     * Mirrors the stored consent choice; when false, every ad request carries the non-personalized
     * extra.
     */
    private boolean p_personalizedAds;
    private static final String PERSONALIZED_PREF_KEY = "czngevhpxmyftpjp";

    // Adustable vars
    String imageName;
    /**
     * Placed between the fixed asset prefix and imageName in the preview path built in onCreate.
     */
    String imageType = "1"; // setting the graphic type for displays.
    public static final String PREFS_NAME = "nk0xdujqf0ic";

    // our interstitial ad
    private InterstitialAd interstitialAd;

    @Override
    public void onResume() {
        super.onResume();

        // load an interstitial ad if none is ready
        if (interstitialAd == null) {
            // The show callback nulls this field, so coming back to this screen after an ad was
            // shown, for example from MainActivity, fetches a fresh one.
            loadInterstitialAd();
        }
    }

    // load our interstitial ad
    private void loadInterstitialAd() {
        AdRequest advertisementRequest;
        // An "npa" value of "1" in the AdMob network extras asks for non-personalized ads;
        // otherwise the request is a plain one.
        if (!p_personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            advertisementRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            advertisementRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), advertisementRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The banner is requested only after the interstitial request settles, so on
                // failure it still appears in place of the interstitial.
                interstitialAd = null;
                //Load Banner Ad instead
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Resumes whichever step was waiting on the ad: opening MainActivity after
                        // the start button, or closing after finish().
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once the ad is showing, so the same ad cannot be shown twice and
                        // the later finish() call from proceedToNext reaches super.finish().
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Dropped, so finish() does not try this ad again.
                        interstitialAd = null;
                        proceedToNext();
                    }
                });
                loadBannerAd();
            }
        });
    }

    private void loadBannerAd() {
        AdRequest bAdRequest;
        if (!p_personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            bAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bAdRequest = new AdRequest.Builder().build();
        }
        // The listener below keeps the view hidden when no banner arrives and makes it visible
        // once one loads.
        p_bAdView.loadAd(bAdRequest);
        p_bAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                p_bAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                p_bAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    //Option Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        // Every item returns true, including unlisted ones; a page with no app to open it, or a
        // consent-form problem, is caught and ignored rather than thrown.
        switch (option.getItemId()) {
            case R.id.menuItemWebsite:
                Uri websitePage = Uri.parse(getString(R.string.websiteUrl));
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, websitePage);
                try {
                    startActivity(websiteIntent);
                } catch (Exception e) {
                }
                break;
            case R.id.menuItemPrivacyPolicy:
                Uri privacyPage = Uri.parse(getString(R.string.privacyPolicyUrl));
                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, privacyPage);
                try {
                    startActivity(privacyIntent);
                } catch (Exception e) {
                }
                break;
            case R.id.menuItemConsent:
                try {
                    showConsentForm();
                } catch (Exception e) {

                }
                break;
        }
        return true;
    }

    private void showAdThenContinue() {
        p_bAdView.setVisibility(View.GONE);

        if (interstitialAd != null) {
            //Show Interstitial Ad
            interstitialAd.show(LoadingActivity2.this);
        } else {
            // With no ad ready the step happens at once; the button has just set p_launchNext to
            // true, so MainActivity opens.
            proceedToNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        // find the banner ad component
        p_bAdView = findViewById(R.id.bannerAdView);

        // see if we can personalize the ads
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true, so ads are personalized until the consent form has stored false.
        p_personalizedAds = preferences.getBoolean(PERSONALIZED_PREF_KEY, true);

        // getting the name of the image to show.
        ImageView previewImage = findViewById(R.id.previewImage);
        // If the extra is missing this is null, and the string concatenation below then puts the
        // text "null" into the asset path.
        imageName = getIntent().getStringExtra("fqdibglkhfykjx");

        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path is the prefix, then imageType, then imageName, then ".jpg", so an imageName of
        // "5" gives a name ending in "15.jpg"; a null bitmap from a failed load leaves the view
        // empty.
        previewImage.setImageBitmap(loadAssetBitmap(this, "Vpc8swwvl4q/tijsdo5y" + imageType + imageName + ".jpg"));

        // find needed views
        p_progressBar = findViewById(R.id.loadingProgressBar);
        p_progressText = findViewById(R.id.progressText);
        p_readyText = findViewById(R.id.readyText);
        p_startButton = findViewById(R.id.startButton);

        //Hide Controls
        p_startButton.setVisibility(View.INVISIBLE);

        // The simulated loading, run on a background thread.
        Runnable loadingTask = new Runnable() {
            public void run() {
                SystemClock.sleep(971);   // just pause for some simulated loading
                // Runs exactly 100 rounds; with delays averaging about 170 ms, the count takes
                // roughly 17 seconds after the initial 971 ms pause.
                while (p_progress < 100) {
                    Random random = new Random();
                    p_progress = p_progress + 1;

                    // pause for 8 to 332 milliseconds before the next setting.
                    int delay = 8 + (random.nextInt(325));
                    SystemClock.sleep(delay);

                    // This thread may not change the UI, so the change is
                    // posted to run on the UI thread.
                    p_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Post the change the needed objects on the screen.  Here.
                            p_progressBar.setProgress(p_progress);
                            // Reads p_progress when the runnable runs, not when it was posted, so
                            // the value shown can be ahead of the round that posted it.
                            p_progressText.setText(p_progress + getString(R.string.progressSuffix));
                        }
                    });
                }

                // Loading is done: show the start controls on the UI thread.
                p_handler.post(new Runnable() {
                    // Posted after the last progress update, so the handler's queue runs it after
                    // all of them and the button appears only once the bar reads 100.
                    public void run() {
                        p_readyText.setVisibility(View.VISIBLE);
                        p_startButton.setVisibility(View.VISIBLE);
                        // now reset the progress.
                        p_progress = 0;
                        p_progressText.setText(getString(R.string.loadingDoneText));
                    }
                });

            }
        };

        // exec the code above.
        p_progressBar.setVisibility(View.VISIBLE);
        // Started on every onCreate, so a recreated activity runs its own fresh count from that
        // instance's p_progress of 0.
        Thread loadingThread = new Thread(loadingTask);
        loadingThread.start();

        p_startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                p_nextIntent = new Intent(LoadingActivity2.this, MainActivity.class);
                // Must be set before showAdThenContinue, because the interstitial's dismiss
                // callback reads it to decide to open MainActivity.
                p_launchNext = true;
                showAdThenContinue();
            }
        });
    }

    // Method to load a bitmap from the app's assets
    public static Bitmap loadAssetBitmap(Context context, String filename) {
        // Stays null when the asset cannot be opened or read, and BitmapFactory also returns null
        // for data it cannot decode, so callers must accept a null result.
        Bitmap tempBitmap = null;

        // Setup the assetmanager
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream;
        try {
            // Open the input stream
            inputStream = assetManager.open(filename);

            // Load the bitmap
            tempBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //Return the bitmap
        return tempBitmap;
    }

    /**
     * Called after an interstitial closes or fails to show, and by showAdThenContinue when no ad
     * is ready.
     */
    private void proceedToNext() {
        if (p_launchNext) {
            startActivity(p_nextIntent);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Trace with an ad ready: this clears p_launchNext and shows the ad, the show callback
        // nulls the field, and on dismiss proceedToNext calls finish() again, which now reaches
        // super.finish().
        p_bAdView.setVisibility(View.GONE);

        // Cleared so that proceedToNext, run when the ad closes, finishes rather than opening
        // MainActivity.
        p_launchNext = false;
        if (interstitialAd != null) {
            //Show Interstitial Ad
            interstitialAd.show(LoadingActivity2.this);
        } else {
            super.finish();
        }
    }

    private void showConsentForm() {
        // Stays null if the string resource is not a valid URL; the form is still built with it.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {
        }

        p_consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        //Ready to show form;
                        p_consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        //Consent was opened
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                        // Only the two explicit answers are stored; any other status leaves the
                        // saved choice as it was, and commit() writes the value before the re-read
                        // below.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            //Consent was accepted to show non-personalze ads
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_PREF_KEY, false).commit();
                        }

                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            //Consent was accepted to show personalized ads
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            prefs.edit().putBoolean(PERSONALIZED_PREF_KEY, true).commit();
                        }
                        // Later ad requests of this screen follow the stored choice too.
                        p_personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_PREF_KEY, true);

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }

                })
                .withNonPersonalizedAdsOption()
                .build();

        //Load the consent form
        p_consentForm.load();
    }

}
