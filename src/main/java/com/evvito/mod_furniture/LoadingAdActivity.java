package com.evvito.mod_furniture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * Shows an asset image and a two-stage timed progress run, then opens ProgressSplashActivity
 * behind an interstitial ad. It also handles the banner ad, the options menu, the consent form and
 * a one-time rating prompt.
 */
public class LoadingAdActivity extends AppCompatActivity
{
    long launchTime;//Launch time in seconds, compared against the rating dialog start time
    /**
     * Once this flag is true, the rating dialog is never shown again.
     */
    private static final String RATING_SHOWN_KEY="Hykosi2blru6";
    public static final String RATING_PREFS_NAME="cumcvzj3rt";//Preference name for rating dialog

    /////////////////////////////////////progress threads
    private Button startButton;
    private Button nextButton;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Created with no arguments, so it is bound to the main thread's looper; the worker thread
     * posts view updates through it.
     */
    private Handler handler=new Handler();
    /**
     * Written by both the worker thread and the main thread. Reaching 100 ends each stage loop.
     */
    private volatile int progress=0;

    //////////////////////////////////////////////////////Make bitmap image view
    String imageName;
    String imagePrefix="1";
    ////////////////////////////////////////////////////////////////////Admob
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    /**
     * True only after Next is pressed. finish() clears it, so dismissing the ad then closes this
     * screen instead of opening the next one.
     */
    private boolean openNextOnClose;
    private Intent nextIntent;
    private static final String KEY_PERSONALIZED_ADS="czngevhpxmyftpjp";
    public static final String PREFS_NAME="nk0xdujqf0ic";
    private ConsentForm consentForm;
    /**
     * Holds the flag stored under KEY_PERSONALIZED_ADS: true sends plain requests, false adds
     * npa=1. It is read in onCreate and again when the consent form closes.
     */
    private boolean personalizedAds;

    @Override
    public void onResume()
    {
        super.onResume();

        // The reference is null before the first load, after a failed load and once an ad has
        // shown, so returning here loads a fresh ad.
        if(interstitialAd==null)
            loadInterstitialAd();
    }

