package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface

/**
 * Keeps what the core last told the element: its surface, region and visibility, and whether
 * the page has it loaded. Touches are not consumed.
 */
abstract class BaseEmbeddedElement : EmbeddedElement {
    protected var surface: Surface? = null
        private set
    protected val region = Rect()
    protected var isVisible = false
        private set
    protected var isLoaded = false
        private set

    override fun onSurfaceCreated(surface: Surface) {
        this.surface = surface
    }

    override fun onSurfaceDestroyed(surface: Surface) {
        if (this.surface === surface) {
            this.surface = null
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun onRegionChanged(rect: Rect) {
        region.set(rect)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        isVisible = visible
    }

    override fun onDestroy() {
        surface = null
        isLoaded = false
    }

    override fun load(params: Map<String, Any>) {
        isLoaded = true
    }

    override fun unload() {
        isLoaded = false
    }

    override fun onRequestRedraw() {}
}
