/*
 * Stand-in for the Audience Network SDK (not runnable on a JVM): no ad network is reachable
 * here, so every load answers "no fill", later, on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain View: the ad choices icon of a loaded native ad. */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
