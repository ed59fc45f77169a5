// Stand-in for MMKV (outside code, the maker's build of the MMKV key-value store): one store per
// id, kept on disk in the app's SharedPreferences; values written are read back. It needs no
// native library and does not encrypt.
package com.tencent.wemeet.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV {
    private static Context appContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Loads the native library. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    /** Returns rootDir. There is no native library to load, so loader is not called. */
    public static String initialize(Context context, String rootDir, LibLoader loader,
                                    MMKVLogLevel logLevel, MMKVHandler handler) {
        appContext = context.getApplicationContext();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV is not initialized");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /** Copies every entry of other into this store; returns how many. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences other) {
        Map<String, ?> all = other.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            }
        }
        editor.apply();
        return all.size();
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
