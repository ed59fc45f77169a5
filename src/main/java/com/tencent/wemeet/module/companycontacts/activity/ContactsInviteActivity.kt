/*
 * Hosts the contact invite browser in a base activity built from a view binding, relays start and
 * stop to the browser view, and finishes any instance recreated from saved state.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.os.Bundle
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.ContactsInviteBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ContactsInviteActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_company_contacts_invite_activity
) : BaseActivity() {
    private var swipeBackEnabled: Boolean = true
    override val isInitializedState: Boolean get() = true
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun isSwipeBackEnabled(): Boolean {
        return swipeBackEnabled
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // State saved before recreation is not restored: the activity logs both hash codes and
        // closes itself.
        savedInstanceState?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "hashCode = ${this.hashCode()}, savedInstanceState = ${it.hashCode()}", null, "unknown_file", "unknown_method", 0)
            finish()
        }
    }

    // 用viewBinding的方式引入view
    private lateinit var binding: ContactsInviteBinding
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = ContactsInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Relayed so the browser view follows the activity's visible lifecycle; there is no back
     * override, so presses go to the base handling without asking the browser first.
     */
    override fun onStart() {
        super.onStart()
        binding.browserView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.browserView.onStop()
    }
}
