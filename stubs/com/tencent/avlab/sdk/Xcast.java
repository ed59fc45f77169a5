// Stand-in for the Xcast media engine's entry, Xcast (outside code). The engine's properties are
// kept as they are set; no capture device is on this machine, so device lists read empty.
package com.tencent.avlab.sdk;

import java.util.HashMap;
import java.util.Map;

public class Xcast {
    private static final Map<String, XcastVariant> properties = new HashMap<>();

    private Xcast() {
    }

    /** The property set under key, or an empty variant. */
    public static synchronized XcastVariant getProperty(String key) {
        XcastVariant value = properties.get(key);
        return value != null ? value : new XcastVariant();
    }

    /** 0 on success. */
    public static synchronized int setProperty(String key, XcastVariant value) {
        properties.put(key, value);
        return 0;
    }

    /** The message of the last failed call; setting a property here does not fail. */
    public static String errMsg() {
        return "";
    }
}
