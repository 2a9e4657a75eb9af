/*
 * Loads one Facebook Audience Network native ad and renders it into a NativeAdLayout supplied by
 * the caller. The constructor stores the context, container and placement id. loadNativeAd creates
 * a fresh NativeAd; only when that same ad reports loaded does inflateAd build the custom layout,
 * fill in the ad's text and register the views for clicks, after which onSuccess fires. Load
 * errors are reported through onFail.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.garnorio.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookNative {
    private NativeAd nativeAd;
    private Context context;
    private LinearLayout adView;
    private View view;
    String id;
    private NativeAdLayout nativeAdLayout;

    public FacebookNative(Context context, NativeAdLayout adContainer, View view, String id) {
        this.view = view;
        this.context = context;
        this.id = id;
        this.nativeAdLayout = adContainer;
    }

    /**
     * Each call replaces nativeAd, so the identity check in onAdLoaded ignores results from an
     * earlier request.
     */
    public void loadNativeAd(final Callback callback) {
        nativeAd = new NativeAd(context, id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                callback.onFail();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Guards against a stale ad: if loadNativeAd was called again, the old ad no
                // longer equals nativeAd, so it is dropped without any callback.
                if (nativeAd != null && nativeAd == ad) {

                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                    // onSuccess comes only after the views are filled, so the caller can show the
                    // container immediately.
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private void inflateAd(NativeAd nativeAd) {
        // Detaches interaction tracking from views registered by a previous inflate before new
        // ones are bound.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated detached, then added below in place of whatever the container held.
        adView = (LinearLayout) inflater.inflate(R.layout.sdk_layout_ads_custom, nativeAdLayout, false);
        // Add the Ad view into the ad container.
        if (adView != null) {
            // Clearing first keeps exactly one ad view in the container, even across repeated
            // loads.
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);

            // Add the AdOptionsView
            LinearLayout adChoicesContainer = adView.findViewById(R.id.sdk_ad_choices_container);
            // The container is cleared before the options view is inserted at index 0, so it ends
            // up as the only child.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adView.findViewById(R.id.sdk_native_ad_icon);
            // Each of these lookups must succeed in sdk_layout_ads_custom; a missing id would make
            // the setText calls below throw.
            TextView nativeAdTitle = adView.findViewById(R.id.sdk_native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.sdk_native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.sdk_native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.sdk_native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.sdk_native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.sdk_native_ad_call_to_action);


            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is registered as clickable; the media and icon views
            // are passed separately for rendering.
            clickableViews.add(nativeAdCallToAction);

            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }

    }


    /**
     * onSuccess follows a rendered ad, and onFail follows a load error.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }
}
