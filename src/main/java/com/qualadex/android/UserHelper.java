/*
 * Reads the active user's id and records that the important-dates question was asked, both in the
 * preferences file AssetHelper opens.
 */
package com.qualadex.android;

import android.content.Context;

public final class UserHelper {

    /**
     * Holds a user id, not a user; AssetHelper.loadUser turns it into a UserAsset.
     */
    public static final String KEY_ACTIVE_USER = "active_user";
    private static final String KEY_ASKED_FOR_IMPORTANT_DATES = "asked_for_important_dates";

    public static String getActiveUser(Context context) {
        return AssetHelper.getPreferences(context).getString(KEY_ACTIVE_USER, null);
    }

    public static void setAskedForImportantDates(Context context) {
        AssetHelper.getPreferences(context).edit().putBoolean(KEY_ASKED_FOR_IMPORTANT_DATES, true).apply();
    }
}
