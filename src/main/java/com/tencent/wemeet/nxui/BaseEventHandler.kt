/*
 * Base for per-event handlers bound to one view and event dispatcher.
 */
package com.tencent.wemeet.nxui

import android.view.View

abstract class BaseEventHandler<V: View>(protected val view: V, protected val eventDispatcher: ViewBinding2.EventDispatcher) {
    abstract fun dispatch()
    abstract fun dispatchLocal()
}
