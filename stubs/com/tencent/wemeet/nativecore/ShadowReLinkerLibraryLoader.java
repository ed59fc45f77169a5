// Stand-in for System.loadLibrary as the app's ReLinker loader calls it (the product's native
// libraries are not in this tree; its core is NativeCore): a load is recorded by name, in order.
package com.tencent.wemeet.nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader", isInAndroidSdk = false)
public class ShadowReLinkerLibraryLoader {
    @Implementation
    protected void loadLibrary(String library) {
        NativeCore.loadLibrary(library);
    }
}
