package com.tencent.wemeet.module.record.share

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The cloud record's share sheet, whose content its host places itself: the summary part (viewExt)
 * and, with sharing, the share channels of the meeting share panel. A tapped channel goes to the
 * share listener as its action number. It closes with its host's lifecycle.
 */
class CloudRecordShareActionSheet(
    view: MVVMView<*>,
    private val recordItem: Variant.Map?,
    viewExt: View?,
    private val hasShare: Boolean
) : ShareActionSheet(view, false, false, viewExt), DefaultLifecycleObserver {

    interface OnShareChannelClickListener {
        fun onChannelSelected(channel: Int)
    }

    private var shareListener: OnShareChannelClickListener? = null

    fun setShareListener(listener: OnShareChannelClickListener) {
        shareListener = listener
    }

    fun initShareSheet(title: String) {
        setTitle(title)
        setItems(PrivateWeworkController.createShareActions(context!!))
        setItemClickListener { _, v, _, _ ->
            (v?.tag as? ActionSheetItemViewHolder)?.item?.let { shareListener?.onChannelSelected(it.action) }
        }
    }

    fun initWithoutShare() {
        hideHead()
        setItems(emptyArray())
    }

    // The channels' states, e-mail, SMS and WhatsApp data: the tree names none of their keys.
    fun updateStateShareInfo(data: Variant.Map) = log("state share info", data)

    fun updateShareToEmail(data: Variant.Map) = log("share to email", data)

    fun updateShareToSms(data: Variant.Map) = log("share to sms", data)

    fun updateShareToWhatsAppMiniProgramWithPrivate(data: Variant.Map) = log("share to whatsapp", data)

    private fun log(what: String, data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$what: $data (share $hasShare, record $recordItem)", null, "unknown_file", "unknown_method", 0)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }
}
