/*
 * Process-wide mutable flags for x5 initialization and enablement, both starting as false.
 */
package com.tencent.wemeet.components.webcore.x5state

object X5State {
    var x5Initialized = false
    var x5Enabled = false
}
