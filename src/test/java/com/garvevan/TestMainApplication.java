package com.garvevan;

import com.tencent.wemeet.sdk.AppCommonHost;
import com.tencent.wemeet.sdk.base.app.BaseSDKContext;

/**
 * The app under test. Until the SDK's own start runs in MainApplication, the SDK context is set
 * here, before any test reads it, as the start does first on a device.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseSDKContext.INSTANCE.initialize(this, new AppCommonHost(() -> { }, null));
    }
}
