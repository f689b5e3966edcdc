/*
 * Stand-in for the Crashlytics crash-reporting service, which no registry here serves: log only
 * writes the message to Android's log.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}
