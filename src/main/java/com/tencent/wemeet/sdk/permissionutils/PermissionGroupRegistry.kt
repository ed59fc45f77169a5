/*
 * Registers the clipboard utility as the only permission listener in the shared groups list.
 */
package com.tencent.wemeet.sdk.permissionutils

import com.tencent.wemeet.sdk.base.util.PermissionListener
import com.tencent.wemeet.sdk.util.ClipboardUtil

val groups: List<PermissionListener> = mutableListOf<PermissionListener>().apply {
    add(ClipboardUtil)
}
