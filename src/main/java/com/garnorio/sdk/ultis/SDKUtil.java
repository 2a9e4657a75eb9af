/*
 * Starts Audience Network, fetches two remote config documents for the app's package name into
 * Prefs, then sets up billing to record subscription status. The first response is copied field by
 * field into preferences, and two of its values are also placed in ConfigAds. The second is saved
 * whole under myinapp, which the banner views read for in-house ads. Billing setup reads sub_key
 * and key_chanel as they are stored when Init runs, and writes the vip flag that ShowPro and the
 * banner views check.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.garnorio.sdk.activity.ProActivity;

import org.json.JSONObject;

public class SDKUtil {

    /**
     * Static, so it is replaced by each Init call that finds a license key longer than one
     * character.
     */
    static private BillingProcessor bp;
    private static String LICENSE_KEY = "";
    private static String MERCHANT_ID = "";
    private static String SUBSCRIPTION_ID = "";
    public void Init(Context context){
        FacebookSdk.isInitialized();
        AudienceNetworkAds.initialize(context);
            AudienceNetworkAds.initialize(context);



        // Both requests pass the package name to RequestUtil, and their callbacks only write
        // preferences.
        String url = Constant.URL + "/config/my_flutter.php";
            new RequestUtil().Get(url, context.getPackageName(), new RequestUtil.CallbackRequest() {
                @Override
                public void onSuccess(String s) {
                    JSONObject obj = null;
                    // An unparseable body prints the stack trace and stores nothing, so values
                    // saved by an earlier run stay in place.
                    try {
                        obj = new JSONObject(s);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }

                    try {

                        // optString yields an empty string for a missing field, so an absent field
                        // overwrites its stored value with empty. Some fields go under two keys:
                        // ga_rw is stored under both Admob_Rewared and ga_rw, and unity_game_id
                        // under both Unity_GameID and unity_game_id.
                        new Prefs(context).setString("Admob_Full", obj.optString("admob_in2"));
                        new Prefs(context).setString("admob_key_full", obj.optString("ga_in"));
                        new Prefs(context).setString("Admob_Rewared", obj.optString("ga_rw"));
                        new Prefs(context).setString("ga_rw", obj.optString("ga_rw"));
                        new Prefs(context).setString("fb_nt2", obj.optString("fb_nt2"));
                        new Prefs(context).setString("ga_in", obj.optString("ga_in"));
                        new Prefs(context).setString("ga_bn", obj.optString("ga_bn"));
                        new Prefs(context).setString("show_content", obj.optString("show_content"));
                        new Prefs(context).setString("Facebook_Full", obj.optString("fan_in2"));
                        new Prefs(context).setString("admob_key_banner2", obj.optString("admob_key_banner2"));
                        new Prefs(context).setString("Appnext_Full", obj.optString("appnextplacement"));
                        new Prefs(context).setString("Unity_GameID", obj.optString("unity_game_id"));

                        new Prefs(context).setString("AutoAd", obj.optString("autoad"));
                        new Prefs(context).setString("CallbackAd", obj.optString("callbackad"));
                        new Prefs(context).setString("CMode", obj.optString("cmode"));
                        new Prefs(context).setString("activehour", obj.optString("activehour"));
                        new Prefs(context).setString("openapp", obj.optString("openapp"));
                        new Prefs(context).setString("ads_inapp", obj.optString("ads_inapp"));
                        new Prefs(context).setString("packagename", obj.optString("packagename"));
                        new Prefs(context).setString("domain", obj.optString("domain"));
                        new Prefs(context).setString("notice_title", obj.optString("notice_title"));
                        new Prefs(context).setString("notice_link", obj.optString("notice_link"));
                        new Prefs(context).setString("unity_game_id", obj.optString("unity_game_id"));
                        new Prefs(context).setString("player_ads_delay", obj.optString("player_ads_delay"));
                        new Prefs(context).setString("admob_key_banner", obj.optString("admob_key_banner"));
                        // Overwrites the admob_key_full value written from ga_in above, so the
                        // stored value ends up as the response's admob_key_full field, or empty if
                        // that field is absent.
                        new Prefs(context).setString("admob_key_full", obj.optString("admob_key_full"));
                        new Prefs(context).setString("encode", obj.optString("encode"));
                        new Prefs(context).setString("version", obj.optString("version"));
                        new Prefs(context).setString("link", obj.optString("link"));
                        new Prefs(context).setString("notice", obj.optString("notice"));
                        new Prefs(context).setString("ads", obj.optString("ads"));
                        new Prefs(context).setString("showpro", obj.optString("showpro"));
                        new Prefs(context).setString("key_chanel", obj.optString("key_chanel"));
                        new Prefs(context).setString("appnextplacement", obj.optString("appnextplacement"));
                        new Prefs(context).setString("ads_mode", obj.optString("ads_mode"));



                        new Prefs(context).setString("admob_in2", obj.optString("admob_in2"));
                        new Prefs(context).setString("fb_f1", obj.optString("fb_f1"));
                        new Prefs(context).setString("fb_b1", obj.optString("fb_b1"));
                        new Prefs(context).setString("fb_nt", obj.optString("fb_nt"));
                        new Prefs(context).setString("isplay", obj.optString("isplay"));
                        new Prefs(context).setString("fan_first", obj.optString("fan_first"));
                        new Prefs(context).setString("sub_key", obj.optString("sub_key"));

                        // These two values are also copied into ConfigAds static fields, which
                        // StaticLibrary reads.
                        ConfigAds.Reward_Admob = obj.optString("ga_rw");
                        ConfigAds.Inter_Admob = obj.optString("ga_in");
                    } catch (Exception ex) {
                    }


                }

                // A failed request writes nothing, leaving earlier values in place.
                @Override
                public void onFail() {



                }
            });

        String url2 = Constant.URL +  "/config/my-ads.php?id=" + context.getPackageName();
            new RequestUtil().Get(url2, context.getPackageName(), new RequestUtil.CallbackRequest() {
                @Override
                public void onSuccess(String s) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(s);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }

                    try {

                        // Stored whole; the banner views later parse it and expect a data array of
                        // ad entries.
                        new Prefs(context).setString("myinapp", obj.toString());
                    } catch (Exception ex) {
                    }


                }

                @Override
                public void onFail() {



                }
            });

        // Read right after the requests are issued. Values written by the callbacks above appear
        // here only if those callbacks have already run; otherwise the earlier saved values or the
        // empty default are used.
        SUBSCRIPTION_ID =  new Prefs(context).getString("sub_key", "");
        LICENSE_KEY =  new Prefs(context).getString("key_chanel", "");
        MERCHANT_ID =  new Prefs(context).getString("key_chanel", "");

        // An unavailable billing service only shows a toast; the setup below still runs when a key
        // is present.
        if(!BillingProcessor.isIabServiceAvailable(context)) {
            Toast.makeText(context,"", Toast.LENGTH_SHORT ).show();
        }

        // With an empty or one-character key, bp is left as it was and vip is not written, so an
        // earlier vip value stays.
        if (LICENSE_KEY.length() > 1) {
            bp = new BillingProcessor(context, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {

                }

                @Override
                public void onPurchaseHistoryRestored() {

                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }

                @Override
                public void onBillingInitialized() {

                }
            });

            bp.initialize();
            bp.loadOwnedPurchasesFromGoogle();

            // vip is rewritten on every run that has a key, so it goes back to false once
            // isSubscribed no longer finds sub_key.
            if(bp.isSubscribed(SUBSCRIPTION_ID)) {

                new Prefs(context).setBoolean("vip", true);

            } else {
                new Prefs(context).setBoolean("vip", false);
            }
        }
    }

    /**
     * Opens ProActivity only for users not marked vip, and only when ConfigAds.KeyPro has more
     * than one character. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public void ShowPro(Context context){
        if ((!new Prefs(context).getBoolean("vip", false))){
            if ( ConfigAds.KeyPro(context).length() > 1){
                Intent i = new Intent(context, ProActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }
}
