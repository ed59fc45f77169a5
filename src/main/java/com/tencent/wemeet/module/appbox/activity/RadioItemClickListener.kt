/*
 * Turns a radio item click into a PermissionStateSelectEvent carrying the entry at the clicked
 * position of the given list, posted on the default EventBus for its subscribers.
 */
package com.tencent.wemeet.module.appbox.activity

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.widget.WMRadioButton
import org.greenrobot.eventbus.EventBus

class RadioItemClickListener(private val list: Variant.List) : WMRadioButton.OnRadioItemClickListener {
    override fun onRadioItemClick(checkedButton: Int, radioButton: View) {
        val data: Variant = list[checkedButton]
        EventBus.getDefault().post(PermissionStateSelectEvent(data))
    }
}
