/*
 * Shows a Facebook native ad in a NativeAdLayout, with the same chain of fallbacks as the banner
 * view: a Google banner, then a random in-house ad from the myinapp JSON in Prefs. initView
 * inflates the small layout, finds nativeAdContainer and content, then calls Load. Loading is
 * delegated to FacebookNative, which gets the container, the inflated root and the placement id
 * from fb_nt, and reports back through onFail or onSuccess. Unlike the banner view, fallbacks go
 * into content rather than the Facebook container, and the in-house ad includes a large banner
 * image.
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
import com.facebook.ads.NativeAdLayout;
import com.garnorio.sdk.R;
import com.garnorio.sdk.ultis.FacebookNative;
import com.garnorio.sdk.ultis.GoogleBannerADs;
import com.garnorio.sdk.ultis.Prefs;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeExpressAdview extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    /**
     * Passed to FacebookNative as the target for the Facebook ad; Load never clears it directly.
     */
    NativeAdLayout nativeAdContainer;
    private View view_ads;
    LinearLayout content;
    /**
     * This constructor skips initView, so the view stays empty and Load would find null fields
     * until initView is called.
     */
    public NativeExpressAdview(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public NativeExpressAdview(Context context, AttributeSet atts) {
        super(context, atts);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public NativeExpressAdview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }
    public void Load(){
        try {
            // vip users get no request; instead content is emptied in the else branch.
            if(new Prefs(mcontext).getBoolean("vip",false)==false){
                // The helper receives the inflated root as well as the container, so initView must
                // have run before this call.
                new FacebookNative(mcontext,  nativeAdContainer, view_ads,new Prefs(mcontext).getString("fb_nt",""))
                        .loadNativeAd(new FacebookNative.Callback() {
                            @Override
                            public void onFail() {
                                // Fall back to Google banner, then to the app's own ads stored in prefs
                                new GoogleBannerADs().Load(getContext(),content,new GoogleBannerADs.Callback() {
                                    @Override
                                    public void OnSuccess() {

                                    }

                                    @Override
                                    public void OnFail() {
                                        // Below 89 characters the stored JSON is ignored and
                                        // content keeps whatever the Google attempt left.
                                        if(new Prefs(getContext()).getString("myinapp","").length()>88){
                                            try {

                                                JSONArray jsonArray = new JSONObject(new Prefs(getContext()).getString(
                                                        "myinapp","")).getJSONArray("data");
                                                // The index lies from 0 up to length minus one; an
                                                // empty data array throws inside nextInt and ends in
                                                // the catch, which clears content.
                                                int rand = new Random().nextInt(jsonArray.length());
                                                JSONObject jobj = jsonArray.getJSONObject(rand);
                                                content.removeAllViews();
                                                // Inflating with a null parent means the layout_
                                                // attributes on this layout's root are not applied
                                                // when it is added to content.
                                                View view=LayoutInflater.from(getContext()).inflate(R.layout.sdk_layout_banner_myads300,null);
                                                content.addView(view);
                                                ImageView icon = view.findViewById(R.id.sdk_icon_inapp);
                                                ImageView imageView = view.findViewById(R.id.sdk_imgBannerAd);
                                                TextView title = view.findViewById(R.id.sdk_titleads);
                                                TextView description = view.findViewById(R.id.sdk_desads);
                                                Button ctatitle = view.findViewById(R.id.sdk_btninstallads);
                                                title.setText(jobj.getString("title"));
                                                description.setText(jobj.getString("description"));
                                                ctatitle.setText(jobj.getString("ctatitle"));
                                                // All six keys must be present, since any missing
                                                // one makes getString throw and the catch wipes
                                                // content.
                                                String link = jobj.getString("link");
                                                String ico = jobj.getString("icon");
                                                String banner = jobj.getString("banner");
                                                Glide.with(getContext())
                                                        .load(ico)
                                                        .into(icon);
                                                // Unlike the 50 layout, this one has an image slot,
                                                // so the banner URL is loaded here as well as the
                                                // icon.
                                                Glide.with(getContext())
                                                        .load(banner)
                                                        .into(imageView);
                                                ctatitle.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setData(Uri.parse(link));
                                                        // The new-task flag lets the link open even when the
                                                        // view's context is not an Activity.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        getContext().startActivity(intent);
                                                    }
                                                });
                                            } catch (Exception e) {
                                                content.removeAllViews();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }else {
                content.removeAllViews();
            }
        } catch (Exception e) {
            // Errors here are only printed; the view keeps whatever children it had.
            e.printStackTrace();
        }
    }

    public void initView()
    {
        // attachToRoot true makes the result this view itself, which is why view_ads can be handed
        // to FacebookNative as the ad's root.
        view_ads = mInflater.inflate(R.layout.sdk_layout_banner_ads_small, this, true);

        nativeAdContainer = view_ads.findViewById(
                R.id.sdk_adsview);
        content = view_ads.findViewById(R.id.ads_content);
        // Load runs straight away, so the request starts as soon as the view is built from XML.
        Load();
    }


}
