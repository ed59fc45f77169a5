/*
 * Adapts an EmbeddedElement to the X5 IEmbeddedWidgetClient interface by forwarding surface,
 * touch, visibility, destroy and redraw callbacks one to one, with onRectChanged mapped to
 * onRegionChanged.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

/**
 * 将EmbeddedElement实现为IEmbeddedWidgetClient
 */
class EmbeddedWidgetClientAdapter(private val element: EmbeddedElement) : IEmbeddedWidgetClient {
    override fun onSurfaceCreated(surface: Surface) {
        element.onSurfaceCreated(surface)
    }

    override fun onSurfaceDestroyed(surface: Surface) {
        element.onSurfaceDestroyed(surface)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return element.onTouchEvent(event)
    }

    override fun onRectChanged(rect: Rect) {
        element.onRegionChanged(rect)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        element.onVisibilityChanged(visible)
    }

    /**
     * Activation and deactivation are dropped and never reach the element.
     */
    override fun onActive() {
    }

    override fun onDeactive() {
    }

    override fun onDestroy() {
        element.onDestroy()
    }

    override fun onRequestRedraw() {
        element.onRequestRedraw()
    }
}
