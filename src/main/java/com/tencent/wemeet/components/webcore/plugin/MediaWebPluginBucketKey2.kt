package com.tencent.wemeet.components.webcore.plugin

import java.util.UUID

internal object MediaWebPluginBucketKey2 : () -> String {
    override operator fun invoke(): String = UUID.randomUUID().toString()
}
