/*
 * Shows the anonymous-meeting switch row for scheduling, bound to a stateful view model. When the
 * view model is attached, it reads the activity intent. In modify mode, it sets the switch from
 * the stored meeting item's "is_anonymous". View model properties 0, 1 and 2 then update the
 * title, hint and checked state. Every programmatic setChecked call passes doEventNotify = false.
 * User toggles go to AnonymousMeetingSwitchListener, installed in onFinishInflate.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.table.WMSettingItem

@WemeetModule(name = "settings")
class AnonymousMeetingScheduleSettingView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WMSettingItem(context!!, attrs, defStyleAttr),MVVMStatefulView{
    /**
     * Stays null when the intent has no "meetingItem" extra or the extra is of an unsupported
     * type.
     */
    private var meetingItem:Variant.Map? = null
    /**
     * False unless the intent carries "schedule_modify" as true.
     */
    private var scheduleModify = false
    override val viewModelMetadata: ViewModelMetadata
        // view model type id
        get() = ViewModelMetadata.of(783978020)

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // With no intent, the whole block is skipped and both fields keep their defaults.
        activity.intent?.apply {
            scheduleModify = getBooleanExtra("schedule_modify",false)
            getParcelableExtra<Parcelable>("meetingItem")?.also {
                // A Variant parcel is read as a map and a Bundle is converted. Any other
                // Parcelable is logged and leaves meetingItem null.
                meetingItem =  when (it) {
                    is Variant -> it.asMap()
                    is Bundle -> it.toVariant()
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "make sure meeting item value", null,
                            "unknown_file", "unknown_method", 0)
                        null
                    }
                }
            }
            // Only in modify mode does the stored meeting's flag seed the switch.
            if(scheduleModify){
                meetingItem?.also {
                    setChecked(it.getBoolean("is_anonymous"),doEventNotify = false)
                }
            }
        }

    }

    @VMProperty(name = 2)
    fun onReceiveTemplateMeetingInfo(checked:Boolean){
        setChecked(checked,doEventNotify = false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Installed after inflation, so the user's own toggles reach this listener.
        checkedChangeListener = AnonymousMeetingSwitchListener(this)
    }

    @VMProperty(name = 0)
    fun onUiData(data: Variant.Map) {
        // Logs the whole data map, but only in debug builds.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "$data", null, "unknown_file", "unknown_method", 0)
        }
        setTableTitleText(data.getString("text_anonymous_meeting")) //设置匿名会议标题
        setChecked(checked = data.getBoolean("is_anonymous"), doEventNotify = false) //设置匿名可用状态
        infoButton.setInfoText(data.getString("anonymous_meeting_hint_tips")) // 设置匿名会议提示
    }

    @VMProperty(name = 1)
    fun onMeetingItemUpdate(checked:Boolean){
        setChecked(checked,doEventNotify = false)
    }
}
