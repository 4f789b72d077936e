/*
 * Lazily created singleton that reads and writes boolean and string values in one private
 * SharedPreferences file. Every access resolves that file through the context given by setContext.
 * Until setContext runs, no read or write reaches the file.
 */
package com.zenlatra.fishing1.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static String PREFERENCE_NAME = "tang_sp";

    private static PreferencesUtil INSTANCE;
    private Context mContext;

    public static PreferencesUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PreferencesUtil();
        }
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME);
        if (sp != null) {
            return sp.getBoolean(key, defValue);
        }
        // Without a context the caller's default is ignored, so getBoolean("x", true) returns
        // false here.
        return false;
    }

    public boolean putBoolean(String key, boolean bool) {
        SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME);
        // sp is null when no context was set, so this line throws a NullPointerException instead
        // of returning false.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, bool);
        return safeCommit(editor);
    }

    public boolean putString(String key, String value) {
        SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return safeCommit(editor);
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = getSharedPreferences(PREFERENCE_NAME);
        if (sp != null) {
            return sp.getString(key, defValue);
        }
        // Likewise, with no context this returns an empty string rather than defValue.
        return "";
    }

    private boolean safeCommit(SharedPreferences.Editor editor) {
        try {
            // commit writes synchronously and returns whether it succeeded. Any exception it
            // throws is turned into false.
            return editor.commit();
        } catch (Exception e) {
            return false;
        }
    }

    private SharedPreferences getSharedPreferences(String name) {
        SharedPreferences sp = null;
        if (mContext != null) {
            sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
