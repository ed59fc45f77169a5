// Stand-in for the native side of com.tencent.wemeet.sdk.appcommon.modularization's module
// runtime, view-model provider and service provider (the product's native core is not in this
// tree): handles of the services NativeCore keeps for each runtime.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime", isInAndroidSdk = false)
public class ShadowModuleRuntime {
    private static NativeCore.Runtime rt(long h) {
        NativeCore.Runtime r = NativeCore.runtime(h);
        if (r == null) throw new IllegalStateException("unknown module runtime " + h);
        return r;
    }

    @Implementation protected static long nativeGetServiceProvider(long runtime) { return rt(runtime).serviceProvider; }
    @Implementation protected static long nativeGetRouterService(long runtime) { return rt(runtime).routerService; }
    @Implementation protected static long nativeGetNavigatorService(long runtime) { return rt(runtime).navigatorService; }
    @Implementation protected static long nativeGetExtensionViewService(long runtime) { return rt(runtime).extensionViewService; }
    @Implementation protected static long nativeGetViewModelProvider(long runtime) { return rt(runtime).viewModelProvider; }

    @Implements(className = "com.tencent.wemeet.sdk.appcommon.modularization.ViewModelProvider", isInAndroidSdk = false)
    public static class ShadowViewModelProvider {
        @Implementation
        protected long nativeBuildViewModel(long provider, int type) {
            return NativeCore.buildViewModel(provider, type);
        }
    }

    @Implements(className = "com.tencent.wemeet.sdk.appcommon.modularization.ServiceProvider", isInAndroidSdk = false)
    public static class ShadowServiceProvider {
        @Implementation
        protected long nativeGetService(long provider, int type) {
            return Handles.put(new NativeCore.ServiceRecord(rt(provider), "service_" + type));
        }

        @Implementation
        protected long nativeGetRouterService(long provider) {
            return rt(provider).routerService;
        }
    }
}
