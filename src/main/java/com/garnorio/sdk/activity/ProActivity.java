/*
 * Subscription screen that sets the "vip" flag, which AdUtils checks before loading any ads. The
 * subscription id and license key are read from preferences in onCreate and again in onResume. A
 * BillingProcessor is created only when the license key is longer than one character. The
 * activity's billing callbacks, onActivityResult and onResume each check whether SUBSCRIPTION_ID
 * is subscribed, store the answer as "vip", and close the screen when it is true. The upgrade
 * button starts the subscription flow, and the cancel button closes the screen.
 */
package com.garnorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.garnorio.sdk.R;
import com.garnorio.sdk.ultis.Prefs;

public class ProActivity extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * These fields are static, so their values persist across instances; onCreate and onResume
     * reload them from preferences.
     */
    private static String LICENSE_KEY = "";
    private static String MERCHANT_ID = "";
    private static String SUBSCRIPTION_ID = "";
    /**
     * bp stays null when no usable license key is stored, and every method that calls it relies on
     * it having been created.
     */
    BillingProcessor bp;
    private ImageView btnCancel;
    private Button btnUpgrade;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_layout_pro);

        initView();

        // SUBSCRIPTION_ID comes from "sub_key"; LICENSE_KEY and MERCHANT_ID both come from
        // "key_chanel".
        SUBSCRIPTION_ID = new Prefs(getApplicationContext()).getString("sub_key","");
        LICENSE_KEY = new Prefs(getApplicationContext()).getString("key_chanel","");
        MERCHANT_ID = new Prefs(getApplicationContext()).getString("key_chanel","");

        // This only shows a toast; setup carries on even when billing is unavailable.
        if (!BillingProcessor.isIabServiceAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(),
                    "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16",
                    Toast.LENGTH_SHORT).show();
        }
        // A key of zero or one character skips creation, leaving bp null; for example, an empty
        // stored key has length 0 and fails this test.
        if (LICENSE_KEY.length()>1){
            bp = new BillingProcessor(getApplicationContext(), LICENSE_KEY, new BillingProcessor.IBillingHandler() {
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
            // initialize starts the connection; the subscription state is read in the callbacks
            // and in onResume.
            bp.initialize();
        }

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // The result overwrites "vip" in both directions, so a lapsed subscription turns ads back
        // on.
        if (bp.isSubscribed(SUBSCRIPTION_ID))
        {
            new Prefs(getApplicationContext()).setBoolean("vip",true);
            ProActivity.this.finish();

        }
        else {
            new Prefs(getApplicationContext()).setBoolean("vip",false);

        }

    }

    @Override
    public void onPurchaseHistoryRestored() {


        if (bp.isSubscribed(SUBSCRIPTION_ID))
        {
            new Prefs(getApplicationContext()).setBoolean("vip",true);
            ProActivity.this.finish();

        }
        else {
            new Prefs(getApplicationContext()).setBoolean("vip",false);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {


        if (bp.isSubscribed(SUBSCRIPTION_ID))
        {
            new Prefs(getApplicationContext()).setBoolean("vip",true);
            ProActivity.this.finish();

        }
        else {
            new Prefs(getApplicationContext()).setBoolean("vip",false);
        }

    }

    @Override
    public void onBillingInitialized() {


        if (bp.isSubscribed(SUBSCRIPTION_ID))
        {
            new Prefs(getApplicationContext()).setBoolean("vip",true);
            ProActivity.this.finish();

        }
        else {
            new Prefs(getApplicationContext()).setBoolean("vip",false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bp consumes its own purchase results; only other requests reach the super call and the
        // subscription re-check.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (bp.isSubscribed(SUBSCRIPTION_ID))
            {
                new Prefs(getApplicationContext()).setBoolean("vip",true);
                ProActivity.this.finish();

            }
            else {
                new Prefs(getApplicationContext()).setBoolean("vip",false);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the keys again picks up any values stored since onCreate.
        SUBSCRIPTION_ID = new Prefs(getApplicationContext()).getString("sub_key","");
        LICENSE_KEY = new Prefs(getApplicationContext()).getString("key_chanel","");
        MERCHANT_ID = new Prefs(getApplicationContext()).getString("key_chanel","");

        // Any exception in this block is caught and ignored, leaving the stored vip flag
        // unchanged.
        try {
            // The subscription check runs only when owned purchases were refreshed from Google;
            // otherwise "vip" keeps its previous value.
            if (bp.loadOwnedPurchasesFromGoogle()){
                if (bp.isSubscribed(SUBSCRIPTION_ID))
                {
                    new Prefs(getApplicationContext()).setBoolean("vip",true);
                    ProActivity.this.finish();

                }
                else {
                    new Prefs(getApplicationContext()).setBoolean("vip",false);
                }
            }
        }
        catch (Exception e){}
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void initView() {
        btnUpgrade = findViewById(R.id.sdk_btnUpgrade);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the subscription flow fails to start, the error is swallowed and the button
                // appears to do nothing.
                try {
                    bp.subscribe(ProActivity.this, SUBSCRIPTION_ID);
                }
                catch (Exception e){}
            }
        });

        btnCancel = findViewById(R.id.sdk_btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a purchase leaves the stored vip flag as it was.
                ProActivity.this.finish();
            }
        });
    }
}
