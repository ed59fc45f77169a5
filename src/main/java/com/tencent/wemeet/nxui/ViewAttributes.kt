/*
 * Binds the "enabled" and "visible" properties of a view and routes visibility through setVisible.
 * onBind restores the defaults: no background, visible and enabled.
 */
package com.tencent.wemeet.nxui

import android.view.View

class ViewAttributes<V : View>(view: V) : BaseNXViewBindings<V>(view) {

    private val properties: Map<String, VariantSetter<View>> = mapOf(
            // 设置View的enabled属性。若为true，则View可以被点击、聚焦、滚动等交互操作，否则不可交互
            "enabled" to BooleanViewProperty(EnabledSetter),
            // @brief 设置View的visible属性，与Android系统行为保持一致
            // - 对于可见(VISIBLE)状态的View，该View会被显示到界面上、占据布局空间
            // - 对于不可见(GONE)状态的View，该View不会被显示到界面上，也不会占据布局空间。
            "visible" to BooleanViewProperty(VisibleSetter(this)),
    )

    override val propertySetters: Map<String, VariantSetter<View>>
        get() = properties

    internal fun setVisible(view: View, visible: Boolean) {
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBind() {
        view.background = null
        view.visibility = View.VISIBLE
        view.isEnabled = true
    }
}
