package com.garvevan;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.tencent.wemeet.tmsdk.TMSDK;

import java.util.ArrayList;
import java.util.List;

/** The React Native host app that drives the meeting SDK. */
public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new MainPackage());
            return packages;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The meeting SDK starts with the app, in each of its processes.
        TMSDK.initOnApplicationCreate(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
