/*
 * Decides at launch whether ads should be personalized, then initializes the Mobile Ads SDK and
 * moves on to MainActivity. onCreate calls requestConsentInfo, whose callback either calls
 * initializeAds directly or, for an undecided user, goes through showConsentForm, whose listener
 * also ends in initializeAds. initializeAds stores the chosen flag in shared preferences under
 * PREFS_NAME before starting MainActivity, so later screens read the choice made here. Both the
 * consent-update failure and the form error fall back to non-personalized ads.
 */
package com.evvito.mod_furniture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity
{
    /**
     * LoadingAdActivity reads this same key and file name, so both literals must stay equal for
     * the stored choice to carry over.
     */
    private static final String KEY_PERSONALIZED_ADS="czngevhpxmyftpjp";
    public static final String PREFS_NAME="nk0xdujqf0ic";

    /**
     * Kept in a field so that the load callback can call show on the same form instance.
     */
    private ConsentForm consentForm;

    private void requestConsentInfo()
    {
        ConsentInformation consentInformation=ConsentInformation.getInstance(this);
        String[] publisherIds={getString(R.string.publisherId)};
        consentInformation.requestConsentInfoUpdate(publisherIds,new ConsentInfoUpdateListener()
        {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                //This is where we decide how to handle the consent form
                boolean inEea=ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown();
                // This is also true when the location is unknown, so such users get the same
                // handling as users inside the EEA.
                if(inEea)
                {
                    switch(consentStatus)
                    {
                        case PERSONALIZED:
                            //Users have already set consent to PERSONALIZED ads.
                            //Can go ahead and initialize ads
                            initializeAds(true);
                            break;

                        case NON_PERSONALIZED:
                            initializeAds(false);
                            break;

                        // UNKNOWN means no choice has been recorded yet, so this is the only case
                        // that shows the form.
                        case UNKNOWN:
                            //Show the consent form
                            showConsentForm();
                            break;
                    }
                }
                else
                {
                    //Non-EEA solutions
                    initializeAds(true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription)
            {
                // Even on failure the app moves on with the more restrictive setting rather than
                // staying stuck on this screen.
                initializeAds(false);
            }
        });
    }

    private void initializeAds(final boolean personalizedAds)
    {
        //Initialize the mobile ads SDK for Android
        MobileAds.initialize(this,new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                //Store whether the user consented to personalized ads or not
                SharedPreferences preferences=getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
                // commit writes synchronously, so the flag is saved before the next activity
                // starts and reads it.
                preferences.edit().putBoolean(KEY_PERSONALIZED_ADS,personalizedAds).commit();

                //Now going to the main activity of the app
                Intent nextActivity=new Intent(ConsentActivity.this,MainActivity.class);
                startActivity(nextActivity);
                // Ending this activity keeps the Back button from returning to the consent screen.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        // The consent check runs on each creation, and initializeAds is the only way out of this
        // screen.
        requestConsentInfo();
    }

    private void showConsentForm()
    {
        // If the resource string is not a valid URL, the exception is swallowed and the builder
        // receives null.
        URL privacyUrl=null;
        try
        {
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
                // load is asynchronous, so the form is shown only from this callback, once loading
                // has finished.
                consentForm.show();
            }

            @Override
            public void onConsentFormError(String errorDescription)
            {
                initializeAds(false);
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
            {
                // Closed without a choice, the app goes on with non-personalized ads.
                if(!consentStatus.equals(ConsentStatus.PERSONALIZED))
                    initializeAds(false);

                // The two conditions are complementary, so each close makes exactly one
                // initializeAds call.
                if(consentStatus.equals(ConsentStatus.PERSONALIZED))
                    initializeAds(true);
            }

            @Override
            public void onConsentFormOpened()
            {

            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        // This starts the asynchronous fetch, and onConsentFormLoaded then displays the form.
        consentForm.load();
    }
}