    private void loadInterstitialAd()
    {
        AdRequest adRequest;

        //Ad request for interstitial ad unit
        if(!personalizedAds)
        {
            // "npa"="1" asks AdMob for non-personalized ads; this is used when the stored flag is
            // false.
            Bundle extras=new Bundle();
            extras.putString("npa","1");
            adRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
        }
        else
        {
            adRequest=new AdRequest.Builder().build();
        }

        //Ad request, with override event listeners
        InterstitialAd.load(this,getString(R.string.interstitialAdUnitId),adRequest,new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                interstitialAd=null;

                // The banner loads after the interstitial attempt whether it succeeded or failed.
                loadBannerAd();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                LoadingAdActivity.this.interstitialAd=interstitialAd;
                LoadingAdActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    //Override this to open the next screen after you're done with the ad
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        // Depending on openNextOnClose, this either opens the next screen or
                        // closes this one.
                        openNextScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        //Don't forget to set the ad reference to null so you
                        //don't show the ad a second time.
                        LoadingAdActivity.this.interstitialAd=null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        // A failed show still moves on, so pressing Next always leaves this
                        // screen. The ad is dropped, so finish() does not try it again.
                        LoadingAdActivity.this.interstitialAd=null;
                        openNextScreen();
                    }
                });

                loadBannerAd();
            }
        });
    }

    private void loadBannerAd()
    {
        AdRequest adRequest;

        //Ad request for banner ad unit
        if(!personalizedAds)
        {
            Bundle extras=new Bundle();
            extras.putString("npa","1");
            adRequest=new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras).build();
        }
        else
        {
            adRequest=new AdRequest.Builder().build();
        }

        //Banner ad request, with override event listeners
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener()
        {
            //Hide the ad if it fails to load
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // GONE also frees the banner's layout space.
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded()
            {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //callback for when a menu item is selected
        Intent i;
        Uri uri;

        // Returns true for every item. Errors such as having no app to open the URL are swallowed.
        switch(item.getItemId())
        {
            case R.id.menuItemPrivacyPolicy:
                uri=Uri.parse(getString(R.string.privacyPolicyUrl));
                try
                {
                    i=new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
                catch(Exception e)
                {
                }
                break;
            case R.id.menuItemWebsite:
                uri=Uri.parse(getString(R.string.websiteUrl));
                try
                {
                    i=new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
                catch(Exception e)
                {
                }
                break;
            case R.id.menuItemConsent:
                try
                {
                    showConsentForm();
                }
                catch(Exception e)
                {}
                break;
        }
        return true;
    }



    private void showInterstitialAd()
    {
        // The banner is hidden before either the full-screen ad or the next screen.
        bannerAd.setVisibility(View.GONE);
        //showing the interstitial ad if it is available
        if(interstitialAd!=null)
        {
            interstitialAd.show(this);
        }
        //else starting the next screen if it isn't
        else
        {
            openNextScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_ad);
        //ad onCREATE
        bannerAd=findViewById(R.id.bannerAdView);
        SharedPreferences sharedPreferences=getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        // Defaults to true (personalized) when no consent choice has been stored.
        personalizedAds=sharedPreferences.getBoolean(KEY_PERSONALIZED_ADS,true);

        ImageView TargetImage=findViewById(R.id.targetImage);
        Intent myIntent = getIntent();
        imageName = myIntent.getStringExtra("fqdibglkhfykjx");
        TargetImage.setAdjustViewBounds(true);
        TargetImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // File name is the fixed path, then imagePrefix "1", then the extra, then ".jpg". For
        // example, extra "7" ends in "17.jpg". A missing extra puts "null" in the name, and the
        // loader returns null.
        TargetImage.setImageBitmap(loadAssetBitmap(this, "Vpc8swwvl4q/tijsdo5y"+imagePrefix+imageName+".jpg"));

        // Seconds since epoch, the same unit as ratingDialogStartTime. That resource must parse as
        // a long, or onCreate throws NumberFormatException.
        launchTime=System.currentTimeMillis()/1000;

        //Creating progress updates
        progressBar=findViewById(R.id.progressBar);
        progressText=findViewById(R.id.progressText);
        startButton=findViewById(R.id.startButton);
        nextButton=findViewById(R.id.nextButton);
        nextButton.setVisibility(View.INVISIBLE);


        if(launchTime>Long.parseLong(getString(R.string.ratingDialogStartTime)))
        {
            //Show pop-up dialogue here
            showRatingDialog();
        }

        /////////////////////////////////////////////////////////MAIN FUNCTION
        Runnable progressRunnable= new Runnable()
        {
            @Override
            public void run()
            {
                //wait about a second
                SystemClock.sleep(971);

                //Begins the first stage of loading, setting up the target

                while(progress<100)
                {
                    Random rand=new Random();
                    progress=progress+1;
                    // Each first-stage step sleeps 8 to 352 ms, so 100 steps average about 18 s.
                    SystemClock.sleep(rand.nextInt(345)+8);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setProgress(progress);
                            // The posted runnable reads progress when it runs, so it may show a
                            // later value than the step that posted it.
                            progressText.setText(String.valueOf(progress)+getString(R.string.firstStageSuffix));
                        }
                    });
                }
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        progressText.setText(getString(R.string.firstStageDone));
                    }
                });
                SystemClock.sleep(1233);
                // Reset on this thread, which tests progress in the second loop.
                progress=0;
