/*
 * Writes verbose log lines under the tag Qualadex, each prefixed with the class and method that
 * called v, taken from the current stack trace.
 */
package com.qualadex.android;

import android.util.Log;

public final class Debug {

    private static final String TAG = "Qualadex";

    public static void v() {
        Log.v(TAG, caller());
    }

    public static void v(String format, Object... args) {
        Log.v(TAG, caller() + ": " + String.format(format, args));
    }

    /**
     * Index 2 holds only while each v overload calls caller() directly; another wrapper in between
     * would name the wrong method.
     */
    private static String caller() {
        // [0] is caller(), [1] is v(), [2] is the method that logs.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        // The class name is fully qualified, so the call in FragmentFactory logs
        // "com.qualadex.android.FragmentFactory.setFragment".
        return element.getClassName() + "." + element.getMethodName();
    }
}
