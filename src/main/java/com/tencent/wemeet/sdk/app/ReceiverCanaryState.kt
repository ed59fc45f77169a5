/*
 * Holds a single process-wide enabled flag, which is false by default.
 */
package com.tencent.wemeet.sdk.app

object ReceiverCanaryState {
    var enabled: Boolean = false
}
