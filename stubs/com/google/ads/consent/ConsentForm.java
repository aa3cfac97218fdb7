// Stand-in for the Google Consent SDK (an ad consent service, not rebuilt here): a plain dialog
// with the options asked for; the answer is stored as the consent status, and closing it with Back
// reports the status unchanged.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    /** Reports loaded later on the main thread, or an error when there is no privacy URL. */
    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a null URL fails here; the Consent SDK's form can also fail while loading
                // its web content.
                if (privacyUrl == null) {
                    listener.onConsentFormError("No privacy policy URL");
                } else {
                    listener.onConsentFormLoaded();
                }
            }
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("Can your data be used to show you personalized ads? Privacy policy: " + privacyUrl)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), false);
                    }
                });
        if (personalizedAdsOption) {
            dialog.setPositiveButton("Personalized ads", answer(ConsentStatus.PERSONALIZED));
        }
        if (nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalized ads", answer(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormOpened();
            }
        });
    }

    private DialogInterface.OnClickListener answer(final ConsentStatus status) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ConsentInformation.getInstance(context).setConsentStatus(status);
                // userPrefersAdFree is always false because this builder has no ad-free option,
                // unlike the Consent SDK's, which offers withAdFreeOption.
                listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
