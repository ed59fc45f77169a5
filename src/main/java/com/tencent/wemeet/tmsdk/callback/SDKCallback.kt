package com.tencent.wemeet.tmsdk.callback

/**
 * Results of the common service, each as a code (0 for success) and a message.
 */
interface SDKCallback {
    fun onSDKInitializeResult(code: Int, msg: String)
    fun onSDKUninitialize(code: Int, msg: String)
    fun onSDKError(code: Int, msg: String)
    fun onResetSDKState(code: Int, msg: String)
    fun onSetProxyResult(code: Int, msg: String)
    fun onParseMeetingInfoUrl(code: Int, msg: String)
    fun onHandleWemeetAction(code: Int, msg: String)
    fun onHandleSchemaResult(code: Int, msg: String)
    fun onShowLogsResult(code: Int, msg: String)
}
