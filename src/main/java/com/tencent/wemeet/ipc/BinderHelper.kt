package com.tencent.wemeet.ipc

import android.os.IInterface
import android.os.RemoteException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Calls into another process that end as null instead of a RemoteException when that process is
 * gone.
 */
object BinderHelper {

    fun isBinderAlive(service: IInterface): Boolean = service.asBinder().isBinderAlive

    fun isAlive(service: IInterface): Boolean = isBinderAlive(service)

    fun <T : IInterface, R> crossCall(service: T, block: (T) -> R): R? = try {
        block(service)
    } catch (e: RemoteException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "crossCall failed, service = $service", e, "unknown_file", "unknown_method", 0)
        null
    }

    fun <T : IInterface, R> callSafely(service: T, block: T.() -> R): R? = crossCall(service) { it.block() }
}

/** [BinderHelper.callSafely] on this service. */
fun <T : IInterface, R> T.callSafely(block: T.() -> R): R? = BinderHelper.callSafely(this, block)
