/*
 * Stand-in for the Audience Network SDK (not runnable on a JVM): no ad network is reachable
 * here, so every load answers "no fill", later, on the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Nothing to set up: no ad network is reachable here. */
    public static void initialize(Context context) {
    }
}
