/*
 * Base activity that starts the AdUtils.BuildActivity ad chain on each creation unless the stored
 * vip flag is true.
 */
package com.garnorio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garnorio.sdk.ultis.AdUtils;

public class BaseXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdUtils().BuildActivity(BaseXActivity.this);
    }

}
