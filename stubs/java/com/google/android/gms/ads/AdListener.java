/*
 * Stand-in for Google Mobile Ads (not served): no ad network is reachable here, so every load
 * answers "no fill", later, on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
