// Stand-in for React Native's bridge (outside code): a map sent to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
