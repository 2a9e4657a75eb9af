/*
 * Stand-in for Unity Ads (not served): no ad network is reachable here, so initializing answers
 * an error, later, on the main looper, and no ad is ever ready.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    /** How a shown ad ended; no ad is ever shown here. */
    public enum FinishState {
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        Log.i("UnityAds", "No ad network is reachable for game " + gameId);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No ad network is reachable"));
    }

    public static boolean isReady() {
        return false;
    }

    /** No ad is ever ready here, so nothing shows. */
    public static void show(Activity activity) {
    }

    /** No ad ever starts here, so added listeners are never called. */
    public static void addListener(IUnityAdsListener listener) {
    }

    /** Nothing is ever kept by addListener here, so nothing is removed. */
    public static void removeListener(IUnityAdsListener listener) {
    }
}
