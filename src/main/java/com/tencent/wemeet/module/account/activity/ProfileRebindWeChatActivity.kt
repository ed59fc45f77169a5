/*
 * WeChat rebind screen that hosts bottom sheets. It acts as both the rebind view's callback and a
 * verify-method listener. Each onMethodSelected it receives is forwarded to the listener last
 * handed to attachListener.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.ProfileRebindWechatView
import com.tencent.wemeet.module.account.view.RebindWechatVerifyDialogFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ProfileRebindWeChatActivity : BaseActivity(), ProfileRebindWechatView.Callback, RebindWechatVerifyDialogFragment.VerifyMethodListener, BaseBottomSheetFragment.BottomSheetHost {
    override fun castActivity(): BaseActivity = this

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_profile_rebind_wechat

    /**
     * Holds only one listener; a later attachListener call replaces the earlier one.
     */
    private var callback: RebindWechatVerifyDialogFragment.VerifyMethodListener? = null

    override fun initView() {
        super.initView()
        val headerView = findViewById<HeaderView>(R.id.headerView)
        headerView.setDefaultAction(this)
    }

    /**
     * Selections that arrive before any listener is attached are dropped without notice.
     */
    override fun onMethodSelected(methodType: Int, detail: Variant.Map) {
        callback?.onMethodSelected(methodType, detail)
    }

    override fun attachListener(callback: RebindWechatVerifyDialogFragment.VerifyMethodListener) {
        this.callback = callback
    }
}
