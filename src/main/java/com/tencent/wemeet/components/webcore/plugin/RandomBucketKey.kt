/*
 * Returns a new random UUID string on every call, used as bucket keys.
 */
package com.tencent.wemeet.components.webcore.plugin

import java.util.UUID

internal object RandomBucketKey : () -> String {
    override operator fun invoke(): String = UUID.randomUUID().toString()
}
