/*
 * Keeps app data in one private preferences file. A user is stored as Gson JSON under "user_" plus
 * its id. Product variables are read as booleans under their own names, and UserHelper and the
 * tests reach the same file through getPreferences.
 */
package com.qualadex.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.qualadex.android.model.UserAsset;

/**
 * Stores users as JSON and product variables as booleans in the device's preferences.
 */
public final class AssetHelper {

    private static final String PREFERENCES_NAME = "qualadex_assets";
    private static final String KEY_USER_PREFIX = "user_";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static UserAsset loadUser(Context context, String userId) {
        // A null id, or an id with nothing saved, gives null without calling Gson.
        String json = userId == null ? null : getPreferences(context).getString(KEY_USER_PREFIX + userId, null);
        return json == null ? null : new Gson().fromJson(json, UserAsset.class);
    }

    public static void saveUser(Context context, UserAsset userAsset) {
        // apply writes to disk in the background, but later reads in this process see the new JSON
        // at once.
        getPreferences(context).edit()
                .putString(KEY_USER_PREFIX + userAsset.getUserId(), new Gson().toJson(userAsset))
                .apply();
    }

    /**
     * The key is the name as given, with no prefix, so it shares the file's key space with users
     * and UserHelper's flags.
     */
    public static boolean loadProductVar(Context context, String name, boolean defaultValue) {
        return getPreferences(context).getBoolean(name, defaultValue);
    }
}
