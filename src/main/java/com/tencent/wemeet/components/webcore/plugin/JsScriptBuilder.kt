package com.tencent.wemeet.components.webcore.plugin

import org.json.JSONObject

/**
 * Builds the scripts that answer a page: a call of the callback the page named, with the call id,
 * the outcome and the payload as one JSON argument, or a call of a page function with string
 * arguments.
 */
object JsScriptBuilder {
    private const val PREFIX = "javascript:"

    val instance: JsScriptBuilder get() = this

    fun withJavascriptPrefix(script: String): String =
        if (script.startsWith(PREFIX)) script else PREFIX + script

    fun buildCallbackScript(callId: String, callback: String, success: Boolean, payload: JSONObject = JSONObject()): String {
        val result = JSONObject()
            .put("callId", callId)
            .put("success", success)
            .put("data", payload)
        return withJavascriptPrefix("$callback($result)")
    }

    fun buildScriptCall(function: String, vararg args: String): String =
        withJavascriptPrefix(args.joinToString(",", "$function(", ")") { JSONObject.quote(it) })
}
