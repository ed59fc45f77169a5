/*
 * Renders one notification banner entry from a map pushed by the view model. The entry has a
 * status icon, description text with an optional tappable hyperlink range, an optional tappable
 * action title appended after it, and an optional close button. The binding is created in
 * onFinishInflate, so onUpdateUI can run only after inflation. Taps on the spans and on the close
 * icon go back to the same view model as fixed event codes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notification

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.NotificationBannerItemBinding
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "app")
class InMeetingNotificationBannerItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {
    private lateinit var binding: NotificationBannerItemBinding

    override val viewModelType: Int get() {
        return 340
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = NotificationBannerItemBinding.bind(this)
    }

    /**
     * Bound to view-model property 721013; each call rebuilds the icon, the text and the close
     * button state from the keyed fields.
     */
    @VMProperty(name = 721013)
    fun onUpdateUI(params: Variant.Map) {
        val description =
            params.getString("InMeetingNotificationItemUIDataFields_kStringNotificationDescription")
        val spannableStringBuilder = SpannableStringBuilder(description)

        // 添加超链接描述
        if (params.has("InMeetingNotificationItemUIDataFields_kStringHyperlinkDescription")) {
            val hyperLinkDescription =
                params.getString("InMeetingNotificationItemUIDataFields_kStringHyperlinkDescription")
            // An empty hyperlink text counts as not found, because indexOf of an empty string
            // returns 0. Only the first match is linked: "Tap here" in "See details. Tap here"
            // spans 13 to 21.
            val linkDescIndex =
                if (hyperLinkDescription.isEmpty()) -1 else description.indexOf(hyperLinkDescription)
            if (linkDescIndex != -1) {
                val hyperlinkSpan = HyperlinkSpan(this)
                spannableStringBuilder.setSpan(
                    hyperlinkSpan,
                    linkDescIndex,
                    linkDescIndex + hyperLinkDescription.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 添加操作按钮描述
        if (params.has("InMeetingNotificationItemUIDataFields_kStringActionButtonTitle")) {
            val actionButtonTitle =
                params.getString("InMeetingNotificationItemUIDataFields_kStringActionButtonTitle")
            // The title is appended after the description, so it cannot overlap the hyperlink
            // range; its span covers exactly the appended characters.
            spannableStringBuilder.append(
                actionButtonTitle, ActionButtonSpan(this), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 状态图标
        val status = params.getInt("InMeetingNotificationItemUIDataFields_kIntegerNotificationStatus")
        binding.notificationIcon.setImageResource(getStatusIcon(status))
        // 文本内容
        binding.contentText.highlightColor = Color.TRANSPARENT
        // Clickable spans get taps only with LinkMovementMethod; the transparent highlight keeps a
        // tapped span free of a selection background.
        binding.contentText.movementMethod = LinkMovementMethod()
        binding.contentText.text = spannableStringBuilder
        // 关闭按钮
        binding.closeIcon.setVisible(params.getBoolean("InMeetingNotificationItemUIDataFields_kBooleanCloseButtonVisible"))
        binding.closeIcon.setOnClickListener {
            viewModel.handle(1087573)
        }
    }

    /**
     * Status 1, 2 and 3 map to the success, warning and error icons; any other value gets the info
     * icon.
     */
    private fun getStatusIcon(status: Int): Int {
        return when (status) {
            1 -> R.drawable.tmsdk_wm_ic_inmeeting_notification_success
            2 -> R.drawable.tmsdk_wm_ic_inmeeting_notification_warn
            3 -> R.drawable.tmsdk_wm_ic_inmeeting_notification_error
            else -> R.drawable.tmsdk_wm_ic_inmeeting_notification_info
        }
    }
}
