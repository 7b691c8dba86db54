package com.milafen.sns.Talk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Every value lives in the single "PREF" file. Helper.clearSharedPreferences deletes it along with
 * the other preference files.
 */
public class SharedPreferenceHelper {

    private static final String PREF_FILE = "PREF";

    /**
     * Set String with key
     *
     * @param context Context
     * @param key     Key
     * @param value   Value
     */
    public void setSharedPreferenceString(Context context, String key, String value) {

        // apply() writes to disk asynchronously, but readers of the same file see the new value at
        // once.
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Set Integer with key
     *
     * @param context Context
     * @param key     Key
     * @param value   Value
     */
    public void setSharedPreferenceInt(Context context, String key, int value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Set Boolean with key
     *
     * @param context Context
     * @param key     Key
     * @param value   Value
     */
    public void setSharedPreferenceBoolean(Context context, String key, boolean value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Get String with key and default value
     *
     * @param context Context
     * @param key     Key
     * @param value   Default value
     */
    public String getSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // The default comes back when the key is absent. A key stored under another type throws
        // ClassCastException.
        String setting = settings.getString(key, value);
        return setting;
    }

    /**
     * Get Integer with key and default value
     *
     * @param context Context
     * @param key     Key
     * @param value   Default value
     */
    public int getSharedPreferenceInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        int setting = settings.getInt(key, value);
        return setting;
    }

    /**
     * Get Boolean with key and default value
     *
     * @param context Context
     * @param key     Key
     * @param value   Default value
     */
    public boolean getSharedPreferenceBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        boolean setting = settings.getBoolean(key, value);
        return setting;
    }

    public void setSharedPreferenceFloat(Context context, String key, float value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getSharedPreferenceFloat(Context context, String key, float value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        float setting = settings.getFloat(key, value);
        return setting;
    }


    /**
     * The list is stored as a JSON string under the key. getSharedPreferenceString on the same key
     * returns that raw JSON, and a null list is stored as "null".
     */
    public void saveArrayList(Context context, String key, List<String> list) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();

    }

    /**
     * A missing key gives null, because Gson returns null for null input. Gson builds an ArrayList
     * for a List type, which the cast relies on.
     */
    public ArrayList<String> getArrayList(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = settings.getString(key, null);
        List<String> arrayList = null;
        Type type = new TypeToken<List<String>>() {
        }.getType();
        arrayList = gson.fromJson(json, type);
        return (ArrayList<String>) arrayList;
    }

}
