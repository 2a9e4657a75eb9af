/*
 * Drives a chain of full-screen ads for users whose stored "vip" flag is false. BuildActivity
 * tries Facebook Audience Network first, then Unity, then an Admob interstitial, and finally opens
 * MyAddActivity's house ad. BuildContext follows the same chain without the Unity step. Each step
 * starts only from the previous step's failure callback, while successes only log and closes do
 * nothing. Ad unit ids come from ConfigAds, which reads them from preferences.
 */
package com.garnorio.sdk.ultis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.sdk.activity.MyAddActivity;

public class AdUtils {
    public void BuildActivity(Activity context)
    {


        // vip defaults to false, so ads keep running until ProActivity records a subscription.
        boolean vip = new Prefs(context).getBoolean("vip",false);
        if (!vip){
            String fan = ConfigAds.Fan_FullId(context);
            String google = ConfigAds.Admob_FullId(context);
            // The Appnext placement id is read here, but its return value is discarded.
            ConfigAds.Appnext_PlacementID(context);

            // The Fan loader shows the interstitial itself once it loads, so onSuccess only has to
            // log.
            new LoadFanAds().build(context, fan, new LoadFanAds.Callback() {
                @Override
                public void onFail() {

                    Logx.Log(context,"Load Fan Fail");

                    // This is reached only after Fan fails, and a Unity failure falls through to
                    // Admob.
                    new LoadUnityAds().Show(context, new LoadUnityAds.Callback() {


                        @Override
                        public void OnFail() {
                            Logx.Log(context,"Load Unity Fail");


                            // The Admob loader shows its interstitial as soon as it loads; only
                            // its failure leads on to the house ad.
                            new LoadAdsGoogle().Load(context, google, new LoadAdsGoogle.Callback() {
                                @Override
                                public void OnFail() {

                                    Logx.Log(context,"Load Google Fail");


                                    // This is the last resort: the house ad screen opens only
                                    // after Fan, Unity and Admob have all failed.
                                    Intent intent = new Intent(context, MyAddActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);



                                }

                                @Override
                                public void OnSuccess() {
                                    Logx.Log(context,"Load Google OK");

                                }

                                @Override
                                public void OnClose() {

                                }
                            });



                        }




                        @Override
                        public void OnClose() {

                        }

                        @Override
                        public void OnSuccess() {

                            Logx.Log(context,"Load Unity OK");
                        }
                    });

                }

                @Override
                public void onSuccess() {

                    Logx.Log(context,"Load Fan OK");

                }

                @Override
                public void onClose() {


                }




            });

        }
    }

    /**
     * Runs the same chain as BuildActivity minus the Unity step, for callers that hold only a
     * Context, such as the application.
     */
    public void BuildContext(Context context)
    {
        boolean vip = new Prefs(context).getBoolean("vip",false);
        if (!vip){
            String fan = ConfigAds.Fan_FullId(context);
            String google = ConfigAds.Admob_FullId(context);
            ConfigAds.Appnext_PlacementID(context);

            new LoadFanAds().build(context, fan, new LoadFanAds.Callback() {
                @Override
                public void onFail() {

                    Logx.Log(context,"Load Fan Fail");


                    // Admob is tried directly after Fan fails.
                    new LoadAdsGoogle().Load(context, google, new LoadAdsGoogle.Callback() {
                        @Override
                        public void OnFail() {
                            Logx.Log(context,"Load Google Fail");


                            // The context here may be the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK to start an activity.
                            Intent intent = new Intent(context, MyAddActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);



                        }

                        @Override
                        public void OnSuccess() {
                            Logx.Log(context,"Load Google OK");

                        }

                        @Override
                        public void OnClose() {

                        }
                    });



                }

                @Override
                public void onSuccess() {

                    Logx.Log(context,"Load Fan OK");

                }

                @Override
                public void onClose() {


                }




            });
        }
    }


    /**
     * A four-outcome callback that carries a message string, unlike the three-method callbacks of
     * the individual loaders.
     */
    public interface Callback
    {
        void OnSuccess(String message);
        void OnClose(String message);
        void OnFail(String message);
        void OnFailnoclose(String message);
    }


}
