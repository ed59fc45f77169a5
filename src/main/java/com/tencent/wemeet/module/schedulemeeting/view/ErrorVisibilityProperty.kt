/*
 * Mirrors a Boolean error flag onto the page, showing the error layout and hiding the bottom
 * button bar while an error is shown.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import com.tencent.wemeet.sdk.view.ViewUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// 该类根据错误状态管理错误页与底部按钮栏的可见性。
class ErrorVisibilityProperty(

    // 错误页是否显示的初始值。
    initialValue: Any?,

    // 当前 ErrorVisibilityProperty 所关联的会议信息新页面的视图对象。
    private val view: MeetingInfoRefactorView

) : ObservableProperty<Any?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // newValue must be a Boolean; any other value, including null, throws ClassCastException
        // here.
        ViewUtils.setVisible(
            view.binding.errorLayout, newValue as Boolean
        )
        // The bar shows only when there is no error and the private-meeting view is not shown. For
        // example, false and false gives visible.
        ViewUtils.setVisible(
            view.binding.btnBottomLayout.root, !newValue && !view.isPrivateMeetShown
        )
    }

}
