/*
 * Tests how billing decides the stored "vip" flag, driven by the "key_chanel" and "sub_key"
 * preferences. A one-character key is ignored, so "vip" stays as it was. With an eleven-character
 * key and no store, "vip" becomes false; with a store owning the subscription, it becomes true.
 * ProActivity and ShowPro are checked the same way. A Play Store billing service is faked with a
 * dynamic proxy, and requests go to a closed port so config answers cannot interfere.
 */
package com.garnorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.widget.Button;

import com.android.vending.billing.IInAppBillingService;
import com.garnorio.sdk.R;
import com.garnorio.sdk.TestSupport;
import com.garnorio.sdk.ultis.Constant;
import com.garnorio.sdk.ultis.Prefs;
import com.garnorio.sdk.ultis.SDKUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Saved because setUp's offline() overwrites Constant.URL; restoreUrl puts it back for later
     * test classes.
     */
    private final String url = Constant.URL;
    private Application app;
    private Prefs prefs;

    @Before
    public void setUp() {
        // Waits for the start's config answers, then points later requests at a closed port. This
        // way Init calls here send requests that fail and change no preference.
        TestSupport.offline();
        app = RuntimeEnvironment.getApplication();
        prefs = TestSupport.prefs();
        // The subscription id that the fake store below reports as owned.
        prefs.setString("sub_key", "vip_monthly");
    }

    @After
    public void restoreUrl() {
        Constant.URL = url;
    }

    /** The paid state, for tests only: a Play Store billing service that owns "vip_monthly". */
    private void bindStoreOwningSubscription() {
        Binder binder = new Binder();
        // getPurchases answers RESPONSE_CODE 0 with one purchase JSON only when the type argument,
        // args[2], is "subs"; any other type gets empty lists.
        IInAppBillingService store = (IInAppBillingService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IInAppBillingService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getPurchases")) {
                        Bundle owned = new Bundle();
                        owned.putInt("RESPONSE_CODE", 0);
                        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", "subs".equals(args[2])
                                ? new ArrayList<>(Collections.singletonList("{\"productId\":\"vip_monthly\"}"))
                                : new ArrayList<>());
                        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                        return owned;
                    }
                    // Methods returning int get 0 because a proxy returning null for a primitive
                    // return type throws NullPointerException. All other methods get null, except
                    // asBinder, which returns the binder.
                    return method.getName().equals("asBinder") ? binder : method.getReturnType() == int.class ? 0 : null;
                });
        // Attaching the interface makes the AIDL Stub.asInterface on the client side get this
        // proxy straight back, with no marshalling.
        binder.attachInterface(store, IInAppBillingService.class.getName());
        // Any bindService with this action and package is now connected to the binder. The
        // connection is delivered only when the main looper runs.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), binder);
    }

    @Test
    public void billingDecidesVipOnlyWithALongKey() {
        prefs.setBoolean("vip", true);
        prefs.setString("key_chanel", "k");
        new SDKUtil().Init(app);
        // Asserted right after Init with no looper run, so the decision for a short key is made
        // inside Init itself.
        assertTrue(prefs.getBoolean("vip", false));

        prefs.setString("key_chanel", "licence-key");
        new SDKUtil().Init(app);
        // Eleven characters with no store bound: the same Init now writes false.
        assertFalse(prefs.getBoolean("vip", true));
    }

    @Test
    public void ownedSubscriptionMakesVip() {
        bindStoreOwningSubscription();
        prefs.setString("key_chanel", "licence-key");
        // The first Init binds the store; a later one finds the owned subscription.
        TestSupport.await(() -> {
            new SDKUtil().Init(app);
            return prefs.getBoolean("vip", false);
        });
    }

    @Test
    public void showProStartsProActivityOnlyForNonVipWithKey() {
        prefs.setString("key_chanel", "k");
        // With the short key, ShowPro starts nothing. With the long key it still starts nothing
        // while "vip" is true, and it starts ProActivity with NEW_TASK once "vip" is false.
        new SDKUtil().ShowPro(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs.setString("key_chanel", "licence-key");
        prefs.setBoolean("vip", true);
        new SDKUtil().ShowPro(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs.setBoolean("vip", false);
        new SDKUtil().ShowPro(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void proScreenWithoutKeyAbsorbsUpgradeAndResumeAndCancels() {
        prefs.setBoolean("vip", true);
        // No "key_chanel" is stored in this test, so the screen shows the unavailable-billing
        // toast. Upgrade, pause and resume then change neither "vip" nor the finishing state; only
        // Cancel finishes.
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        ProActivity activity = controller.get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
        Button upgrade = activity.findViewById(R.id.sdk_btnUpgrade);
        assertEquals("Upgrade", upgrade.getText().toString());

        upgrade.performClick();
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertTrue(prefs.getBoolean("vip", false));

        activity.findViewById(R.id.sdk_btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void proScreenWithKeyAndNoStoreWritesUnpaid() {
        prefs.setString("key_chanel", "licence-key");
        prefs.setBoolean("vip", true);
        ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();
        // With the key but no store, the upgrade click leaves "vip" true.
        activity.findViewById(R.id.sdk_btnUpgrade).performClick();
        assertTrue(prefs.getBoolean("vip", false));

        // Result code 0 is Activity.RESULT_CANCELED. With no store to confirm a purchase, the
        // result writes "vip" false and keeps the screen open.
        activity.onActivityResult(1, 0, null);
        assertFalse(prefs.getBoolean("vip", true));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void proScreenRechecksWritePaidAndFinish() {
        bindStoreOwningSubscription();
        prefs.setString("key_chanel", "licence-key");
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        // settle lets the binding to the fake store complete. The check on resume then finds the
        // owned subscription, writes true and finishes the screen.
        TestSupport.settle();
        controller.pause().resume();
        assertTrue(prefs.getBoolean("vip", false));
        assertTrue(controller.get().isFinishing());

        prefs.setBoolean("vip", false);
        // The same canceled result now writes true again, because the store still owns the
        // subscription.
        controller.get().onActivityResult(1, 0, null);
        assertTrue(prefs.getBoolean("vip", false));
    }
}
