// Stand-in for the native side of com.tencent.wemeet.nxui.NXRuntime (the product's NX core is not
// in this tree): the core keeps the view factory, makes roots and builds pages in them (NXCore).
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.nxui.NXRuntime", isInAndroidSdk = false)
public class ShadowNXRuntime {
    @Implementation
    protected static void nativeSetFactory(@ClassName("com.tencent.wemeet.nxui.NXRuntime$NXViewFactoryWrapper") Object factory) {
        NXCore.setFactory(factory);
    }

    @Implementation
    protected static long nativeCreateNativeViewRoot(long viewRef) {
        return NXCore.createRoot(viewRef);
    }

    @Implementation
    protected static long nativeCreateNxViewFromNavigatorContext(long navigatorContext, long parent) {
        return NXCore.createFromNavigatorContext(navigatorContext, parent);
    }

    @Implementation
    protected static long nativeCreateNxViewFromName(String name, long parent, long params) {
        return NXCore.create(name, parent);
    }
}
