/*
 * Task that hands a JS call's params, under the bridge's interfaceName, to callScript, and does
 * nothing if bridgeRef yields null.
 */
package com.tencent.wemeet.websdk

internal class JsCallNativeTask(private val filter: JsInterfaceBridge, private val params: String) : () -> Unit {
    override fun invoke() {
        filter.bridgeRef.get()?.let { bridge ->
            bridge.callScript(filter.interfaceName, params)
        }
    }
}
