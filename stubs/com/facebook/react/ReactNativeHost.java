// Stand-in for React Native (outside code): the host that makes the React context and creates
// the native modules of each package once, as the bridge does when JavaScript starts.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;
    private List<NativeModule> modules;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public synchronized ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
        }
        return reactContext;
    }

    public synchronized List<NativeModule> getNativeModules() {
        if (modules == null) {
            modules = new ArrayList<>();
            for (ReactPackage reactPackage : getPackages()) {
                modules.addAll(reactPackage.createNativeModules(getReactContext()));
            }
        }
        return modules;
    }

    public NativeModule getNativeModule(String name) {
        for (NativeModule module : getNativeModules()) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }
}
