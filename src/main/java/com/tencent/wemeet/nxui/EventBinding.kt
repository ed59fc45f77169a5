/*
 * Serves any dispatcher slot of a gesture view, because the caller names the slot by passing a
 * mutable property reference.
 */
package com.tencent.wemeet.nxui

import com.tencent.wemeet.nxui.ViewBinding2.EventDispatcher
import kotlin.reflect.KMutableProperty1

// 绑定时把事件分发器写入view的对应属性，解绑时置空
class EventBinding(
    view: NXGestureDetectorView,
    eventDispatcher: EventDispatcher,
    private val property: KMutableProperty1<NXGestureDetectorView, EventDispatcher?>
) : BaseEventHandler<NXGestureDetectorView>(view, eventDispatcher) {
    override fun dispatch() {
        property.set(view, eventDispatcher)
    }

    override fun dispatchLocal() {
        // Nulls the slot even if another binding has since written its own dispatcher there.
        property.set(view, null)
    }
}
