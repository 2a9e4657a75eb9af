/*
 * Loads a Facebook Audience Network interstitial and shows it as soon as it loads. build makes one
 * attempt with a given placement id and maps dismiss, error and load to onClose, onFail and
 * onSuccess. onLoad chains two build calls: first with the id stored under "fb_f1", then with the
 * caller's id if the first attempt fails. Both attempts share the interstitialAd field, so the
 * second replaces the first.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class LoadFanAds {

    private InterstitialAd interstitialAd;

    /**
     * The parameter order here is callback before id, the reverse of build.
     */
    public void onLoad(Context context, Callback callback, String id) {
        try {
            build(context, new Prefs(context).getString("fb_f1", ""), new Callback() {
                @Override
                public void onFail() {
                    // The fallback runs only on the first attempt's error, so if both attempts
                    // fail the caller sees a single onFail.
                    build(context, id, new Callback() {
                        @Override
                        public void onFail() {
                            callback.onFail();
                        }

                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onClose() {
                            callback.onClose();
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onClose() {
                    callback.onClose();
                }
            });
        } catch (Exception e) {
            // build reports its own setup errors through onFail, which triggers the fallback
            // rather than reaching this catch.
            callback.onFail();
        }
    }

    public void build(Context context, String id, Callback callback) {
        try {
            interstitialAd = new InterstitialAd(context, id);
            // Set Listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // onClose is reported only when a displayed interstitial is dismissed.
                    callback.onClose();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    callback.onFail();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // onSuccess is reported before show is called.
                    callback.onSuccess();
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(interstitialAdListener);

            interstitialAd.loadAd();
        } catch (Exception e) {
            // Setup errors, such as one thrown by the constructor, are reported as onFail so that
            // a chain moves on to its next step.
            callback.onFail();
        }
    }

    public interface Callback {
        void onFail();

        void onSuccess();

        void onClose();
    }

}
