/*
 * Packs up to four arguments into a Bundle under "argCount" and "param1" onward. It forwards the
 * Bundle to WeMeetServiceHost, tagged with this proxy's service type and an action, either as an
 * asynchronous call or as a blocking one. The no-argument forms send a null Bundle instead of one
 * with argCount 0. Values are stored through the put extension, so what each argument type becomes
 * in the Bundle is decided there.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.put
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

abstract class ServiceProxy(private val serviceType: Const.ServiceType) {

    private fun dispatch(action: Const.Action, arg: Bundle?) {
        WeMeetServiceHost.instance.callRemoteAsync(serviceType, action, arg)
    }

    /**
     * The receiving side reads arguments by these keys. For the common service's INIT,
     * WeMeetBinder reads InitParams from "param1".
     */
    fun <T1> send(cmd: Const.Action, arg1: T1) {
        Bundle().apply {
            this.putInt("argCount", 1)
            this.put("param1", arg1)
            dispatch(cmd, this)
        }
    }

    fun <T1, T2> send(cmd: Const.Action, arg1: T1, arg2: T2) {
        Bundle().apply {
            this.putInt("argCount", 2)
            this.put("param1", arg1)
            this.put("param2", arg2)
            dispatch(cmd, this)
        }
    }

    fun <T1, T2, T3> send(cmd: Const.Action, arg1: T1, arg2: T2, arg3: T3) {
        Bundle().apply {
            this.putInt("argCount", 3)
            this.put("param1", arg1)
            this.put("param2", arg2)
            this.put("param3", arg3)
            dispatch(cmd, this)
        }
    }

    fun <T1, T2, T3, T4> send(cmd: Const.Action, arg1: T1, arg2: T2, arg3: T3, arg4: T4) {
        Bundle().apply {
            this.putInt("argCount", 4)
            this.put("param1", arg1)
            this.put("param2", arg2)
            this.put("param3", arg3)
            this.put("param4", arg4)
            dispatch(cmd, this)
        }
    }

    fun send(cmd: Const.Action) {
        dispatch(cmd, null)
    }

    /**
     * SyncCallException is logged here and rethrown, so callers of the public callSync forms still
     * see it. Other exceptions pass through without being logged.
     */
    private fun <R> callSync(action: Const.Action, args: Bundle?): R {
        return try {
            WeMeetServiceHost.instance.callRemoteSync(serviceType, action, args)
        } catch (e: SyncCallException) {
            SdkLogUtils.instance.logException(e) { "callRemoteSync failed: ${e.message}" }
            throw e
        }
    }

    /**
     * R is inferred as Any? here, so the result comes back unchecked and the caller must cast it.
     */
    fun <T1> callSync(cmd: Const.Action, arg1: T1): Any? {
        return Bundle().apply {
            this.putInt("argCount", 1)
            this.put("param1", arg1)
        }.let { callSync(cmd, it) }
    }

    fun <T1, T2> callSync(cmd: Const.Action, arg1: T1, arg2: T2): Any? {
        return Bundle().apply {
            this.putInt("argCount", 2)
            this.put("param1", arg1)
            this.put("param2", arg2)
        }.let { callSync(cmd, it) }
    }

    fun callSync(cmd: Const.Action): Any? {
        return callSync(cmd, null)
    }
}
