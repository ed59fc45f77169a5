/*
 * Dispatches numbered actions from the web side: 0 writes the scheme of the top activity into
 * result under "topScheme", 1 finishes the top activity, and 7 to 10 build, show, dispose or
 * update an alert through WebUIProcessor with the given params. Any other code is only logged.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object WebActionHandler{
    fun handle(action: Int, params: Bundle?, result: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$action, $params, $result", null, "unknown_file", "unknown_method", 0)
        when (action) {
            0 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "WebActionHandler: topscheme is called", null, "unknown_file", "unknown_method", 0)
                // 获取位于 UI 顶层的 Activity, 然后返回其 Scheme
                val activity = AppContextHolder.baseSdkContext.currentActivity() ?: return
                LoggerHolder.log(6, LogTag.DEFAULT.name, "WebActionHandler:  ${SchemeManager.getSchemeByActivity(activity::class.java)}", null, "unknown_file", "unknown_method", 0)
                // With a null result the scheme is looked up but not delivered.
                result?.putString("topScheme", SchemeManager.getSchemeByActivity(activity::class.java))
            }

            1 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "$this finish function is called", null, "unknown_file", "unknown_method", 0)
                // 关闭当前栈顶的 Activity
                val activity = AppContextHolder.baseSdkContext.currentActivity()
                // With no current activity nothing is finished.
                activity?.finish()
            }
            7 -> WebUIProcessor.buildAlert(params)
            8 -> WebUIProcessor.showAlert(params)
            9 -> WebUIProcessor.disposeAlert(params)
            10 -> WebUIProcessor.updateAlert(params)
        }
    }
}
