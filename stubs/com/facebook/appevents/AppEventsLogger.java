package com.facebook.appevents;

import android.app.Application;

/**
 * STAND-IN for Facebook's AppEventsLogger (ad measurement, not rebuilt here): records and sends
 * nothing.
 */
public class AppEventsLogger {

    public static void activateApp(Application application) {
    }

    public static void deactivateApp(Application application) {
    }
}
