/*
 * Entry activity that shows the SDK main layout and initializes SDKUtil. It starts the AdUtils ad
 * chain once with the activity and once with the application context, then calls SDKUtil.ShowPro.
 */
package com.garnorio.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.sdk.ultis.AdUtils;
import com.garnorio.sdk.ultis.SDKUtil;

public class BaseMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_main);

        new SDKUtil().Init(this.getApplicationContext());
        // Each of these two calls runs its own ad chain, so a non-vip user can get two
        // interstitial requests on one launch.
        new AdUtils().BuildActivity(this);
        new AdUtils().BuildContext(getApplicationContext());

        new SDKUtil().ShowPro(getApplicationContext());

    }


}
