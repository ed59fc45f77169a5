package com.tencent.wemeet.components.webcore

import android.graphics.Rect
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.view.MotionEvent
import android.view.Surface

/**
 * An embedded element as the web process sees it, living in the main process and reached
 * through a binder.
 */
interface WebCoreElement : IInterface {
    fun onSurfaceCreated(surface: Surface)
    fun onSurfaceDestroyed(surface: Surface)
    fun onTouchEvent(event: MotionEvent): Boolean
    fun onRegionChanged(rect: Rect)
    fun onVisibilityChanged(visible: Boolean)
    fun load(params: Map<*, *>?)
    fun unload()
    fun onDestroy()
    fun onRequestRedraw()

    /** Binder side of an element; in-process callers get the element itself back. */
    abstract class WebElementAdapter : Binder(), WebCoreElement {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this
    }

    /** Stands for an element that could not be created: it ignores every call. */
    class NullWebElement : WebElementAdapter() {
        override fun onSurfaceCreated(surface: Surface) {}
        override fun onSurfaceDestroyed(surface: Surface) {}
        override fun onTouchEvent(event: MotionEvent): Boolean = false
        override fun onRegionChanged(rect: Rect) {}
        override fun onVisibilityChanged(visible: Boolean) {}
        override fun load(params: Map<*, *>?) {}
        override fun unload() {}
        override fun onDestroy() {}
        override fun onRequestRedraw() {}
    }

    companion object {
        const val DESCRIPTOR = "com.tencent.wemeet.components.webcore.WebCoreElement"
    }
}
