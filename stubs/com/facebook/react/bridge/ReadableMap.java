// Stand-in for React Native's bridge (outside code): a map read from JavaScript.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    boolean getBoolean(String name);
}
