/*
 * Takes call and cancel events from an app service, routes each call by its "channel.method" name
 * to a MethodChannel, and posts a success or error reply through the same service. Each call runs
 * as a coroutine in a ChannelScope. pendingResults pairs the job with its reply, so either order
 * of storing the job and sending the reply leaves no entry behind.
 */
package com.tencent.wemeet.sdk.platformchannel

import android.util.Log
import android.util.SparseArray
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object PlatformChannelService {

    fun init() {}

    class MethodCallException(
        val code: Int,
        message: String,
        val details: String,
    ) : Exception(message) {
        companion object {
            fun notImplemented(method: String): MethodCallException {
                return MethodCallException(
                    2,
                    "method not implemented: $method",
                    Log.getStackTraceString(null)
                )
            }
        }
    }

    /**
     * In init, events 0 and 1 are subscribed here, and send posts replies with call 1000.
     */
    private val service = ModuleRuntime.app.getService(42)

    abstract class MethodChannel(val name: String) {
        interface MethodHandler {
            suspend fun call(scope: ChannelScope, args: Variant): Variant
        }

        abstract val methods: Map<String, MethodHandler>

        suspend fun call(scope: ChannelScope, method: String, args: Variant): Variant {
            // An unknown method name throws, and onMethodCall turns that into an error reply with
            // code 2.
            val handler = methods[method] ?: throw MethodCallException.notImplemented("$name.$method")
            return handler.call(scope, args)
        }
    }

    private val channels = listOf(
        SharingMethodChannel,
    ).associateBy { it.name }

    private val scope = ChannelScope()

    // Holds the running job per call id, or Unit when the result was sent before the job was stored
    private val pendingResults = SparseArray<Any>()

    private fun onMethodCall(args: Variant.Map) {
        val methodName = args.getString("method_name")
        val methodArgs = args.get("method_args")
        val resultId = args.getInt("id")
        val job = scope.launch {
            val result = try {
                // For example, "sharing.send" gives channel "sharing" and method "send". A known
                // channel name with no dot throws on channel[1] and is reported with code 4.
                val channel = methodName.split(".")
                val method = channels[channel[0]] ?: throw MethodCallException.notImplemented(methodName)
                method.call(scope, channel[1], methodArgs)
            } catch (e: Exception) {
                sendError(resultId, e)
                return@launch
            }
            sendSuccess(resultId, result)
        }
        // With Main.immediate, the coroutine can reply before launch returns, and send then leaves
        // Unit. In that case the entry is cleared rather than storing a finished job.
        if (pendingResults.get(resultId) is Unit) {
            pendingResults.remove(resultId)
        } else {
            pendingResults.put(resultId, job)
        }
    }

    private fun onMethodCancel(args: Variant.Map) {
        val resultId = args.getInt("id")
        (pendingResults.get(resultId) as? Job)?.cancel()
        pendingResults.remove(resultId)
    }

    private fun sendError(resultId: Int, e: Exception) {
        val ex = e as? MethodCallException
        // A MethodCallException keeps its own code. Otherwise IllegalArgumentException maps to 3
        // and anything else maps to 4.
        val code = ex?.code ?: when (e) {
            is IllegalArgumentException -> 3
            else -> 4
        }
        val message = ex?.message ?: e.message ?: e.toString()
        val details = ex?.details ?: e.stackTraceToString()
        return send(
            resultId,
            Variant.ofMap(
                "id" to resultId,
                "code" to code,
                "message" to message,
                "details" to details,
            )
        )
    }

    private fun sendSuccess(resultId: Int, result: Variant) {
        val ret = Variant.ofMap(
            "id" to resultId,
            "code" to 0,
        )
        // A NULLPTR result, such as one from VoidMethod, leaves out the result key.
        if (!result.isNullptr()) {
            ret["result"] = result
        }
        return send(resultId, ret)
    }

    private fun send(resultId: Int, event: Variant.Map) {
        // No entry means the job is not stored yet, so Unit tells onMethodCall the reply already
        // went out. Otherwise the stored job's entry is dropped.
        if (pendingResults[resultId] == null) {
            pendingResults.put(resultId, Unit)
        } else {
            pendingResults.remove(resultId)
        }
        service.call(1000, event)
    }

    init {
        service.subscribe(0, ::onMethodCall)
        service.subscribe(1, ::onMethodCancel)
    }
}
