/*
 * Central lookup of ad-network ids and ad settings kept in preferences through Prefs. Each getter
 * builds a Prefs for the given context and returns the stored string, or a fixed fallback if
 * nothing is stored. The Admob, key and mode getters fall back to an empty string, while the Fan,
 * Unity, Appnext and banner getters fall back to fixed non-empty text. Inter_Admob and
 * Reward_Admob are mutable statics that SDKApplication overwrites at startup.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;

public class ConfigAds {
    public static String Admob_FullId(Context context) {
        return new Prefs(context).getString("ga_in", "");
    }
    public static String Admob_FullId2(Context context) {
        return new Prefs(context).getString("admob_in2", "");
    }
    public static String Admob_RewardId(Context context) {
        return new Prefs(context).getString("ga_rw", "");
    }
    public static String Admob_BannerId(Context context) {
        // This fallback is non-empty, so a missing key still returns text rather than an empty
        // string.
        return new Prefs(context).getString("ga_bn", "13231");
    }

    public static String Fan_FullId(Context context) {
        return new Prefs(context).getString("fb_f1", "12331");
    }

    public static String Fan_BannerId(Context context) {
        return new Prefs(context).getString("fb_b1", "123132");
    }

    public static String Fan_FullId2(Context context) {
        return new Prefs(context).getString("fb_f2", "123213");
    }

    public static String Unity_GameID(Context context) {
        return new Prefs(context).getString("unity_game_id", "123213");
    }

    public static String Appnext_PlacementID(Context context) {
        return new Prefs(context).getString("appnextplacement", "12312314");
    }
    public static String KeyPro(Context context) {
        return new Prefs(context).getString("key_chanel", "");
    }
    /**
     * Holds placeholder text until SDKApplication.onCreate replaces it with the stored ids.
     */
    public static String Inter_Admob="ADMOB_INTERSTITIAL_UNIT_ID";
    public static String Reward_Admob="ADMOB_REWARDED_UNIT_ID";

    public static String Ads_Mode(Context context) {
        return new Prefs(context).getString("ads_mode", "");
    }

    /**
     * The delay is returned as a string, so callers must parse it themselves.
     */
    public static String Player_Ads_Delay(Context context) {
        return new Prefs(context).getString("player_ads_delay", "");
    }

    public interface AdsCallback {
        void onClose();
    }
}
