/*
 * Stand-in for the Audience Network SDK (not runnable on a JVM): no ad network is reachable
 * here, so every load answers "no fill", later, on the main looper.
 */
package com.facebook.ads;

/** Any ad of the network; listeners receive the one they listen to. */
public interface Ad {
}
