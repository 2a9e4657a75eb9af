package com.garnorio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garnorio.sdk.ultis.ConfigAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestStartsTheApplicationAndLauncherWhichReachTheConfigServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SDKApplication);

        // The launcher is found through the package manager, as the system would find it, so a
        // manifest change breaks this test instead of passing unnoticed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        assertEquals(BaseMainActivity.class, launcher);
        Robolectric.buildActivity(BaseMainActivity.class, launch).setup();

        TestSupport.startFetched();
        assertEquals("admob-interstitial", ConfigAds.Admob_FullId(app));
        // Printed only for whoever reads the test output; nothing is asserted on it.
        System.out.println("Started " + app.getClass().getName() + ", then " + launcher.getName()
                + "; config from the stand-in: ga_in=" + ConfigAds.Admob_FullId(app)
                + ", myinapp=" + TestSupport.prefs().getString("myinapp", ""));
    }
}
