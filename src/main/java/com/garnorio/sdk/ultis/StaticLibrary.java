/*
 * Reads ConfigAds.Reward_Admob and ConfigAds.Inter_Admob, set by SDKUtil's config callback, into
 * local variables.
 */
package com.garnorio.sdk.ultis;

public class StaticLibrary {

    public void LoadAd(){
        String ga_rw = ConfigAds.Reward_Admob;
        String ga_in = ConfigAds.Inter_Admob;
    }
}
