/*
 * Client-side view of a remote element: each EmbeddedElement call is forwarded to the
 * WebCoreElement inside runCatching, so any exception, including a failed remote call, is logged
 * at level 3 instead of thrown. Destroy, load and unload also notify the registered lifecycle
 * callbacks after forwarding, whether or not the forward failed.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.tencent.wemeet.components.webcore.WebCoreElement
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 使用[WebCoreElement]实现的EmbeddedElement，可以确保不会出现未捕获异常。
 */
class SafeEmbeddedElement(private val impl: WebCoreElement) : EmbeddedElement {

    /**
     * Copy-on-write, so each notify loop iterates a snapshot and never throws
     * ConcurrentModificationException if the list changes meanwhile.
     */
    private val lifecycleCallbacks = CopyOnWriteArrayList<EmbeddedElement.LifecycleCallback>()

    override fun onSurfaceCreated(surface: Surface) {
        runCatching { impl.onSurfaceCreated(surface) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onSurfaceDestroyed(surface: Surface) {
        runCatching { impl.onSurfaceDestroyed(surface) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * A failed call yields false, so the touch counts as not consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return runCatching { impl.onTouchEvent(event) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }.getOrNull() ?: false
    }

    override fun onRegionChanged(rect: Rect) {
        runCatching { impl.onRegionChanged(rect) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        runCatching { impl.onVisibilityChanged(visible) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onDestroy() {
        runCatching { impl.onDestroy() }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
        // Callbacks run outside runCatching, so an exception from one propagates to the caller and
        // skips the rest.
        lifecycleCallbacks.forEach { it.onDestroy() }
    }

    override fun load(params: Map<String, Any>) {
        runCatching { impl.load(params) }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
        lifecycleCallbacks.forEach { it.onLoaded() }
    }

    override fun unload() {
        runCatching { impl.unload() }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
        lifecycleCallbacks.forEach { it.onUnLoaded() }
    }

    override fun onRequestRedraw() {
        runCatching { impl.onRequestRedraw() }.onFailure {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, it, "unknown_file", "unknown_method", 0)
        }
    }
}
