/*
 * Base for an IPC service part that dispatches actions to registered function references and
 * reports results over a remote callback. invokeAction looks up the function for an action,
 * unpacks positional arguments from a Bundle and calls it while keeping the caller's callback.
 * sendCallback later reports through that kept callback, or falls back to the binder service's
 * callback.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.tmsdk.ipc.Const.Action
import com.tencent.wemeet.tmsdk.ipc.Const.Callback
import com.tencent.wemeet.tmsdk.ipc.Const.ServiceType
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import kotlin.reflect.KFunction

internal abstract class ServiceImpl(val type: ServiceType) {

    private var callback: RemoteCallback? = null

    private val actionMap = mutableMapOf<Action, KFunction<*>>()

    fun registerAction(action: Action, actionFunction: KFunction<*>) {
        actionMap[action] = actionFunction
    }

    fun handles(action: Action): Boolean = action in actionMap

    @Suppress("UNCHECKED_CAST")
    fun invokeAction(action: Action, arguments: Bundle?, callback: RemoteCallback?): Any? {
        // This is replaced on every invocation, even with null, so sendCallback answers the latest
        // caller.
        this.callback = callback
        // "argCount" tells how many "paramN" entries are passed to the registered function
        return actionMap[action]?.run {
            // An unregistered action yields null without calling anything, and a null bundle calls
            // the function with no arguments.
            when (arguments) {
                null -> (this as () -> Any?)()
                else -> {
                    // A missing argCount reads as 0, and any count outside 1 to 4 throws
                    // IllegalAccessException; for example, argCount 2 with param1 "a" and param2 5
                    // calls the function with ("a", 5).
                    when (arguments.getInt("argCount")) {
                        1 -> (this as (Any?) -> Any?)(arguments["param1"])
                        2 -> (this as (Any?, Any?) -> Any?)(arguments["param1"], arguments["param2"])
                        3 -> (this as (Any?, Any?, Any?) -> Any?)(arguments["param1"], arguments["param2"], arguments["param3"])
                        4 -> (this as (Any?, Any?, Any?, Any?) -> Any?)(
                            arguments["param1"],
                            arguments["param2"],
                            arguments["param3"],
                            arguments["param4"]
                        )
                        else -> throw IllegalAccessException()
                    }
                }
            }
        }
    }

    fun sendCallback(callBackAction: Callback, code: Int, msg: String = "", bundle: Bundle? = null) {
        // If the last invocation supplied no callback, the binder service's callback is fetched
        // and kept; if that is also absent, the message is logged and dropped.
        if (null == callback) {
            this.callback = WeMeetBinder.getService().getCallback()
        }
        if (null == callback) {
            SdkLogUtils.error { "noCallback: " }
            return
        }
        try {
            SdkLogUtils.info { "callBack: callback service: $type, callback action: $callBackAction, code: $code, msg: $msg, bundle: $bundle" }
            callback?.onCallback(type.ordinal, callBackAction.ordinal, code, msg, bundle)
        } catch (e: RemoteException) {
            SdkLogUtils.logException(e) { "callbackError: ${e.localizedMessage}" }
        }
    }
}
