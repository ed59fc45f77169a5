// Stand-in for the native side of com.tencent.wemeet.sdk.loader.SdkModuleLoader (the product's
// core is not in this tree): loading a module initializes its Kotlin runtime, as the core does.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.loader.SdkModuleLoader", isInAndroidSdk = false)
public class ShadowSdkModuleLoader {
    @Implementation
    protected void nativeLoadModule(String name) {
        NativeCore.loadModule(name);
    }
}
