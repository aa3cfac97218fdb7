/*
 * SHOWS SIX ITEMS, EACH WITH AN IMAGE BUTTON AND A TEXT BUTTON, AND OPENS LOADINGADACTIVITY FOR
 * THE CHOSEN ITEM, SHOWING AN INTERSTITIAL AD FIRST WHEN ONE IS READY. ONRESUME LOADS AN
 * INTERSTITIAL WHENEVER NONE IS HELD AND SHOWS THE LOADING LAYOUT IN PLACE OF THE CONTENT UNTIL
 * THE LOAD SUCCEEDS OR FAILS; EITHER OUTCOME THEN STARTS A BANNER LOAD. A CLICK STORES ITS TARGET
 * IN LAUNCHINTENT, AND THAT SAME INTENT IS STARTED EITHER AT ONCE OR FROM THE AD'S DISMISS OR
 * SHOW-FAILURE CALLBACK. THE AD PERSONALIZATION CHOICE IS KEPT IN SHARED PREFERENCES, READ IN
 * ONCREATE AND AFTER THE CONSENT FORM CLOSES, AND DECIDES HOW BOTH AD REQUESTS ARE BUILT.
 */
package com.evvito.mod_furniture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * PREFERENCE KEY FOR THE PERSONALIZATION BOOLEAN. IT IS READ IN ONCREATE AND WRITTEN AND READ
     * AGAIN ONLY IN THE CONSENT FORM'S CLOSE CALLBACK.
     */
    private static final String personalizedAdsKey = "czngevhpxmyftpjp";

    /**
     * PREFERENCES FILE NAME. IT IS PUBLIC, SO OTHER CLASSES CAN OPEN THE SAME FILE. EVERY ACCESS
     * HERE USES MODE_PRIVATE.
     */
    public static final String prefsName = "nk0xdujqf0ic";

    /**
     * NULL MEANS NO AD IS READY TO SHOW. IT IS SET ONLY IN ONADLOADED AND CLEARED ON SHOW, ON SHOW
     * FAILURE AND ON LOAD FAILURE, AND ONRESUME USES THE NULL CHECK TO DECIDE WHETHER TO LOAD
     * AGAIN.
     */
    private InterstitialAd interstitialAd;

    /**
     * HIDDEN ON EVERY ITEM CLICK AND MADE VISIBLE AGAIN ONLY WHEN A BANNER LOAD SUCCEEDS.
     */
    private AdView bannerAd;

    /**
     * KEPT IN A FIELD BECAUSE THE FORM IS SHOWN LATER, FROM ITS OWN LOADED CALLBACK, AFTER THE
     * ASYNCHRONOUS LOAD FINISHES.
     */
    private ConsentForm consentForm;

    /**
     * WHEN FALSE, BOTH AD LOADERS ADD THE NON-PERSONALIZED EXTRAS TO THEIR REQUESTS.
     */
    private boolean personalizedAds;

    /**
     * WRITTEN BY EVERY CLICK LISTENER BEFORE THE AD IS SHOWN AND READ BY STARTLAUNCHINTENT, SO THE
     * AD CALLBACKS ALWAYS OPEN THE ITEM THAT WAS CLICKED LAST.
     */
    private Intent launchIntent;

    /**
     * SHOWN AND HIDDEN OPPOSITE TO LOADINGLAYOUT, SO ONLY ONE OF THE TWO IS VISIBLE AT A TIME.
     */
    private LinearLayout adLayout;

    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // THE THEME IS SET BEFORE SETCONTENTVIEW, SO THE LAYOUT IS INFLATED WITH MAINTHEME.
        this.setTheme(R.style.mainTheme);

        setContentView(R.layout.activity_main);

        // CODE TO DISPLAY BANNER AD

        this.bannerAd = findViewById(R.id.bannerAdView);

        // READ AD PERSONALIZATION CHOICE

        SharedPreferences prefs = this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);

        // DEFAULTS TO TRUE, SO ADS ARE PERSONALIZED UNTIL THE CONSENT FORM SAVES A
        // NON-PERSONALIZED CHOICE. THE FORM'S LISTENER READS IT AGAIN WHEN IT CLOSES.
        this.personalizedAds = prefs.getBoolean(MainActivity.personalizedAdsKey, true);

        // THESE TWO LAYOUTS ARE LOOKED UP HERE BECAUSE ONRESUME AND THE LOAD CALLBACKS SWITCH
        // BETWEEN THEM.
        this.adLayout = findViewById(R.id.contentLayout);
        this.loadingLayout = findViewById(R.id.loadingLayout);

        ImageButton itemImageButton1 = findViewById(R.id.itemImageButton1);
        TextView itemTitleText1 = findViewById(R.id.itemTitleText1);

        // FOR EXAMPLE, THE TITLE BECOMES THE ITEMLABELPREFIX STRING FOLLOWED BY " # 1". ROWS 2 TO
        // 6 REPEAT THIS WITH THEIR OWN NUMBERS.
        itemTitleText1.setText(this.getString(R.string.itemLabelPrefix) + " # 1");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NEW INTENT IS BUILT ON EVERY CLICK AND REPLACES THE STORED ONE, SO AN EARLIER
                // CLICK'S ITEM CANNOT BE LAUNCHED LATER.
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                // THE ITEM NUMBER TRAVELS AS A STRING EXTRA, "1" THROUGH "6". THE IMAGE BUTTON AND
                // THE TEXT BUTTON OF A ROW SEND THE SAME VALUE, SO EITHER ONE OPENS THE SAME ITEM.
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "1");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // THE TEXT BUTTON OF EACH ROW REPEATS THE IMAGE BUTTON'S LISTENER EXACTLY. A CHANGE TO ONE
        // MUST BE MADE TO BOTH.
        Button itemButton1 = findViewById(R.id.itemButton1);

        itemButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "1");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // BUTTON 2

        ImageButton itemImageButton2 = findViewById(R.id.itemImageButton2);
        TextView itemTitleText2 = findViewById(R.id.itemTitleText2);

        itemTitleText2.setText(this.getString(R.string.itemLabelPrefix) + " # 2");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "2");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        Button itemButton2 = findViewById(R.id.itemButton2);

        itemButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "2");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // BUTTON 3

        ImageButton itemImageButton3 = findViewById(R.id.itemImageButton3);
        TextView itemTitleText3 = findViewById(R.id.itemTitleText3);

        itemTitleText3.setText(this.getString(R.string.itemLabelPrefix) + " # 3");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "3");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        Button itemButton3 = findViewById(R.id.itemButton3);

        itemButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "3");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // BUTTON 4

        ImageButton itemImageButton4 = findViewById(R.id.itemImageButton4);
        TextView itemTitleText4 = findViewById(R.id.itemTitleText4);

        itemTitleText4.setText(this.getString(R.string.itemLabelPrefix) + " # 4");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "4");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        Button itemButton4 = findViewById(R.id.itemButton4);

        itemButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "4");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // BUTTON 5

        ImageButton itemImageButton5 = findViewById(R.id.itemImageButton5);
        TextView itemTitleText5 = findViewById(R.id.itemTitleText5);

        itemTitleText5.setText(this.getString(R.string.itemLabelPrefix) + " # 5");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "5");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        Button itemButton5 = findViewById(R.id.itemButton5);

        itemButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "5");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        // BUTTON 6

        ImageButton itemImageButton6 = findViewById(R.id.itemImageButton6);
        TextView itemTitleText6 = findViewById(R.id.itemTitleText6);

        itemTitleText6.setText(this.getString(R.string.itemLabelPrefix) + " # 6");

        // SET JAVA ON CLICK METHOD FOR BUTTON
        // NOTE: PASSING INTENT VALUE

        itemImageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "6");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });

        Button itemButton6 = findViewById(R.id.itemButton6);

        itemButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.launchIntent = new Intent(MainActivity.this, LoadingAdActivity.class);
                MainActivity.this.launchIntent.putExtra("fqdibglkhfykjx", "6");
                MainActivity.this.showInterstitialThenLaunch();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // RETURNING TRUE MAKES THE INFLATED MENU VISIBLE.
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    // CREATE JAVA METHOD FOR ITEM SELECTION

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // THE ITEM ID PICKS ONE OF THREE ACTIONS. ANY OTHER ID FALLS THROUGH TO THE FINAL RETURN.
        int itemId = item.getItemId();

        if(itemId== R.id.menuItemPrivacyPolicy){
            // ACTION_VIEW LETS THE SYSTEM CHOOSE AN APP FOR THE URI. IF STARTACTIVITY THROWS, FOR
            // EXAMPLE WHEN NO APP CAN HANDLE IT, THE EXCEPTION IS CAUGHT AND THE MENU PRESS DOES
            // NOTHING.
            Uri uri = Uri.parse(this.getString(R.string.privacyPolicyUrl));
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(intent);
            }
            catch(Exception e) {
            }
        }

        else if(itemId== R.id.menuItemWebsite){
            Uri uri = Uri.parse(this.getString(R.string.websiteUrl));
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(intent);
            }
            catch(Exception e) {
            }
        }
        else if(itemId== R.id.menuItemConsent){
            try {
                // THIS ONLY STARTS LOADING THE FORM. IT APPEARS LATER, FROM ITS LOADED CALLBACK.
                this.showConsentForm();
            }
            catch(Exception e) {
            }
        }
        // RETURNS TRUE FOR EVERY ITEM, INCLUDING IDS NOT MATCHED ABOVE, SO THE SELECTION IS ALWAYS
        // REPORTED AS HANDLED HERE.
        return true;
    }

    // SHOW INTERSTITIAL IF LOADED, THEN OPEN THE CHOSEN ITEM

    private void showInterstitialThenLaunch(){

        // THE BANNER IS HIDDEN ON BOTH PATHS. IT RETURNS ONLY THROUGH A LATER SUCCESSFUL BANNER
        // LOAD.
        this.bannerAd.setVisibility(View.GONE);

        // WITH AN AD HELD, THE LAUNCH WAITS FOR THE DISMISS OR SHOW-FAILURE CALLBACK. WITHOUT ONE,
        // THE ITEM OPENS AT ONCE.
        if(this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            this.startLaunchIntent();
        }
    }

    @Override
    public void onResume(){

        super.onResume();

        // AN UNUSED AD IS KEPT ACROSS RESUMES. ONCE AN AD HAS BEEN SHOWN,
        // ONADSHOWEDFULLSCREENCONTENT HAS CLEARED THE FIELD, SO COMING BACK FROM LOADINGADACTIVITY
        // STARTS A FRESH LOAD.
        if(this.interstitialAd==null){
            // THE CONTENT STAYS HIDDEN UNTIL ONE OF THE TWO LOAD CALLBACKS SWAPS THE LAYOUTS BACK.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.adLayout.setVisibility(View.GONE);
            this.loadInterstitialAd();
        }
    }

    // INTERSTITIAL LOAD
    // REQUESTS NON-PERSONALIZED ADS WHEN THE USER OPTED OUT

    private void loadInterstitialAd(){
        AdRequest adRequest;
        // THE "npa" EXTRA SET TO "1" AND PASSED THROUGH ADMOBADAPTER ASKS FOR NON-PERSONALIZED
        // ADS. OTHERWISE A PLAIN DEFAULT REQUEST IS USED.
        if(!this.personalizedAds){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }
        // THE LOAD IS ASYNCHRONOUS, AND THE AD UNIT ID COMES FROM STRING RESOURCES. RESULTS ARRIVE
        // ONLY THROUGH THE CALLBACK BELOW.
        InterstitialAd.load(this,
                this.getString(R.string.interstitialAdUnitId),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        MainActivity.this.adLayout.setVisibility(View.VISIBLE);
                        MainActivity.this.loadingLayout.setVisibility(View.GONE);
                        // THE FIELD IS SET ONLY AFTER A SUCCESSFUL LOAD, SO A CLICK DURING LOADING
                        // FINDS NULL AND OPENS THE ITEM DIRECTLY.
                        MainActivity.this.interstitialAd = ad;

                        // THE CALLBACK BELONGS TO THIS AD ONLY. EVERY NEWLY LOADED AD GETS ITS
                        // OWN, SO THE LAUNCH-AFTER-AD BEHAVIOUR HOLDS FOR EACH ONE.
                        MainActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // THE STORED ITEM OPENS ONLY AFTER THE USER CLOSES THE AD.
                                MainActivity.this.startLaunchIntent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // DROPPED, SO ONRESUME LOADS A FRESH ONE.
                                MainActivity.this.interstitialAd=null;
                                // THE USER STILL REACHES THE CHOSEN ITEM WHEN THE AD CANNOT BE
                                // SHOWN.
                                MainActivity.this.startLaunchIntent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // CLEARED AS SOON AS THE AD APPEARS, SO EACH INTERSTITIAL IS SHOWN
                                // AT MOST ONCE AND THE NEXT ONRESUME LOADS ANOTHER.
                                MainActivity.this.interstitialAd=null;
                            }
                        });

                        // THE BANNER LOAD WAITS UNTIL THE INTERSTITIAL ATTEMPT ENDS IN SUCCESS OR
                        // FAILURE. EACH ONRESUME THAT LOADS AN INTERSTITIAL ALSO RELOADS THE
                        // BANNER.
                        MainActivity.this.loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // THE FAILURE PATH SWAPS THE LAYOUTS THE SAME WAY, SO THE ITEMS STAY
                        // USABLE AND CLICKS OPEN ITEMS DIRECTLY.
                        MainActivity.this.adLayout.setVisibility(View.VISIBLE);
                        MainActivity.this.loadingLayout.setVisibility(View.GONE);
                        MainActivity.this.interstitialAd = null;
                        MainActivity.this.loadBannerAd();
                    }
                });
    }

    // BANNER LOAD

    private void loadBannerAd(){
        // BUILDS THE REQUEST THE SAME WAY AS LOADINTERSTITIALAD, SO BOTH AD KINDS FOLLOW THE SAME
        // PERSONALIZATION CHOICE.
        AdRequest adRequest;
        if(!this.personalizedAds){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }
        this.bannerAd.loadAd(adRequest);

        // THE LISTENER ALONE DECIDES BANNER VISIBILITY AFTER A LOAD: SHOWN ON SUCCESS, HIDDEN ON
        // FAILURE.
        this.bannerAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                MainActivity.this.bannerAd.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError){
                MainActivity.this.bannerAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * STARTS WHICHEVER INTENT THE LAST CLICK STORED. IT IS CALLED FROM THE DIRECT CLICK PATH AND
     * FROM TWO AD CALLBACKS.
     */
    private void startLaunchIntent(){
        this.startActivity(this.launchIntent);
    }

    // CREATE JAVA METHOD FOR CONSENT FORM

    private void showConsentForm(){
        // IF THE STRING IS NOT A VALID URL, THE EXCEPTION IS CAUGHT AND PRIVACYURL STAYS NULL WHEN
        // PASSED TO THE BUILDER.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(this.getString(R.string.privacyPolicyUrl));
        }
        catch(MalformedURLException e){
        }


        // THE FORM OFFERS BOTH THE PERSONALIZED AND THE NON-PERSONALIZED OPTION. ITS LISTENER
        // RECEIVES THE USER'S CHOICE WHEN IT CLOSES.
        this.consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener(){
                    @Override
                    public void onConsentFormLoaded(){
                        // THE FORM IS SHOWN ONLY HERE, ONCE LOADING HAS FINISHED.
                        MainActivity.this.consentForm.show();
                    }
                    @Override
                    public void onConsentFormOpened(){ }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree ){

                        // ONLY THESE TWO STATUSES CHANGE THE STORED VALUE. ANY OTHER STATUS, SUCH
                        // AS UNKNOWN, LEAVES THE PREVIOUS CHOICE IN PLACE.
                        if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)){
                            // COMMIT WRITES THE VALUE BEFORE IT RETURNS.
                            MainActivity.this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(MainActivity.personalizedAdsKey, false)
                                    .commit();
                        }
                        // WRITES TRUE, SO A USER WHO OPTED OUT EARLIER CAN OPT BACK IN.
                        if(consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            MainActivity.this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(MainActivity.personalizedAdsKey, true)
                                    .commit();
                        }
                        // THE FIELD IS READ BACK FROM THE FILE WITH THE SAME DEFAULT OF TRUE, SO
                        // IT MATCHES WHAT WAS STORED. THE NEW VALUE TAKES EFFECT ON THE NEXT CALL
                        // TO EITHER AD LOADER.
                        MainActivity.this.personalizedAds = MainActivity.this.getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE)
                                .getBoolean(MainActivity.personalizedAdsKey, true);
                    }
                    @Override
                    public void onConsentFormError(String errorDescription){ }
                }).build();

        // STARTS THE ASYNCHRONOUS FETCH. ONCONSENTFORMLOADED SHOWS THE FORM, AND
        // ONCONSENTFORMERROR DOES NOTHING, SO A FAILED LOAD SHOWS NOTHING.
        this.consentForm.load();
    }
}
