/*
 * Activity whose creation requests ads twice: once from BaseXActivity.onCreate and once more from
 * its own BuildActivity call.
 */
package com.garnorio.sdk.activity;

import android.os.Bundle;

import com.garnorio.sdk.ultis.AdUtils;

public class AdxActivity  extends BaseXActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AdUtils().BuildActivity(AdxActivity.this);
    }

}
