/*
 * Shows a Facebook Audience Network native banner at the 50 height template, falling back first to
 * a Google banner and then to an in-house ad read from Prefs. When built from XML, a constructor
 * calls initView, which inflates the layout, looks up the two containers and then calls Load. Load
 * skips everything for users flagged vip. Otherwise it starts an asynchronous Facebook request
 * whose listener either renders the ad into nativeBannerAdContainer or hands that same container
 * to GoogleBannerADs. If the Google banner also fails, the listener fills the container from a
 * random entry of the stored myinapp JSON.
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

public class BannerAdview50 extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Receives whichever ad ends up shown: the rendered Facebook banner, the Google banner or the
     * in-house layout; assigned by initView.
     */
    LinearLayout nativeBannerAdContainer;
    private View view_ads;
    /**
     * content is the wider area that Load empties for vip users; like nativeBannerAdContainer, it
     * is looked up in initView.
     */
    LinearLayout adContainer, content;



    /**
     * Unlike the other two constructors, this one neither inflates nor loads, so initView must run
     * before Load or the container fields stay null.
     */
    public BannerAdview50(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public BannerAdview50(Context context, AttributeSet atts) {
        super(context, atts);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);

        initView();
    }

    public BannerAdview50(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }
    public void Load(){
        try {
            // A true vip flag means no request is made at all and the else branch clears content
            // instead.
            if(new Prefs(mcontext).getBoolean("vip",false)==false){
                // The placement id comes from the Prefs key fb_b1, so it must be stored before
                // this view is built.
                final NativeBannerAd mNativeBannerAd = new NativeBannerAd(getContext(),new Prefs(mcontext).getString("fb_b1","")
                );
                mNativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println("#fan error");
                        // Fall back to Google banner, then to the app's own ads stored in prefs
                        new GoogleBannerADs().Load(getContext(),nativeBannerAdContainer,new GoogleBannerADs.Callback() {
                            @Override
                            public void OnSuccess() {

                            }

                            @Override
                            public void OnFail() {
                                // The fallback is tried only when the stored string is longer than
                                // 88 characters; otherwise the container is left as the failed
                                // Google attempt left it.
                                if(new Prefs(getContext()).getString("myinapp","").length()>88){
                                    try {

                                        JSONArray jsonArray = new JSONObject(new Prefs(getContext()).getString(
                                                "myinapp","")).getJSONArray("data");
                                        // nextInt picks an index from 0 up to length minus one, so
                                        // with three entries it is 0, 1 or 2; an empty data array
                                        // makes nextInt(0) throw, and the catch below clears the
                                        // container.
                                        int rand = new Random().nextInt(jsonArray.length());
                                        JSONObject jobj = jsonArray.getJSONObject(rand);
                                        // Clearing first keeps only one in-house ad in the
                                        // container when this fallback runs.
                                        nativeBannerAdContainer.removeAllViews();
                                        View view= LayoutInflater.from(getContext()).inflate(R.layout.sdk_layout_banner_myads50,null);
                                        nativeBannerAdContainer.addView(view);
                                        ImageView icon = view.findViewById(R.id.sdk_icon_inapp);
                                        TextView title = view.findViewById(R.id.sdk_titleads);
                                        TextView description = view.findViewById(R.id.sdk_desads);
                                        Button ctatitle = view.findViewById(R.id.sdk_btninstallads);
                                        title.setText(jobj.getString("title"));
                                        description.setText(jobj.getString("description"));
                                        ctatitle.setText(jobj.getString("ctatitle"));
                                        String link = jobj.getString("link");
                                        String ico = jobj.getString("icon");
                                        // Each entry needs all six keys, including banner, because
                                        // getString throws on a missing key and sends control to
                                        // the catch, which empties the container.
                                        String banner = jobj.getString("banner");
                                        Glide.with(getContext())
                                                .load(ico)
                                                .into(icon);
                                        ctatitle.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(link));
                                                // FLAG_ACTIVITY_NEW_TASK is needed because
                                                // getContext may not be an Activity, and starting an
                                                // activity from a non-Activity context requires it.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                getContext().startActivity(intent);
                                            }
                                        });
                                    } catch (Exception e) {
                                        nativeBannerAdContainer.removeAllViews();
                                    }
                                }
                            }

                            @Override
                            public void onClose() {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        System.out.println("#fan loaded");

                        // The SDK builds its own fixed-height template view from the loaded ad, so
                        // no custom layout is bound here.
                        View adView = NativeBannerAdView.render(mcontext, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);

                        nativeBannerAdContainer.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // loadAd returns at once; the result arrives later through one of the listener
                // callbacks above.
                mNativeBannerAd.loadAd();
            }else {
                content.removeAllViews();
            }
        }catch (Exception e){}
    }

    public void initView()
    {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children it just added.
        view_ads = mInflater.inflate(R.layout.sdk_layout_banner, this, true);
        nativeBannerAdContainer = view_ads.findViewById(R.id.sdk_ad_banner_ad_container);
        content = view_ads.findViewById(R.id.ads_content);
        // The container is emptied before Load so it starts with no children when an ad arrives.
        nativeBannerAdContainer.removeAllViews();
        Load();
    }
}
