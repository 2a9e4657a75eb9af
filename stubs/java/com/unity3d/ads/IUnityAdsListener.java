/*
 * Stand-in for Unity Ads (not served): no ad network is reachable here, so initializing answers
 * an error, later, on the main looper, and no ad is ever ready.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
