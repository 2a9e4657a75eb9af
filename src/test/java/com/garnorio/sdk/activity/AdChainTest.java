package com.garnorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garnorio.sdk.TestSupport;
import com.garnorio.sdk.ultis.AdUtils;
import com.garnorio.sdk.ultis.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdChainTest {
    private Application app;
    private Prefs prefs;

    @Before
    public void setUp() {
        // Waits for the fetched config first, because the ids in the no-fill lines,
        // "fan-interstitial" and "admob-interstitial", come from it.
        TestSupport.startFetched();
        app = RuntimeEnvironment.getApplication();
        prefs = TestSupport.prefs();
    }

    /**
     * Each call takes one started intent off the queue, so calling it twice checks for two
     * separate starts. The flag is tested by bitmask because other flags may also be set.
     */
    private void assertStartsMyAddActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAddActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void activityChainTriesEachNetworkThenStartsMyAddActivity() {
        // AdxActivity runs the chain twice: once in BaseXActivity, once itself.
        Robolectric.buildActivity(AdxActivity.class).setup();
        // The two runs interleave: both log their Fan and Unity failures before either Google
        // failure. The list below depends on that arrival order.
        TestSupport.await(() -> TestSupport.logs("AppEventsLogger").size() == 6);
        assertEquals(Arrays.asList("Load Fan Fail", "Load Unity Fail", "Load Fan Fail", "Load Unity Fail",
                "Load Google Fail", "Load Google Fail"), TestSupport.logs("AppEventsLogger"));
        // Unity writes no no-fill line, so only the Fan and Google tags are checked, with one line
        // for each run.
        assertEquals(Arrays.asList("No fill for fan-interstitial", "No fill for fan-interstitial"),
                TestSupport.logs("AudienceNetwork"));
        assertEquals(Arrays.asList("No fill for admob-interstitial", "No fill for admob-interstitial"),
                TestSupport.logs("GoogleMobileAds"));
        assertStartsMyAddActivity();
        assertStartsMyAddActivity();
    }

    @Test
    public void contextChainSkipsUnity() {
        // Starting from a plain context, the chain logs only Fan and then Google before starting
        // MyAddActivity.
        new AdUtils().BuildContext(app);
        TestSupport.await(() -> TestSupport.logs("AppEventsLogger").size() == 2);
        assertEquals(Arrays.asList("Load Fan Fail", "Load Google Fail"), TestSupport.logs("AppEventsLogger"));
        assertStartsMyAddActivity();
    }

    @Test
    public void vipRequestsNothing() {
        // With "vip" set, neither the activity chain nor the context chain may request an ad or
        // start an activity. settle gives any stray answer time to show up.
        prefs.setBoolean("vip", true);
        Robolectric.buildActivity(AdxActivity.class).setup();
        new AdUtils().BuildContext(app);
        TestSupport.settle();
        assertEquals(Collections.emptyList(), TestSupport.logs("AudienceNetwork"));
        assertEquals(Collections.emptyList(), TestSupport.logs("AppEventsLogger"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
