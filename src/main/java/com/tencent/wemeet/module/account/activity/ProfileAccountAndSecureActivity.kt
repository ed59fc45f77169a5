/*
 * Account and security screen that hosts bottom sheets and links the password-modify selection
 * dialog to the fragment route stack. Pushing the account_modify_password scheme shows the dialog,
 * and popping that scheme dismisses it. Both happen after the base route handling.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.PasswordModifySelectionDialog
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute

/**
 * 账号及安全页面
 */
class ProfileAccountAndSecureActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost {
    override fun castActivity(): BaseActivity = this

    override fun getLayoutId(): Int
        = R.layout.tmsdk_activity_profile_account_and_secure

    override fun clearHostState() { }

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        // This is an exact string match, so any other scheme gets only the base handling.
        if (params.scheme == "wemeet://page/profile/account_modify_password") {
            PasswordModifySelectionDialog.showPasswordModifySelection(this)
        }
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        super.popFragmentRoute(params)
        if (params.scheme == "wemeet://page/profile/account_modify_password") {
            PasswordModifySelectionDialog.dismissPasswordModifySelection(this)
        }
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
