// Stand-in for React Native's bridge (outside code): the channel of events sent to JavaScript.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
