package com.tencent.wemeet.ipc

import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Binder calls: calls into another process that end as null instead of a RemoteException when
 * that process is gone, and answers that need a value from main-thread state.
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

    /** Runs [task] on [service] when it is there and alive; a gone process ends it quietly. */
    fun <T : IInterface> withBinder(service: T?, task: (T) -> Unit) {
        if (service != null && isBinderAlive(service)) {
            crossCall(service, task)
        }
    }

    fun <T : IInterface, R> callSafely(service: T, block: T.() -> R): R? = crossCall(service) { it.block() }

    /**
     * Runs [action] on [receiver] on the main thread and returns its result, blocking a binder
     * thread until then; on the main thread it runs directly.
     */
    fun <T, R> call(receiver: T, action: (T) -> R): R {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return action(receiver)
        }
        return runBlocking {
            withContext(Dispatchers.Main) {
                action(receiver)
            }
        }
    }
}

/** [BinderHelper.callSafely] on this service. */
fun <T : IInterface, R> T.callSafely(block: T.() -> R): R? = BinderHelper.callSafely(this, block)
