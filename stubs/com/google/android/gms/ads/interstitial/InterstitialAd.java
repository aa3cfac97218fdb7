// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an interstitial that
// always loads and, having nothing to display, reports itself shown and then dismissed; like the
// SDK's ads it expires an hour after it loads, and showing it after that fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000;

    private final long loadedAt = SystemClock.elapsedRealtime();

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    /** Reports a new ad loaded later on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        Log.i("MobileAds", "interstitial " + adUnitId + " requested, " + adRequest);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Never fails to load, unlike the SDK, whose requests can fail.
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** Reports the ad shown, then dismissed, later on the main thread; an expired ad fails to show. */
    public void show(Activity activity) {
        // Ignores the activity; with no callback set the posted calls throw, whereas the SDK shows
        // an ad without one.
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MILLIS) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdFailedToShowFullScreenContent(new AdError());
                }
            });
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
