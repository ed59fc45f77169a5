/*
 * Shows a document list web page in a gesture browser view and connects it to a plugin registered
 * under the name DocsWebViewPlugin. loadUrlFromIntent reads the launch data from the activity
 * intent: the URL, the titles, the meeting id and the upload flags. onViewModelAttached then
 * pushes the meeting id and upload permission to the plugin, and the header's right button sends
 * the plugin a second action. The only_fix_first_page_title flag is shared state: while page
 * history cannot go back, it hides the right button and keeps the intent title. Callback codes 598
 * and 599 close the activity.
 */
package com.tencent.wemeet.module.docs.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.tencent.wemeet.components.webcore.plugin.WebPluginManager
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.module.docs.plugin.DocsWebViewPluginFactory
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

/**
 * 文档列表窗口
 *
 * 通过GestureBrowserView加载网页，并通过WebPluginManager注册DocsWebViewPlugin插件；
 * 在onViewModelAttached时向插件发送相关queryParams(meeting_id，upload_permission).
 */
@WemeetModule(name = "docs")
open class DocsListView(context: Context, attrs: AttributeSet) :
    GestureBrowserView(context, attrs) {
    /**
     * The companion's init block runs once, when the class is first initialized, so the factory is
     * registered before any instance sends actions; the name must match the string passed to
     * handleExternalAction below.
     */
    companion object {
        init {
            // 注册Docs WebView插件
            WebPluginManager.register("DocsWebViewPlugin", DocsWebViewPluginFactory())
        }
    }

    /**
     * Stays 0 when the intent has no meeting_id extra.
     */
    private var meetingId: Long = 0
    private var uploadPermission: Boolean = false
    private var onlyFixFirstPageTitle = false

    /**
     * Example: with upload_button_show true and only_fix_first_page_title true, the getter returns
     * false on the first page and true once canGoBack() does, since the stored value is still
     * true.
     */
    override var rightBtnVisible: Boolean = true
        // 仅固定首页标题时，首页不显示右侧按钮
        get() {
            return if (onlyFixFirstPageTitle) {
                canGoBack() && field
            } else {
                field
            }
        }

    override var rightBtnImgRes: Int = R.drawable.tmsdk_icon_set_docs_upload_permission

    override var webViewLoadTag: String = "docs"

    /**
     * Setting it only changes the stored flag; the plugin receives upload_permission only in
     * sendPluginParams, so this class does not resend a later change.
     */
    var curUploadPermission: Boolean
        get() = uploadPermission
        set(value) {
            uploadPermission = value
        }

    // 从intent中读取loadingUrl和header数据
    protected override fun loadUrlFromIntent() {
        val intent = activity.intent
        // Missing extras fall back to empty strings, 0 or false, so none of these fields ends up
        // null.
        loadingUrl = intent.getStringExtra("docs_list_url") ?: ""
        meetingId = intent.getLongExtra("meeting_id", 0)
        webViewTitle = intent.getStringExtra("subject") ?: ""
        rightBtnVisible = intent.getBooleanExtra("upload_button_show", false)

        // 设置文档上传权限
        uploadPermission = intent.getBooleanExtra("upload_permission", false)

        // 设置标题
        webViewSubTitle = intent.getStringExtra("title") ?: ""

        useWebTitle = intent.getBooleanExtra("useWebTitle", false)

        // 是否仅在首页固定使用文档名称作为标题
        onlyFixFirstPageTitle = intent.getBooleanExtra("only_fix_first_page_title", false)

        // intent中未传入url时，使用loadingUrl
        val passInUrl = intent.getStringExtra("url")
        // If neither docs_list_url nor url is passed, url is set to an empty string.
        if (passInUrl.isNullOrEmpty()) {
            intent.putExtra("url", loadingUrl)
        }
        // Called last, after the url extra has been filled, so the base class sees the extras and
        // fields set above.
        super.loadUrlFromIntent()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends the values stored by loadUrlFromIntent; any field not yet set goes out as 0 or
        // false.
        sendPluginParams()
    }

    /**
     * 通过handleExternalAction接口向DocsWebViewPlugin插件发送相关queryParams
     */
    private fun sendPluginParams() {
        // Action code 0 with type 0 carries the parameters; the right button uses code 1 with no
        // parameters.
        handleExternalAction(
            "DocsWebViewPlugin",
            0,
            Variant.ofMap(
                "type" to 0,
                "meeting_id" to meetingId,
                "upload_permission" to uploadPermission
            )
        )
    }

    protected override fun interceptExternalCallback(code: Int, value: Variant.Map): Boolean {
        when (code) {
            // Both codes close the activity and return true, so the base class never handles them;
            // any other code is passed on.
            598 -> {
                activity.finish()
                return true
            }
            599 -> {
                activity.finish()
                return true
            }
        }

        return super.interceptExternalCallback(code, value)
    }

    protected override fun initHeaderViews() {
        // Runs the base setup first, so the settings below override whatever it applied to the
        // header.
        super.initHeaderViews()

        LoggerHolder.log(Log.ERROR, LogTag.DEFAULT.name, "initialHeaderView", null, "unknown_file", "unknown_method", 0)

        webViewHeaderView.setRightBtnClickLister { v -> onRightBtnClicked(v) }
        webViewHeaderView.setRefreshBtnVisible(false)
        webViewHeaderView.setCloseBtnImageRes(R.drawable.tmsdk_icon_docs_list_back)
        webViewHeaderView.setTitleTextColor(webViewHeaderView.resources.getColor(R.color.tmsdk_wm_docs_title_default_color))
    }

    private fun onRightBtnClicked(view: View) {
        handleExternalAction("DocsWebViewPlugin", 1)
    }

    /**
     * Overridden with no body, so this view performs no reset of the header state.
     */
    protected override fun resetHeaderState() = Unit

    /**
     * 多端适配
     */
    protected override fun onSplitModeChanged() {
        super.onSplitModeChanged()
        // The split button shows only when all three hold: a tablet, expanded split support, and
        // enableSplitSwitch.
        if (DeviceUtil.isTablet() && SplitWindowManager.isExpandedAndSplitSupported() && enableSplitSwitch) {
            webViewHeaderView.setSplitBtnVisible(true)
        } else {
            webViewHeaderView.setSplitBtnVisible(false)
        }
    }

    override fun onTitleChanged(title: String) {
        // Nothing is done when only_fix_first_page_title is off. When it is on, a non-empty web
        // title is shown if useWebTitle is set. The first page, which has no back history, is then
        // set back to the intent subject, so on that page the second check wins.
        if (onlyFixFirstPageTitle) {
            if (useWebTitle && title.isNotEmpty()) {
                webViewHeaderView.setTitleText(title)
            }
            if (!canGoBack()) {
                webViewHeaderView.setTitleText(webViewTitle)
            }
        }
    }
}
