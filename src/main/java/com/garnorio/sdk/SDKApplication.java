/*
 * Application subclass that installs MultiDex when the base context is attached and again in
 * onCreate. It also initializes SDKUtil and copies the stored Admob interstitial and rewarded unit
 * ids into ConfigAds' static fields, replacing their placeholder text.
 */
package com.garnorio.sdk;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import androidx.multidex.MultiDex;

import com.garnorio.sdk.ultis.ConfigAds;
import com.garnorio.sdk.ultis.SDKUtil;

public class SDKApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        new SDKUtil().Init(getApplicationContext());
        MultiDex.install(getApplicationContext());


        // These read preferences, so the ids are whatever was stored before this launch; an absent
        // key yields an empty string.
        ConfigAds.Reward_Admob = ConfigAds.Admob_RewardId(getApplicationContext());
        ConfigAds.Inter_Admob = ConfigAds.Admob_FullId(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
