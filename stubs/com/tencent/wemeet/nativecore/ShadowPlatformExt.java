// Stand-in for the native side of com.tencent.wemeet.sdk.base.PlatformExt's asset hand-over (the
// product's core is not in this tree): given the app's assets, the core starts and initializes its
// "app" module, whose runtime the application view model is built on.
package com.tencent.wemeet.nativecore;

import android.content.res.AssetManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.base.PlatformExt", isInAndroidSdk = false)
public class ShadowPlatformExt {
    @Implementation
    protected static void setNativeAssetManager(AssetManager assetManager) {
        if (!NativeCore.isModuleInitialized("app")) {
            NativeCore.loadModule("app");
        }
    }
}
