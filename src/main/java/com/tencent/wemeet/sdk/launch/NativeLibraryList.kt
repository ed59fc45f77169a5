/*
 * The native libraries that LazyLoadLibraryTask loads after launch-page focus, in this order.
 */
package com.tencent.wemeet.sdk.launch

object NativeLibraryList {
    val libraries = listOf<String>(
        "ImSDK_Meeting",
        "xnn_invoker"
    )
}
