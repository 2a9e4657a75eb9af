/*
 * Stand-in for Google Mobile Ads (not served): no ad network is reachable here, so every load
 * answers "no fill", later, on the main looper.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
