/*
 * Shows a document in a gesture-enabled browser and passes the document's identity to the view
 * model. loadUrlFromIntent reads the URL, title and document fields from the launching activity's
 * intent. Once the view model is attached, sendDocInfo sends those fields as external action 0.
 * The header's right button sends action 1, and callbacks 598 or 599 close the activity. The split
 * button is shown only on tablets with split support when enableSplitSwitch is set.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "docs")
class DocDetailView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {

    /**
     * These four fields start at 0 or empty, are filled from intent extras in loadUrlFromIntent,
     * and are read by sendDocInfo.
     */
    private var meetingId = 0L
    private var docId: String = ""
    private var docType = 0L
    private var modifyPermission = 0L

    override var rightBtnImgRes: Int = R.drawable.tmsdk_icon_set_docs_modify_permission

    override var rightBtnVisible: Boolean = true

    override var webViewLoadTag: String = "docs"

    override fun loadUrlFromIntent() {
        getActivity(this).intent.let {
            loadingUrl = it.getStringExtra("url") ?: ""
            // A missing extra gives false, which overrides the field's initial true.
            rightBtnVisible = it.getBooleanExtra("modify_button_show", false)

            webViewTitle = it.getStringExtra("doc_name") ?: ""
            this.docId = it.getStringExtra("doc_id") ?: ""
            this.docType = it.getLongExtra("doc_type", 0L)
            this.modifyPermission = it.getLongExtra("modify_permission", 0L)
            this.meetingId = it.getLongExtra("meeting_id", 0L)

            // If the intent has no url, or an empty one, an empty string is written back so that
            // the extra matches loadingUrl.
            if (it.getStringExtra("url").isNullOrEmpty()) {
                it.putExtra("url", loadingUrl)
            }
        }
        super.loadUrlFromIntent()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sent only here, after attachment, so the fields set earlier by loadUrlFromIntent are the
        // values the view model receives.
        sendDocInfo()
    }

    private fun sendDocInfo() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "meetingId:$meetingId,curDocId:$docId,curDocType:$docType,modifyPermission:$modifyPermission",
            null, "unknown_file", "unknown_method", 0
        )
        requestFocus()
        // Action 0 with type 1 carries all four document fields; a missing doc_id is sent as an
        // empty string.
        handleExternalAction(
            "DocsWebViewPlugin",
            0,
            Variant.ofMap("type" to 1,
                "meeting_id" to meetingId,
                "doc_id" to docId,
                "doc_type" to docType,
                "modify_permission" to modifyPermission)
        )
    }

    override fun interceptExternalCallback(
        what: Int,
        arg: Variant.Map
    ): Boolean {

        // Callbacks 598 and 599 close the hosting activity and are marked handled; every other
        // callback goes to the base class.
        if (what == 598 || what == 599) {
            getActivity(this).finish()
            return true
        }

        return super.interceptExternalCallback(what, arg)
    }

    override fun initHeaderViews() {
        super.initHeaderViews()
        webViewHeaderView.setRightBtnClickLister {
            onRightBtnClick(it)
        }
        webViewHeaderView.setRefreshBtnVisible(false)
    }

    private fun onRightBtnClick(view: View) {
        // Action 1 is sent with no payload.
        handleExternalAction(
            "DocsWebViewPlugin",
            1
        )
    }

    override fun onSplitModeChanged() {
        super.onSplitModeChanged()
        // All three checks must hold for the button to show; otherwise it is hidden on each
        // split-mode change.
        if (DeviceUtil.isTablet() && SplitWindowManager.isExpandedAndSplitSupported() && enableSplitSwitch) {
            webViewHeaderView.setSplitBtnVisible(true)
        } else {
            webViewHeaderView.setSplitBtnVisible(false)
        }
    }

    /**
     * Left empty, so the base class's header reset never runs for this view.
     */
    override fun resetHeaderState() {

    }

    companion object

}
