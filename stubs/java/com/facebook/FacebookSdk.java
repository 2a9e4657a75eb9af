/*
 * Stand-in for the Facebook SDK's entry point (the real one needs the maker's app id and
 * servers). It needs no setup, so it is always initialized.
 */
package com.facebook;

public class FacebookSdk {
    public static boolean isInitialized() {
        return true;
    }
}
