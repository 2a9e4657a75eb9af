/*
 * Stand-in for Google Mobile Ads (not served): no ad network is reachable here, so every load
 * answers "no fill", later, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** A plain View. The answer goes to the listener set when it arrives, as the real one does. */
public class AdView extends View {
    private AdListener listener;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /** The size picks an ad; none is reachable here. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("GoogleMobileAds", "No fill for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
