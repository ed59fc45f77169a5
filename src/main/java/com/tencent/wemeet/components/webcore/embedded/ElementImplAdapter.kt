/*
 * Exposes a local EmbeddedElement as a WebCoreElement so the main process can return it across the
 * remote service. Most callbacks forward straight through on the calling thread, while load and
 * unload are re-posted through AppContextHolder.post and run later.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.tencent.wemeet.components.webcore.WebCoreElement
import com.tencent.wemeet.sdk.app.AppContextHolder

/**
 * 用于将EmbeddedElement包装为WebCoreElement，以便于支持跨进程调用。
 */
internal class ElementImplAdapter(internal val element: EmbeddedElement) : WebCoreElement.WebElementAdapter() {
    override fun onSurfaceCreated(surface: Surface) {
        element.onSurfaceCreated(surface)
    }

    override fun onSurfaceDestroyed(surface: Surface) {
        element.onSurfaceDestroyed(surface)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return element.onTouchEvent(event)
    }

    override fun onRegionChanged(rect: Rect) {
        element.onRegionChanged(rect)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        element.onVisibilityChanged(visible)
    }

    override fun load(params: Map<*, *>?) {
        AppContextHolder.post {
            // Null params reach the element as an empty map.
            element.load((params as? Map<String, Any>) ?: emptyMap())
        }
    }

    override fun unload() {
        AppContextHolder.post {
            element.unload()
        }
    }

    override fun onDestroy() {
        element.onDestroy()
    }

    override fun onRequestRedraw() {
        element.onRequestRedraw()
    }
}
