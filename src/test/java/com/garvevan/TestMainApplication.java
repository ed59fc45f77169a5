package com.garvevan;

import com.tencent.wemeet.sdk.AppCommonHost;
import com.tencent.wemeet.sdk.base.app.BaseSDKContext;
import java.lang.reflect.Field;

/**
 * The app under test. Until the SDK's own start runs in MainApplication, the SDK context is set
 * here, before any test reads it, as the start does first on a device. Robolectric keeps static
 * state between tests but makes a new application for each, so the context set by an earlier
 * test is dropped first, as a new process would.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field context = BaseSDKContext.class.getDeclaredField("mAppContext");
            context.setAccessible(true);
            context.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BaseSDKContext.INSTANCE.initialize(this, new AppCommonHost(() -> { }, null));
    }
}
