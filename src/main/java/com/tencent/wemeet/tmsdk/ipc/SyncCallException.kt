package com.tencent.wemeet.tmsdk.ipc

import org.json.JSONObject

/**
 * A synchronous call to the wemeet process that did not answer with code 0.
 */
class SyncCallException(val code: Int, message: String) : Exception(message)

/** The failure as the JSON string that callers hand back instead of a result. */
fun SyncCallException.toErrorInfo(): String = JSONObject().put("code", code).put("msg", message ?: "").toString()
