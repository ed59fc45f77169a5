/*
 * Loads the ReceiverCanary config string stored under prefKey, or empty if absent, logs, and then
 * parses it.
 */
package com.tencent.wemeet.sdk.app

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal fun initReceiverCanary() {
    with(ReceiverCanary) {
        config = "${prefs.getString(prefKey, "")}"
        LoggerHolder.log(6, LogTag.DEFAULT.name, "receiver: init", null, "unknown_file", "unknown_method", 0)
        parseConfig(config)
    }
}
