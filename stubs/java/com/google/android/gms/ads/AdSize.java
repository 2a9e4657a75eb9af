/*
 * Stand-in for Google Mobile Ads (not served): no ad network is reachable here, so every load
 * answers "no fill", later, on the main looper.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
