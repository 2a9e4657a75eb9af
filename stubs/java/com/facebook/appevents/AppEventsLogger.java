/*
 * Stand-in for the Facebook SDK's events logger (the real one sends events to the maker's
 * servers): each event is written to Logcat under the tag "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }
}
