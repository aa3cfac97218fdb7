/*
 * Shows a full-screen image from the app's assets, chosen by an intent extra, and runs a two-stage
 * simulated progress bar on a background thread when the start button is pressed. When the run
 * ends, the next button leads to LoadingActivity, passing the same image name on. An interstitial
 * ad can be shown first. Ads load in onResume, and the banner loads after the interstitial either
 * loads or fails. A consent choice stored in SharedPreferences decides whether ad requests are
 * non-personalized. The shouldStartNext flag decides whether an ad dismissal opens the next screen
 * or closes this one through the overridden finish().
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

public class ProgressSplashActivity extends AppCompatActivity {
    /**
     * Built only by the next button's click handler, and used by proceedToNext when
     * shouldStartNext is true.
     */
    private Intent nextIntent;
    private Button startButton;
    private Button nextButton;
    /**
     * Set true by the next button and false by finish(), so the ad callbacks can tell which path
     * showed the ad.
     */
    private boolean shouldStartNext;
    private ProgressBar P_Bar;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private TextView progressText;
    /**
     * Written by the progress thread and read by runnables posted to the main thread. A posted
     * runnable shows the value at the moment it runs, not the value when it was posted.
     */
    private volatile int progress = 0;
    /**
     * Created while the activity is constructed on the main thread, so everything posted here
     * updates views on that thread.
     */
    private Handler handler = new Handler();
    private ConsentForm consentForm;
    public static final String PREFS_NAME = "nk0xdujqf0ic";
    private static final String KEY_PERSONALIZED_ADS = "czngevhpxmyftpjp";
    private boolean personalizedAds;
    String imageName;
    /**
     * Appended between the fixed asset prefix and the image name. With image name "7", the file
     * name ends in "27.jpg".
     */
    String imageGroup="2";

    @Override
    public void onResume() {
        super.onResume();
        // The ad field is cleared once an ad is shown, so returning to this screen requests a
        // fresh interstitial.
        if(interstitialAd==null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        // When personalizedAds is false, "npa" = "1" asks AdMob for non-personalized ads only.
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }else{
            adRequest = new AdRequest.Builder().build();
        }
        // Both outcomes call loadBannerAd, so the banner is requested whether or not an
        // interstitial is available.
        InterstitialAd.load(this, getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // If the ad came from the next button, this starts
                                // LoadingActivity. If it came from finish(), this calls finish()
                                // again, and with the ad already cleared that second call really
                                // closes the activity.
                                proceedToNext();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad is shown, so the second finish() pass
                                // and onResume see no ad.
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
                }
        );
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }else{
            adRequest = new AdRequest.Builder().build();
        }
        // The banner stays in the layout only when it loads. A failure removes it from the layout
        // with GONE.
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerAd.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sztb1y0, menu);
        return true;
    }
    //Handles selections in the options menu.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemClicked = item.getItemId();
        // Each link opens through ACTION_VIEW, and any exception, such as no app able to handle
        // the URL, is swallowed. The method returns true for every item.
        if (itemClicked == R.id.menuItemPrivacyPolicy) {
            Uri privacyWebpage = Uri.parse(getString(R.string.privacyPolicyUrl));
            Intent intent = new Intent(Intent.ACTION_VIEW, privacyWebpage);
            try {
                startActivity(intent);
            }catch (Exception e){
                //Don't care if it crashes.
            }
        } else if (itemClicked == R.id.menuItemWebsite) {
            Uri Website = Uri.parse(getString(R.string.websiteUrl));
            Intent intent = new Intent(Intent.ACTION_VIEW, Website);
            try {
                startActivity(intent);
            }catch (Exception e){
                //Don't care if it crashes.
            }
        } else if (itemClicked == R.id.menuItemConsent) {
            try{
                showConsentForm();
            } catch (Exception e){
                //Do Nothing
            }

        }

        return true;
    }

    private void showInterstitialOrProceed(){
        // The banner is hidden before leaving, whether or not an interstitial is shown.
        bannerAd.setVisibility(View.GONE);
        if(interstitialAd != null){
            interstitialAd.show(ProgressSplashActivity.this);
        }else {
            proceedToNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knf88im);
        bannerAd = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no stored choice, requests are personalized until the consent form stores
        // NON_PERSONALIZED. The form's listener reads it again when it closes.
        personalizedAds = prefs.getBoolean(KEY_PERSONALIZED_ADS, true);
        // If the extra is missing, the path contains "null", opening the asset fails and the image
        // is left empty.
        ImageView im=findViewById(R.id.ecjov9ecrldfl);
        Intent data = getIntent();
        imageName = data.getStringExtra("fqdibglkhfykjx");
        //Enables Image to scale, and maintain aspect ratio.
        im.setAdjustViewBounds(true);
        im.setScaleType(ImageView.ScaleType.FIT_CENTER);
        im.setImageBitmap(loadAssetBitmap(this,"Vpc8swwvl4q/tijsdo5y"+imageGroup+imageName+".jpg"));
        P_Bar = findViewById(R.id.Mfuc7owzpdqtkpbyg);
        progressText=findViewById(R.id.mdcb6at);
        startButton=findViewById(R.id.gbalqd0uhgkuk);
        nextButton=findViewById(R.id.Hfwlug8nvfswf);
        // Hidden until the background run posts its final update.
        nextButton.setVisibility(View.INVISIBLE);

        // Simulated progress in two stages, run on a background thread when the start button is pressed
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Stage one waits 971 ms, then adds one per step with sleeps of 8 to 347 ms, about
                // 177 ms on average, or roughly 18 s for 100 steps.
                SystemClock.sleep(971);
                while(progress < 100){
                    Random rand = new Random();
                    progress=progress+1;
                    SystemClock.sleep(8+rand.nextInt(340));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            P_Bar.setProgress(progress);
                            progressText.setText(String.valueOf(progress)+getString(R.string.Uhaw1abzqjtm));
                        }
                    });
                }
                // Posted after the last stage-one update, so this status text replaces the
                // percentage shown for 100.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.p4bpzhkldrbtz));
                    }
                });
                SystemClock.sleep(1233);
                // The second loop needs progress back at 0, set on this thread that tests it.
                progress=0;
                // Stage two sleeps 5 to 211 ms per step, about 108 ms on average or roughly 11 s.
                // With the pauses, a whole run averages about 31 s.
                while(progress<100){
                    Random rand=new Random();
                    progress=progress+1;
                    SystemClock.sleep(5+rand.nextInt(207));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            P_Bar.setProgress(progress);
                            progressText.setText(String.valueOf(progress)+getString(R.string.Jsprluxg));
                        }
                    });
                }
                // Posted last, so the next button appears only after every progress update has
                // been queued ahead of it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                        // Reset here as well, so a later start begins both loops from 0.
                        progress=0;
                        progressText.setText(getString(R.string.Abditrvu4n));
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                nextButton.setVisibility(View.INVISIBLE);
                P_Bar.setVisibility(View.VISIBLE);
                // Disabling start keeps a second thread from sharing the progress counter. Only
                // the next button enables it again.
                startButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                startButton.setEnabled(true);
                // The progress bar and text are reset here so that a new run starts from a blank
                // display.
                progress=0;
                P_Bar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // The image name is forwarded under the same extra key this activity read it from.
                nextIntent=new Intent(ProgressSplashActivity.this,LoadingActivity.class);
                shouldStartNext=true;
                nextIntent.putExtra("fqdibglkhfykjx",imageName);
                showInterstitialOrProceed();
            }
        });
    }
    /**
     * Returns null when the asset cannot be opened, because the IOException is caught, or when
     * BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName){
        AssetManager mngr = context.getResources().getAssets();
        InputStream in = null;
        Bitmap bitmap=null;
        try{
            in = mngr.open(fileName);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Either opens the screen chosen by the next button or closes this one, depending on which
     * path showed the ad.
     */
    private void proceedToNext(){
        if(shouldStartNext){
            startActivity(nextIntent);
        }else{
            finish();
        }
    }

    /**
     * Overridden so closing the activity first shows any loaded interstitial. shouldStartNext is
     * cleared so that the ad's dismissal or show failure comes back here through proceedToNext.
     * super.finish runs once the ad field is null.
     */
    @Override
    public void finish(){
        bannerAd.setVisibility(View.GONE);
        shouldStartNext=false;
        if(interstitialAd != null){
            interstitialAd.show(ProgressSplashActivity.this);
        }else{
            super.finish();
        }
    }
    private void showConsentForm(){
        // If the URL string is malformed, this stays null and is passed to the form as it is.
        URL privacyUrl=null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException ignored) {
        }
        // The form offers both personalized and non-personalized options, and it is shown only
        // after it finishes loading.
        consentForm=new ConsentForm.Builder(this,privacyUrl).withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED and NON_PERSONALIZED write the preference. Any other
                        // status keeps the stored value, and the field is then reread with true as
                        // the default. The new value affects only ad requests made after this
                        // point.
                        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_PERSONALIZED_ADS, false).commit();
                        }
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_PERSONALIZED_ADS, true).commit();
                        }
                        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(KEY_PERSONALIZED_ADS, true);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                }) .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
