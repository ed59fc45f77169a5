/*
 * Activity that shows the hot-words layout and routes its view model's loading state to a
 * HotWordsLoadingHandler that is given this activity.
 */
package com.tencent.wemeet.module.caption.activity

import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog

class CaptionHotWordsActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_caption_transcription_activity_hot_words
) : BaseActivity() {

    /**
     * Any dialog still held here when the activity is destroyed is dismissed in onDestroy, so it
     * does not stay open after the screen is gone.
     */
    internal var progressDialog: WmProgressDialog? = null

    override fun getLayoutId() = layoutId

    override fun initViewModel(view: MVVMView<*>, viewModel: StatefulViewModel) {
        super.initViewModel(view, viewModel)
        viewModel.bindLoadingUI(HotWordsLoadingHandler(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }
}
