/*
 * A custom layout that shows a Facebook native banner at the 100 height, falling back to
 * GoogleBannerADs and then to an in-house ad built from stored JSON. The XML constructors inflate
 * sdk_layout_banner and call Load at once. The one-argument constructor does neither, so the
 * container fields stay null until initView runs. Load skips ads for vip users by clearing
 * content; otherwise it requests the native banner. The banner's error path passes the container
 * to GoogleBannerADs, and if that also fails, shows a random entry from the myinapp preference.
 */
package com.garnorio.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.garnorio.sdk.R;
import com.garnorio.sdk.ultis.GoogleBannerADs;
import com.garnorio.sdk.ultis.Prefs;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdview100 extends RelativeLayout {

    private View view_ads;

    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Receives whichever ad loads: the rendered native banner, the Google banner or the in-house
     * view.
     */
    LinearLayout nativeBannerAdContainer;
    /**
     * Cleared for vip users so that no ad area is shown.
     */
    LinearLayout content;

    /**
     * Does not inflate or load; initView must run before this view can show an ad.
     */
    public BannerAdview100(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public BannerAdview100(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public BannerAdview100(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }



    /**
     * Appends the rendered banner without clearing first, and initView clears the container before
     * calling here. Any exception, including a null container before initView has run, is
     * swallowed.
     */
    public void Load() {
        try {
            if ((!new Prefs(mcontext).getBoolean("vip", false))) {
                    // The placement ID comes from the fb_b1 preference and is empty until SDKUtil
                    // has stored the config.
                    NativeBannerAd mNativeBannerAd = new NativeBannerAd(this.getContext(), new Prefs(mcontext).getString("fb_b1", ""));

                    mNativeBannerAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            System.out.println("#fan error");
                            // A Facebook failure passes the same container to GoogleBannerADs; the
                            // in-house ad is tried only if that also fails.
                            new GoogleBannerADs().Load(getContext(), nativeBannerAdContainer, new GoogleBannerADs.Callback() {
                                @Override
                                public void OnFail() {

                                    // fall back to an in-house ad picked at random from the stored list
                                    if (new Prefs(getContext()).getString("myinapp", "").length() > 88) {
                                        // Runs only when the stored myinapp text is longer than 88
                                        // characters, so an empty or short value skips the
                                        // fallback. A missing key, bad JSON or an empty data array
                                        // sends control to the catch, which empties the container.
                                        try {
                                            JSONObject listdata = new JSONObject(new Prefs(getContext()).getString("myinapp", ""));

                                            JSONArray data = listdata.getJSONArray("data");
                                            // nextInt(n) gives an index from 0 to n-1; for
                                            // example, with 3 entries each has a one-in-three
                                            // chance, and with 0 entries nextInt throws.
                                            JSONObject objda = data.getJSONObject(new Random().nextInt(data.length()));

                                            // Clears the container so that only the in-house view
                                            // remains.
                                            nativeBannerAdContainer.removeAllViews();

                                            View view = LayoutInflater.from(getContext()).inflate(R.layout.sdk_layout_banner_myads100, null);

                                            nativeBannerAdContainer.addView(view);


                                            ImageView iconinapp = view.findViewById(R.id.sdk_icon_inapp);
                                            TextView title = view.findViewById(R.id.sdk_titleads);
                                            TextView des = view.findViewById(R.id.sdk_desads);
                                            Button btninstallads = view.findViewById(R.id.sdk_btninstallads);


                                            // getString throws on a missing field, so the catch
                                            // removes the view that was just added.
                                            title.setText(objda.getString("title"));
                                            des.setText(objda.getString("description"));
                                            btninstallads.setText(objda.getString("ctatitle"));

                                            String link = objda.getString("link");
                                            String icon = objda.getString("icon");
                                            // The result is discarded, but a missing banner field
                                            // still throws and empties the container.
                                            objda.getString("banner");

                                            // Glide fetches the icon in the background and sets it
                                            // on the image view when it arrives.
                                            Glide.with(getContext()).load(icon).into(iconinapp);

                                            // Opens the entry's link with ACTION_VIEW; NEW_TASK
                                            // lets the start work from a non-activity context.
                                            btninstallads.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(link));
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getContext().startActivity(i);
                                                }
                                            });
                                        } catch (Exception ex) {
                                            nativeBannerAdContainer.removeAllViews();

                                        }
                                    }


                                }

                                @Override
                                public void OnSuccess() {


                                }

                                @Override
                                public void onClose() {


                                }


                            });
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                            System.out.println("#fan loaded");
                            View ads = NativeBannerAdView.render(mcontext, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                            nativeBannerAdContainer.addView(ads);


                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                    });
                    // Loading is asynchronous, and the outcome arrives later through the listener
                    // set above.
                    mNativeBannerAd.loadAd();

            } else {
                // Only reached for vip users; this removes the whole ad area, not just the banner
                // container.
                content.removeAllViews();
            }


        } catch (Exception ex) {


        }
    }

    /**
     * Inflates the layout and attaches it to this view, then clears the container before Load so
     * that a fresh view starts empty.
     */
    public void initView() {
        view_ads = mInflater.inflate(R.layout.sdk_layout_banner, this, true);
        nativeBannerAdContainer = view_ads.findViewById(R.id.sdk_ad_banner_ad_container);
        content = view_ads.findViewById(R.id.ads_content);

        nativeBannerAdContainer.removeAllViews();
        Load();

    }

}
