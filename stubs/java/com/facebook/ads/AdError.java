/*
 * Stand-in for the Audience Network SDK (not runnable on a JVM): no ad network is reachable
 * here, so every load answers "no fill", later, on the main looper.
 */
package com.facebook.ads;

public class AdError {
    /** What every load answers here. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
