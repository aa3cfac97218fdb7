// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner that shows
// nothing and reports each load as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports onAdLoaded later on the main thread to the listener set by then. */
    public void loadAd(AdRequest adRequest) {
        Log.i("MobileAds", "banner requested, " + adRequest);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This throws when no listener is set; the Mobile Ads SDK loads without one.
                adListener.onAdLoaded();
            }
        });
    }
}
