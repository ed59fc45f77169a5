/*
 * A settings row with an on/off switch, fed by a view model through onUiData: the pushed map sets
 * the row's title and the switch position. When the user flips the switch, the change goes to a
 * MultiDeviceJoinScheduleChangeListener, which is given this view and is attached once inflation
 * finishes.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.table.WMSettingItem

/**
 * 多设备入会设置开关
 */
@WemeetModule(name = "settings")
class MultiDeviceJoinScheduleSettingView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WMSettingItem(context!!, attrs, defStyleAttr), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(1144638400)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener is attached here, after the base class has finished inflating, so every
        // later toggle is reported to it.
        setCheckedChangeListener(MultiDeviceJoinScheduleChangeListener(this))
    }

    @VMProperty(name = 959898)
    fun onUiData(data: Variant.Map) {
        // The whole incoming map is logged through toString, but only when SDK logging is on.
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        }
        // Each key is applied only if it is present. A map that holds only the boolean moves the
        // switch and leaves the title as it was.
        if (data.has("MultiDeviceJoinScheduleSettingUiDataFields_kStringText"))
            setTableTitleText(data.getString("MultiDeviceJoinScheduleSettingUiDataFields_kStringText"))
        if (data.has("MultiDeviceJoinScheduleSettingUiDataFields_kBooleanIsOn"))
            setChecked(data.getBoolean("MultiDeviceJoinScheduleSettingUiDataFields_kBooleanIsOn"), false)
    }

}
