package com.obnoren.countrysidecommunity.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings (token, area, cached lists), kept in one SharedPreferences file;
 * objects and lists are stored as JSON.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "countrysidecommunity";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The saved string, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Saves the object as JSON; null removes the entry. */
    public void putObject(String key, Object value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    public <T> void putList(String key, List<T> list) {
        putObject(key, list);
    }

    /** The saved list, or null when there is none. */
    public <T> List<T> getList(String key, Class<T> cls) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        List<T> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
