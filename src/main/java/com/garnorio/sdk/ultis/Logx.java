/*
 * Sends one named event to Facebook app events, through a new AppEventsLogger on each call.
 */
package com.garnorio.sdk.ultis;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class Logx {
    public  static void  Log(Context context , String logname){
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent( logname );
    }
}
