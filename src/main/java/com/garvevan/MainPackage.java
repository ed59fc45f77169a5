/*
 * Hands React Native one native module for each React context it builds, and no view managers. The
 * application's React Native host lists this package.
 */
package com.garvevan;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** The React package of the meeting SDK: gives the host its TencentMeetingManager module. */
public class MainPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module is built anew each time React Native creates a context, and it gets that
        // context.
        return Collections.singletonList(new TencentMeetingManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
