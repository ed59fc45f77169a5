/*
 * Help page web view that takes its URL, subject title and header options from the hosting
 * activity's intent and shows a refresh button in its header. Page titles from the web content are
 * used only when only_fix_first_page_title is set; otherwise title changes are ignored.
 */
package com.tencent.wemeet.module.account.activity

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity

@WemeetModule(name = "account")
class HelpCenterView(context: Context, attributeSet: AttributeSet) : GestureBrowserView(context, attributeSet) {

    private var onlyFixFirstPageTitle = false

    override fun initHeaderViews() {
        super.initHeaderViews()
        webViewHeaderView.setRefreshBtnVisible(true)
    }

    override fun loadUrlFromIntent() {
        this.loadingUrl =  getActivity().intent.getStringExtra("docs_list_url") ?: ""
        this.webViewTitle =  getActivity().intent.getStringExtra("subject") ?: ""
        this.rightBtnVisible = getActivity().intent.getBooleanExtra("upload_button_show", false)
        this.useWebTitle =  getActivity().intent.getBooleanExtra("useWebTitle", false)
        this.onlyFixFirstPageTitle = getActivity().intent.getBooleanExtra("only_fix_first_page_title", false)
    }

    /**
     * Example with the flag and useWebTitle both true: on a second page canGoBack is true, so a
     * non-empty web title is shown; on the first page canGoBack is false, so the subject title is
     * restored.
     */
    override fun onTitleChanged(title: String) {
        if (onlyFixFirstPageTitle) {
            if (shouldShowWebTitle()) {
                if (title.isNotEmpty()) {
                    webViewHeaderView.setTitleText(title)
                }
            }
            if (!canGoBack()) {
                webViewHeaderView.setTitleText(webViewTitle)
            }
        }
    }

    /**
     * 是否应该显示web title
     */
    private fun shouldShowWebTitle(): Boolean {
        // With the flag set, the web title also needs back history.
        return if (onlyFixFirstPageTitle) {
            canGoBack() && useWebTitle
        } else {
            useWebTitle
        }
    }
}
