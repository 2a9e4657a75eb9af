/*
 * Loads an Admob interstitial for a given unit id and shows it as soon as it loads. The listener
 * maps load, failure and close to OnSuccess, OnFail and OnClose. An exception during setup is
 * caught without any callback, so a chain waiting on OnFail stops there.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LoadAdsGoogle {

    /**
     * Kept as a field so the listener shows the same instance it loaded; calling Load again on the
     * same object replaces it.
     */
    InterstitialAd mInterstitialAd;

    public void Load(Context context, String googleID, Callback callback) {
        try {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(googleID);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // show is called before OnSuccess is reported.
                    mInterstitialAd.show();
                    callback.OnSuccess();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    callback.OnFail();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    callback.OnClose();
                }

                @Override
                public void onAdLeftApplication() {

                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading starts only after the listener is attached, so no load event can be missed.
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public interface Callback {
        void OnFail();

        void OnSuccess();

        void OnClose();
    }
}
