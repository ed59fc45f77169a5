package com.tencent.wemeet.nxui

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

object BindingUtils {

/**
 * The composite takes the main binding's view; the extra bindings' views are not checked against
 * it.
 */
fun <V : View> composite(mainBinding: ViewBinding2<V>, vararg bindings: ViewBinding2<V>): ViewBinding2<V> {
    val view = mainBinding.view
    return CompositeBinding(mainBinding, bindings, view)
}

/**
 * 分发事件
 * @param eventId 事件id
 * @param event 事件数据，通过[Variant.VariantSubclass.getVariant]转换后分发
 */
fun dispatchEvent(dispatcher: ViewBinding2.EventDispatcher, eventId: Long, event: Variant.VariantSubclass): Variant {
    // Unwraps the subclass to its Variant before dispatch.
    return dispatcher.dispatch(eventId, event.variant)
}
}

/** This binding followed by [other], composed as [BindingUtils.composite] does. */
infix fun <V : View> ViewBinding2<V>.then(other: ViewBinding2<V>): ViewBinding2<V> = BindingUtils.composite(this, other)
