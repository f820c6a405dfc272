package com.qualadex.android.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * No analytics service exists here, so events and Airship attributes are written to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Null until initialize() runs.
     */
    private static Analytics sInstance;

    private final Context mContext;

    private Analytics(Context context) {
        // The application context, so this static instance keeps no activity alive.
        mContext = context.getApplicationContext();
    }

    // Called where the app starts.
    public static void initialize(Context context) {
        // Each call replaces the instance, and BaseActivity calls this in every onCreate.
        sInstance = new Analytics(context);
    }

    public static Analytics getInstance() {
        return sInstance;
    }

    public void trackEvent(int eventResource) {
        trackEvent(eventResource, new HashMap<>());
    }

    public void trackEvent(int eventResource, HashMap<String, String> params) {
        // Gives, for example, "event Selected Grad Status {Selected Status=Yes}". Tests match this
        // text exactly.
        Log.i(TAG, "event " + mContext.getString(eventResource) + " " + params);
    }

    public void setAirshipAttribute(String name, String value) {
        Log.i(TAG, "attribute " + name + "=" + value);
    }
}