//Second stage of the loading process, which secures the target


                while(progress<100)
                {
                    Random rand=new Random();
                    progress=progress+1;
                    // Each second-stage step sleeps 5 to 202 ms, about 10 s over 100 steps.
                    SystemClock.sleep(rand.nextInt(198)+5);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress)+ getString(R.string.secondStageSuffix));
                        }
                    });
                }
                //The combined loading arch has been completed
                //Now, the next button will become visible
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Next appears only after both stages have finished.
                        nextButton.setVisibility(View.VISIBLE);
                        //reset the progress
                        progress=0;
                        progressText.setText(getString(R.string.secondStageDone));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //start loading thread
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled so that only one worker runs at a time. Next re-enables it.
                startButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });

        //Next button onclick listener
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startButton.setEnabled(true);
                //When I hit the next button
                //First I need to reset the progress bars
                progress=0;
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");

                //Admob stuff
                nextIntent=new Intent(LoadingAdActivity.this,ProgressSplashActivity.class);
                // Makes the ad's dismissal open the next screen rather than close this one.
                openNextOnClose=true;
                // Passes the image name on under the same extra key this screen received it by.
                nextIntent.putExtra("fqdibglkhfykjx",imageName);
                showInterstitialAd();
            }
        });
    }

    //RatingBar
    private void showRatingDialog()
    {
        SharedPreferences sharedPreferences=getSharedPreferences(RATING_PREFS_NAME,Context.MODE_PRIVATE);

        // Defaults to false, so the dialog appears on the first launch after the start time.
        boolean ratingShown=sharedPreferences.getBoolean(RATING_SHOWN_KEY,false);

        //If we've shown the rating dialog, ignore
        if(!ratingShown)
        {
            // The shown flag is written after this block even if building the dialog throws, so
            // the prompt is attempted only once.
            try
            {
                //Creating the dialog view
                LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                View dialogView=inflater.inflate(R.layout.dialog_rating,null);
                final RatingBar ratingBar=dialogView.findViewById(R.id.ratingBar);

                // The dialog cannot be cancelled; only Submit closes it.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.ratingSubmit),new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialogInterface,int i)
                    {
                        //Getting rating value
                        float rating=ratingBar.getRating();
                        //If the rating is 3 or lower, show a message instead of opening the store
                        if(rating<=3.0)
                        {
                            Toast.makeText(LoadingAdActivity.this,getString(R.string.lowRatingMessage),Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            try
                            {
                                // The market: scheme targets the Play Store app. If no app handles
                                // it, the web page is opened instead.
                                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
                                startActivity(intent);
                            }
                            catch(ActivityNotFoundException e)
                            {
                                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
                                startActivity(intent);
                            }
                        }
                    }
                });
                builder.setView(dialogView);
                builder.setTitle(getString(R.string.ratingDialogTitle));
                builder.show();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            //Saving the rating dialog that it has been shown
            sharedPreferences.edit().putBoolean(RATING_SHOWN_KEY,true).commit();
        }
    }

    /**
     * Load bitmap from assets folder.
     *
     * @param context - program context
     * @param assetName - name of file in assets folder
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        // Returns null if the asset cannot be opened or decoded.
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;

        try {
            InputStream ims = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
    ///Admob stuff
    private void openNextScreen()
    {
        // This activity is not finished here, so it stays below the next screen in the back stack.
        if(openNextOnClose)
        {
            startActivity(nextIntent);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void finish()
    {
        // A pending interstitial is shown first. Because openNextOnClose is cleared, the ad's
        // dismissal calls openNextScreen and then finish again. Showing the ad, or failing to, has
        // nulled the reference, so that second call ends the activity.
        bannerAd.setVisibility(View.GONE);
        openNextOnClose=false;
        if(interstitialAd!=null)
            interstitialAd.show(this);
        else
            super.finish();
    }


    private void showConsentForm()
    {
        URL privacyUrl=null;
        try
        {
            // A malformed URL leaves privacyUrl null.
            privacyUrl=new URL(getString(R.string.privacyPolicyUrl));
        }
        catch(MalformedURLException e)
        {
        }

        consentForm=new ConsentForm.Builder(this,privacyUrl).withListener(new ConsentFormListener()
        {
            @Override
            public void onConsentFormLoaded()
            {
                consentForm.show();
            }

            @Override
            public void onConsentFormError(String errorDescription)
            {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
            {
                SharedPreferences settings=getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

                // Only the two explicit choices change the stored flag. Later ad requests of
                // this screen use it too.
                if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
                    settings.edit().putBoolean(KEY_PERSONALIZED_ADS,false).commit();

                if(consentStatus.equals(ConsentStatus.PERSONALIZED))
                    settings.edit().putBoolean(KEY_PERSONALIZED_ADS,true).commit();
                personalizedAds=settings.getBoolean(KEY_PERSONALIZED_ADS,true);
            }

            @Override
            public void onConsentFormOpened()
            {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }
}
