package com.tencent.wemeet.sdk.meeting.inmeeting.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A one-choice page of the in-meeting setting panel (who may join, mute on join): back goes to the
 * panel's first page through the callback, close closes the whole panel, and a tapped option
 * becomes the checked one.
 */
class OptionSettingView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : BaseSettingView<Int>(ctx, attrs, style) {

    fun interface BackCallback {
        fun onBack()
    }

    private var callBack: BackCallback? = null

    init {
        leftBackButton.setOnClickListener { callBack?.onBack() }
    }

    fun setCallBack(callback: BackCallback) {
        callBack = callback
    }

    fun setCloseListener(listener: View.OnClickListener?) {
        rightCloseButton.setOnClickListener(listener)
    }

    /** An entry as the in-meeting setting lists give it: its wording, id and checked flag. */
    override fun createItem(map: Variant.Map): Item<Int> =
        ItemOption(map.getString("wording"), map.variant, map.getBoolean("checked"), map.getInt("id"))

    override fun onItemClick(param: Variant) {
        updateItem(param.asMap().getInt("id"))
    }
}
