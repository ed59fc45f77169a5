/*
 * Base class for binding an Android view. Subclasses return a Boolean to say whether they handled
 * an event or property. addChild builds a child through a creator that receives this view, adds it
 * with addView, and registers it with DownloadFileSaver.
 */
package com.tencent.wemeet.nxui

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.nxui.internal.DownloadFileSaver
import com.tencent.wemeet.sdk.appcommon.Variant

abstract class ViewBinding2<V : View>(val view: V) {

    internal abstract fun handleEvent(event: NXEvent): Boolean

    internal abstract fun handleEvent(event: NXEvent, eventDispatcher: EventDispatcher): Boolean

    internal abstract fun setProperty(property: String, value: Variant): Boolean

    internal open fun onBind() {}

    /**
     * 将属性应用到子view上
     */
    open fun applyProperty(child: View, property: String, value: Variant): Boolean {
        return false
    }

    /**
     * 添加子view
     */
    open fun addView(child: View) {
        // check throws IllegalStateException when the view is not a ViewGroup. It also smart-casts
        // view, which lets the following addView call compile.
        check(view is ViewGroup)
        view.addView(child)
    }

    /**
     * 以当前view调用creator创建子view并添加
     */
    open fun addChild(creator: (View) -> NXView<out View>): NXView<out View> {
        val child = creator(view)
        addView(child.view)
        DownloadFileSaver.attachParent(child.view)
        return child
    }

    /**
     * 按事件id分发事件，并带有一个Variant类型的参数
     */
    interface EventDispatcher {
        fun dispatch(id: Long, event: Variant): Variant
    }

    companion object
}
