// Stand-in for React Native's bridge (outside code): a map that holds what is put in it.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        Object value = values.get(name);
        // A missing or non-boolean key throws ClassCastException in this stub, where React Native
        // throws NoSuchKeyException or UnexpectedNativeTypeException.
        if (!(value instanceof Boolean)) {
            throw new ClassCastException(name + " is not a boolean");
        }
        return (Boolean) value;
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public Map<String, Object> toHashMap() {
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
