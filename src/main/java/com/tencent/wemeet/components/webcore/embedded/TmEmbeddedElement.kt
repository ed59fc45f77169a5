package com.tencent.wemeet.components.webcore.embedded

import com.tencent.thumbplayer.api.TPAudioFrameBuffer
import com.tencent.wemeet.sdk.appcommon.Variant
import java.lang.reflect.Method

/**
 * An element bound to its element object in the core. The object's pointer comes as the
 * "nativePtr" attribute or as "element" in the load params. The core calls the element's
 * [EmbeddedMethod]s by id ([callMethod]); the element calls the core object back by id
 * ([invoke]) and reports its events by name.
 */
abstract class TmEmbeddedElement(protected val attributes: ElementAttributes?) : MainThreadEmbeddedElement() {

    protected var nativePtr: Long = attributes?.get("nativePtr")?.toLongOrNull() ?: 0L
        private set

    override fun load(params: Map<String, Any>) {
        super.load(params)
        (params["element"] as? Long)?.let { nativePtr = it }
    }

    /**
     * Runs the method marked with [id], passing [params] when it takes them; false when the element
     * has none.
     */
    fun callMethod(id: Int, params: Variant.Map): Boolean {
        val method = methodsOf(javaClass)[id] ?: return false
        if (method.parameterTypes.isEmpty()) method.invoke(this) else method.invoke(this, params)
        return true
    }

    /** Calls method [id] of the core object; nothing happens once the object is gone. */
    protected fun invoke(id: Int, params: Map<String, Any?> = emptyMap()) {
        if (nativePtr != 0L) {
            nativeInvoke(nativePtr, id, Variant.ofMap(params).variant)
        }
    }

    private fun report(event: String, params: Map<String, Any?>) {
        if (nativePtr != 0L) {
            nativeReport(nativePtr, event, Variant.ofMap(params).variant)
        }
    }

    protected suspend fun reportStateChanged(oldState: Int, newState: Int) =
        report("state_changed", mapOf("old_state" to oldState, "new_state" to newState))

    protected suspend fun reportPrepared(value: Map<String, Any?>) = report("prepared", value)

    protected suspend fun reportCustomEvent(event: String, data: Map<String, *>) = report(event, data)

    protected suspend fun reportPlayerError(errorType: Int, errorCode: Int, arg1: Long, arg2: Long) =
        report("error", mapOf("error_type" to errorType, "error_code" to errorCode, "arg1" to arg1, "arg2" to arg2))

    protected suspend fun reportPlaybackCompleted() = report("completed", emptyMap())

    protected suspend fun reportAudioFrame(buffer: TPAudioFrameBuffer) = report(
        "audio_frame",
        mapOf("sample_rate" to buffer.sampleRate, "channels" to buffer.channels, "format" to buffer.format)
    )

    /** The core object goes with the element. */
    override suspend fun onMainThreadDestroy() {
        super.onMainThreadDestroy()
        if (nativePtr != 0L) {
            nativeDestroy(nativePtr)
            nativePtr = 0L
        }
    }

    private companion object {
        private val methodCache = HashMap<Class<*>, Map<Int, Method>>()

        @Synchronized
        fun methodsOf(clazz: Class<*>): Map<Int, Method> = methodCache.getOrPut(clazz) {
            clazz.methods.mapNotNull { m -> m.getAnnotation(EmbeddedMethod::class.java)?.let { it.name to m } }.toMap()
        }

        @JvmStatic
        private external fun nativeInvoke(nativePtr: Long, id: Int, params: Variant)

        @JvmStatic
        private external fun nativeReport(nativePtr: Long, event: String, params: Variant)

        @JvmStatic
        private external fun nativeDestroy(nativePtr: Long)
    }
}
