/*
 * Gesture browser view for the company contacts module that overlays a back button. The button is
 * padded below the status bar once inflation finishes, closes the hosting activity when tapped,
 * and is hidden once the page reports full load progress.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.module.companycontacts.databinding.CompanyContactManageViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "company_contacts")
class CompanyContactManageView(
    context: Context,
    attrs: AttributeSet
) : GestureBrowserView(context, attrs) {

    /**
     * Inflated with this view as parent during construction, so the back button already exists
     * when onFinishInflate pads it.
     */
    private val manageBinding: CompanyContactManageViewBinding =
        CompanyContactManageViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Top padding is 4dp plus the status bar height, e.g. 12px plus 72px gives 84px, so the
        // icon sits below the status bar.
        ViewUtils.setTopPadding(manageBinding.ivBack, DimenUtil.dp(4) + StatusBarUtil.statusBarHeight)
        manageBinding.ivBack.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        this.getActivity().finish()
    }

    override fun onPageLoadProgress(progress: Int) {
        super.onPageLoadProgress(progress)
        // Only a report of exactly 100 hides the button, and nothing here shows it again.
        if (progress == 100) {
            ViewUtils.setVisible(manageBinding.ivBack, false)
        }
    }

}
