/*
 * Handles messages from the docs web page inside a browser view: handleMessage routes five message
 * ids to handlers that update the title bar, the upload button, the upload permission and an
 * action sheet of items, and several of them then call onPageFinished. It also delivers auth codes
 * back to the page through a JS call and shows toasts for DocAuthCallback. ServiceDeathRecipient
 * clears authClient when the binder dies, and onDestroy reads it to decide whether to unbind.
 */
package com.tencent.wemeet.module.docs.plugin

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.components.webcore.plugin.JsScriptBuilder
import com.tencent.wemeet.components.webcore.plugin.WebPlugin
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.docs.view.DocsListView
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class DocWebPlugin(
    browserView: BaseBrowserView
) : WebPlugin(browserView) {
    /**
     * Cleared by ServiceDeathRecipient when the service binder dies; while it is null, onDestroy
     * skips unbindService.
     */
    internal var authClient: AuthService? = null
    internal val authCallback = DocAuthCallback(this)
    private val serviceConnection = WxAuthServiceConnection(this)
    internal val deathRecipient = ServiceDeathRecipient(this)

    private var actionSheet: ActionSheetInterface? = null
    override fun onCreate() {

    }

    override fun onDestroy() {
        authClient?.let {
            activity.unbindService(serviceConnection)
        }
        // The sheet is dismissed only if it is still showing; the reference is cleared either way.
        actionSheet?.let {
            if (it.isShowing()) {
                it.dismissAnimated()
            }
        }
        actionSheet = null
    }

    companion object {
    }

    /**
     * This is an unchecked cast: a browser view that is not a CommonBrowserView makes the
     * upload-button and subtitle handlers throw ClassCastException.
     */
    private val commonBrowserView: CommonBrowserView
        get() = browserView as CommonBrowserView

    private fun setStatus(status: Long) {
    }

    private fun setCurUploadPermission(curUploadPermission: Boolean) {
        (browserView as? DocsListView)?.curUploadPermission = curUploadPermission
    }

    // Message ids sent by the docs web page
    override fun handleMessage(id: Int, value: Variant.Map): Boolean {
        // Each listed id is consumed and returns true; any other id falls through to WebPlugin's
        // handling.
        when (id) {
            439 -> handleUploadButton(value)
            437 -> handleSubjectUpdate(value)
            432 -> handleSubTitle(value)
            433 -> handleSheetItems(value)
            442 -> handleStatus(value)
            else -> return super.handleMessage(id, value)
        }
        return true
    }

    private fun handleStatus(value: Variant.Map) {
        val oMap = value["param"].asMap()
        setStatus(oMap.getInteger("status"))
    }

    private fun handleUploadButton(value: Variant.Map) {
        val oMap = value["param"].asMap()
        commonBrowserView.rightBtnVisible = oMap.getBoolean("upload_button_show")
        browserView.onPageFinished()
    }

    private fun handleSubjectUpdate(value: Variant.Map) {
        val oString = value.getString("param")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "subject_update:$oString", null, "unknown_file", "unknown_method", 0)
        // An empty subject string is logged but does not trigger onPageFinished.
        if (oString.isNotEmpty()) {
            browserView.onPageFinished()
        }
    }

    private fun handleSheetItems(value: Variant.Map) {
        // The button lambdas later pass item maps from this copy, not from the incoming message
        // map, to handleExternalAction.
        val oMap = value["param"].asMap().copy()
        showWebViewActionSheet(oMap)
    }

    private fun handleSubTitle(value: Variant.Map) {
        val oMap = value["param"].asMap()
        // The subtitle changes only when cur_item_name is present; the permission below is read
        // whether or not that key is present.
        if (oMap.has("cur_item_name")) {
            val btnString = oMap.getString("cur_item_name")
            commonBrowserView.webViewSubTitle = btnString
            browserView.onPageFinished()
        }
        // Only the list view tracks upload permission; other browser views ignore the flag.
        if (browserView is DocsListView) {
            setCurUploadPermission(oMap.getBoolean("cur_permission"))
        }
    }

    private fun showWebViewActionSheet(value: Variant.Map) {
        // If ActionSheetFactory.create returns null, nothing is shown and actionSheet becomes
        // null. For example, items [{title A, checked true}, {title B, checked false}] give A with
        // the selected icon and id, B plain, then a cancel button; tapping A runs
        // handleExternalAction with A's map.
        actionSheet = ActionSheetFactory
            .create(activity)?.let { actionSheet ->
                value.get("items").asList().forEach { valueItem ->
                    val oMap = valueItem.asMap()
                    if (oMap.getBoolean("checked")) {
                        actionSheet.addButton(oMap.getString("title"),
                            R.drawable.tmsdk_action_sheet_icon_selected, 0,
                            com.tencent.wemeet.sdk.wmp.R.id.action_sheet_icon_selected, true) { _, _, _ ->
                            handleExternalAction("DocsWebViewPlugin", 2, oMap)
                        }
                    } else {
                        actionSheet.addButton(oMap.getString("title"), 0, 0, 0) { _, _, _ ->
                            handleExternalAction("DocsWebViewPlugin", 2, oMap)
                        }
                    }
                }
                // Every button click also dismisses the sheet.
                actionSheet.setOnButtonClickListener { _, _, _ ->
                    actionSheet.dismissAnimated()
                }
                actionSheet.addCancelButton(R.string.tmsdk_cancel)
                actionSheet.showAnimated()
                actionSheet
            }

    }

    /**
     * Calls the page's OnReceiveWxCode function with the code and the configured app id; the JS
     * result is only logged.
     */
    internal fun sendWxCode(code: String) {
        browserView.callJS(
            jsStr = JsScriptBuilder.instance.buildScriptCall(
                "OnReceiveWxCode",
                code, AuthConstants.wechatAppId
            ),
            ValueCallback<String> { value ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "valueCallback:$value", null, "unknown_file", "unknown_method", 0)
            }
        )
    }

    /**
     * Does nothing when the host activity is not a BaseActivity; otherwise the toast is posted
     * through AppContextHolder.runOnUiThread.
     */
    internal fun showToastOnUiThread(id: Int) {
        (activity as? BaseActivity)?.let {
            AppContextHolder.runOnUiThread {
                it.showToast(id)
            }
        }
    }
}
