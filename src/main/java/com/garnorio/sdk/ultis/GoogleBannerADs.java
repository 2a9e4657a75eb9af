/*
 * Places a smart-size Admob banner into a given LinearLayout, using the unit id stored under
 * "admob_key_banner", and reports load success, failure and close through Callback. The container
 * is cleared first and the new AdView is added last. Any exception in these steps is swallowed, so
 * the callback is never called in that case.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerADs {
    public void Load(Context context, LinearLayout bannerADs, Callback callback) {
        try{
            bannerADs.removeAllViews();
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // An empty stored id is passed to the AdView unchanged.
            mAdView.setAdUnitId(new Prefs(context).getString("admob_key_banner",""));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    callback.onClose();

                }
                @Override
                public void onAdFailedToLoad(int i) {

                    callback.OnFail();
                }


                @Override
                public void onAdLoaded() {


                    callback.OnSuccess();
                }

                @Override
                public void onAdOpened() {


                }
                @Override
                public void onAdLeftApplication() {

                }

            });

            // The banner is attached only if nothing above threw.
            bannerADs.addView(mAdView);}catch(Exception e){}
    }

    public interface Callback {
        void OnFail();

        void OnSuccess();

        void onClose();
    }

}
