/*
 * Shows a history-meeting recording playback page in a gesture browser view. It takes the URL, the
 * title, a copy label and a toast text from the host activity's intent in loadUrlFromIntent. Once
 * the view model attaches, the header's right-hand button opens an action sheet. The sheet's one
 * button copies the URL and may show a toast.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 历史会议录制回放的网页视图
 */
@WemeetModule(name = "app")
class PlayRecordBrowserView(context: Context, attrs: AttributeSet) : GestureBrowserView(context, attrs) {

    /**
     * Set in loadUrlFromIntent; this URL, not copyText, is what goes onto the clipboard.
     */
    private var url: String? = null

    /**
     * Label of the action sheet's copy button; when null or empty, the more button does nothing.
     */
    private var copyText: String? = null

    /**
     * Optional toast shown after copying; skipped when null or empty.
     */
    private var toastMessage: String? = null

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        setupHeaderView()
    }

    private fun setupHeaderView() {
        val headerView = webViewHeaderView
        // The 16dp dimension is converted to pixels and passed as the title's text size.
        headerView.setTitleTextSize(DensityUtil.dp2px(R.dimen.tmsdk_textSize16dp).toFloat())
        headerView.setCloseBtnImageRes(
            com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
        )
        headerView.setRefreshBtnImageRes(
            com.tencent.wemeet.sdk.util.R.drawable.tmsdk_more_normal,
            com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_more
        )
        // The refresh slot carries the more icon set above, and clicking it opens the copy sheet.
        headerView.setRefreshBtnClickListener {
            showModifyMeetingActionSheet()
        }
    }

    override fun loadUrlFromIntent() {
        val activity = activity
        val title = activity.intent.getStringExtra("title")
        url = activity.intent.getStringExtra("url")
        copyText = activity.intent.getStringExtra("copy_text")
        toastMessage = activity.intent.getStringExtra("toast_msg")
        // With no URL there is nothing to load, so the host activity is closed.
        if (url == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "open webview with an invalid url: $url", null, "unknown_file", "unknown_method", 0)
            activity.finish()
            return
        }

        // A non-empty intent title replaces the page's own title; otherwise useWebTitle is left
        // unchanged.
        if (!title.isNullOrEmpty()) {
            useWebTitle = false
            webViewTitle = title
        }
        // url was checked for null above, and only this method assigns it.
        loadingUrl = url!!
    }

    private fun showModifyMeetingActionSheet() {
        // For example, an intent without "copy_text" leaves copyText null, so tapping more opens
        // no sheet.
        if (copyText.isNullOrEmpty()) return
        val sheetInterface =
            ActionSheetFactory.create(activity)
        // If create returns null, no sheet is shown.
        sheetInterface?.run {
            // The button shows copyText but copies url, then passes toastMessage on for the toast.
            addButton(
                copyText!!, 0, 3, 0,
                listener = { _, _, _ -> showCopyToast(url, toastMessage) })
            // A click on any button dismisses the sheet.
            setOnButtonClickListener { _, _, _ ->
                dismissAnimated()
            }
            addCancelButton(R.string.tmsdk_cancel)
            showAnimated()
        }
    }

    private fun showCopyToast(text: String?, toastMessage: String?) {
        if (text.isNullOrEmpty()) return
        // The clip is stored with an empty label.
        ClipboardUtil.copyText(activity, "", text)
        if (toastMessage.isNullOrEmpty()) {
            return
        }

        // The toast appears only when the host is a BaseActivity; any other host gets the copy
        // without a toast.
        when (val activity = activity) {
            is BaseActivity -> {
                activity.showToast(text = toastMessage)
            }
        }
    }
}
