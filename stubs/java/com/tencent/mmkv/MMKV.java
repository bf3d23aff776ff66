// Stand-in for MMKV, whose native library has no desktop build: a key-value store on SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context context;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * In this stub putString commits to SharedPreferences and returns a boolean, unlike MMKV,
     * whose putString returns the store as its editor.
     */
    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
