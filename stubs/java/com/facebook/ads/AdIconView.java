/*
 * Stand-in for the Audience Network SDK (not runnable on a JVM): no ad network is reachable
 * here, so every load answers "no fill", later, on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain View, so that layouts naming it inflate. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
