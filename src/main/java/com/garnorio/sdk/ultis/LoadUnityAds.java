/*
 * Starts the Unity Ads SDK with a game ID from ConfigAds and turns SDK events into Callback calls,
 * along three paths. Load initializes with its own listener, which shows an ad on the first ready
 * event and reports later ready events as failures. Init initializes with the shared listener
 * field. Show displays a ready ad with a per-call listener, or, when nothing is ready, reports
 * failure and runs Init again. The static shown flag and game ID are shared by every instance.
 */
package com.garnorio.sdk.ultis;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class LoadUnityAds {
    /**
     * Reset to false by Load and Init, and set true by Load's listener once it has shown an ad;
     * after that, further ready events on that listener go to OnFail.
     */
    static boolean shown = false;

    /**
     * Replaced from ConfigAds on each Load and Init before the SDK is initialized.
     */
    static private String unityGameID = "1234567";

    public interface Callback {
        void OnSuccess();
        void OnClose();
        void OnFail();
    }

    /**
     * Default no-op hooks. The shared listener reports here, not to the callback passed into
     * Init.
     */
    public static Callback  callback = new Callback() {
        @Override
        public void OnSuccess() {
        }

        @Override
        public void OnClose() {
        }

        @Override
        public void OnFail() {
        }
    };

    /**
     * The listener here uses the callback parameter, which hides the static field, so this path
     * reports to the caller. It passes true as the test-mode flag, while Init passes false.
     */
    public void Load(Activity activity, Callback callback){
        unityGameID = ConfigAds.Unity_GameID(activity);
        shown = false;
        System.out.println("#load unity");
         UnityAds.initialize(activity, unityGameID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                System.out.printf("#unity Ok");

                // Ready fires once per placement: with two placements ready, the first shows an ad
                // and gets OnSuccess, and the second finds shown true and gets OnFail.
                if (shown){
                    System.out.println("#show unity not");
                    callback.OnFail();
                }else {
                    System.out.println("#show unity");
                    UnityAds.show(activity);

                    shown = true;
                    callback.OnSuccess();
                }
            }

             @Override
             public void onUnityAdsStart(String s) {


             }

             @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // Every finish state, including a skipped ad, maps to OnClose.
                callback.OnClose();

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                System.out.printf("#unity fail");
                callback.OnFail();
            }


        }, true);




    }

    /**
     * Reports each ready event as OnSuccess with no shown check, so several ready placements give
     * several OnSuccess calls.
     */
    public IUnityAdsListener listener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {
            System.out.println("#init unity OK");
            callback.OnSuccess();
        }

        @Override
        public void onUnityAdsStart(String s) {
            System.out.println("#unity start");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            callback.OnClose();
            System.out.println("#unity close");

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            System.out.printf("#unity fail");
            callback.OnFail();
        }
    };

    public void Listener(Callback _callback){
    }


    /**
     * Resets shown and initializes without showing anything, leaving display to Show.
     */
    public void Init(Activity activity, Callback _callback){
        unityGameID = ConfigAds.Unity_GameID(activity);
        shown = false;
        System.out.println("#load unity");
        Listener(_callback);
        UnityAds.initialize(activity,unityGameID,listener, false);




    }



    /**
     * Needs the SDK to be initialized and ready, and OnSuccess comes when the ad starts rather
     * than at the show call. When nothing is ready it reports OnFail at once, then runs Init with
     * no-op hooks so that a later call may find an ad ready.
     */
    public void Show(Activity activity, Callback _callback){
        if(UnityAds.isReady()) {
            UnityAds.show(activity);

            // Each successful Show adds a listener, which removes itself when its ad ends. After the
            // ad is shown, errors go to OnClose rather than OnFail.
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                    System.out.println("#ad ready");
                }

                @Override
                public void onUnityAdsStart(String s) {
                    _callback.OnSuccess();
                    System.out.println("#showing unity");

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    UnityAds.removeListener(this);
                    _callback.OnClose();

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    UnityAds.removeListener(this);
                    _callback.OnClose();
                }
            });

        } else {
            _callback.OnFail();
            System.out.println("#unity cant show");
            Init(activity, new Callback() {
                @Override
                public void OnSuccess() {

                }

                @Override
                public void OnClose() {

                }

                @Override
                public void OnFail() {

                }
            });

        }
    }




}
