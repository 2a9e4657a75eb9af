/*
 * Tests that each ad loader reports through its callback. With no fill everywhere, each call ends
 * in exactly one fail answer. A shadow of Unity Ads, always ready, lets the tests replay close and
 * ready events. Answers from every Recorder go into one list in arrival order, and that order is
 * what the tests assert. The static Unity init callback is saved and restored around each test.
 */
package com.garnorio.sdk.ultis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.garnorio.sdk.TestSupport;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    /**
     * A fresh list per test instance, filled by every Recorder in the order the callbacks fire.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * LoadUnityAds.callback is static; it receives Unity's init answer, "unity-init" below. It is
     * put back after each test so a Recorder set here cannot leak into other tests.
     */
    private final LoadUnityAds.Callback unityCallback = LoadUnityAds.callback;
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startFetched();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreUnityCallback() {
        LoadUnityAds.callback = unityCallback;
    }

    /** Records each answer as "name:answer". */
    private class Recorder implements LoadFanAds.Callback, LoadAdsGoogle.Callback, LoadUnityAds.Callback,
            GoogleBannerADs.Callback, FacebookNative.Callback {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override public void onFail() { answers.add(name + ":fail"); }
        @Override public void onSuccess() { answers.add(name + ":success"); }
        @Override public void onClose() { answers.add(name + ":close"); }
        @Override public void OnFail() { answers.add(name + ":fail"); }
        @Override public void OnSuccess() { answers.add(name + ":success"); }
        @Override public void OnClose() { answers.add(name + ":close"); }
    }

    @Test
    public void fanOnLoadTriesStoredIdThenGivenIdAndFailsOnce() {
        // The stored "fb_f1" id is tried before the given one. Both get no fill, yet only one fail
        // may reach the caller.
        TestSupport.prefs().setString("fb_f1", "stored-id");
        new LoadFanAds().onLoad(app, new Recorder("fan"), "given-id");
        TestSupport.await(() -> !answers.isEmpty());
        // settle after the first answer gives a second, duplicate fail time to show up.
        TestSupport.settle();
        assertEquals(Collections.singletonList("fan:fail"), answers);
        assertEquals(Arrays.asList("No fill for stored-id", "No fill for given-id"), TestSupport.logs("AudienceNetwork"));
    }

    @Test
    public void loadersReportNoFillThroughTheirCallbacks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout container = new LinearLayout(activity);
        LoadUnityAds.callback = new Recorder("unity-init");

        new LoadFanAds().build(app, "fan-id", new Recorder("fan"));
        new LoadAdsGoogle().Load(app, "google-id", new Recorder("google"));
        new LoadUnityAds().Show(activity, new Recorder("unity-show"));
        new LoadUnityAds().Load(activity, new Recorder("unity-load"));
        new GoogleBannerADs().Load(activity, container, new Recorder("banner"));
        new FacebookNative(activity, new NativeAdLayout(activity, null), null, "native-id")
                .loadNativeAd(new Recorder("native"));
        // Seven answers: one for each of the six calls, plus Unity's init answer through the
        // static callback.
        TestSupport.await(() -> answers.size() == 7);

        // This is the order of arrival, not of calls. "unity-show" fails first although Show is
        // called third, and "unity-init" arrives between "google" and "unity-load".
        assertEquals(Arrays.asList("unity-show:fail", "fan:fail", "google:fail", "unity-init:fail",
                "unity-load:fail", "banner:fail", "native:fail"), answers);
        // The banner leaves one child view in the container even though it fails.
        assertEquals(1, container.getChildCount());
        // The banner's request uses "admob-banner" from the fetched config; no id is passed to
        // that call.
        assertEquals(Arrays.asList("No fill for google-id", "No fill for admob-banner"), TestSupport.logs("GoogleMobileAds"));
    }

    /** Unity Ads with an ad always ready; the test plays the network's events. */
    @Implements(UnityAds.class)
    public static class ReadyUnityAds {
        static IUnityAdsListener initialized;
        static final List<IUnityAdsListener> listeners = new ArrayList<>();

        @Implementation
        protected static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
            initialized = listener;
        }

        @Implementation
        protected static boolean isReady() {
            return true;
        }

        @Implementation
        protected static void addListener(IUnityAdsListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected static void removeListener(IUnityAdsListener listener) {
            listeners.remove(listener);
        }

        static void finishAll() {
            // Iterates over a copy because a listener may remove itself when it finishes; removing
            // from the list being iterated would throw ConcurrentModificationException.
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsFinish("video", null);
            }
        }
    }

    @Test
    @Config(shadows = ReadyUnityAds.class, instrumentedPackages = "com.unity3d.ads")
    public void unityShowReportsEachCloseOnlyToItsOwnCaller() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The list is static, so listeners from earlier tests are cleared first.
        ReadyUnityAds.listeners.clear();
        new LoadUnityAds().Show(activity, new Recorder("first"));
        ReadyUnityAds.finishAll();
        new LoadUnityAds().Show(activity, new Recorder("second"));
        ReadyUnityAds.finishAll();
        assertEquals(Arrays.asList("first:close", "second:close"), answers);
    }

    @Test
    @Config(shadows = ReadyUnityAds.class, instrumentedPackages = "com.unity3d.ads")
    public void unityLoadShowsOnFirstReadyAndOnlyFailsLaterOnes() {
        new LoadUnityAds().Load(Robolectric.setupActivity(Activity.class), new Recorder("load"));
        ReadyUnityAds.initialized.onUnityAdsReady("video");
        ReadyUnityAds.initialized.onUnityAdsReady("video");
        // The first ready event shows the ad and answers success. A second ready event for the
        // same Load may only answer fail.
        assertEquals(Arrays.asList("load:success", "load:fail"), answers);
    }

    @Test
    public void logxLogsOneNamedEvent() {
        // One call logs exactly one event, named by the given text.
        Logx.Log(app, "Opened level 3");
        assertEquals(Collections.singletonList("Opened level 3"), TestSupport.logs("AppEventsLogger"));
    }
}
