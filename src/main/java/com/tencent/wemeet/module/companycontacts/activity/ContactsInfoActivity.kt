/*
 * Hosts the contact info browser in a base activity built from a view binding. Start and stop
 * events are relayed to the browser view, back presses go first to its back handler, and an
 * instance recreated from saved state closes itself at once.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.os.Bundle
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.ContactsInfoBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ContactsInfoActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_company_contacts_info_activity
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
        // A non-null saved state means the system recreated this activity, so it logs both hash
        // codes and finishes rather than restoring the page.
        savedInstanceState?.let {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "hashCode = ${this.hashCode()}, savedInstanceState = ${it.hashCode()}", null, "unknown_file", "unknown_method", 0)
            finish()
        }
    }

    // 用viewBinding的方式引入view
    private lateinit var binding: ContactsInfoBinding
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = ContactsInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        // The browser view gets no lifecycle events by itself here; start and stop are relayed
        // from these callbacks.
        binding.browserView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.browserView.onStop()
    }

    override fun onBackPressed() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Uses onBackClick, not onBackPressed as the contacts activity does; a true result keeps
        // the activity open.
        if (binding.browserView.onBackClick()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleBackPressed return true", null, "unknown_file", "unknown_method", 0)
            return
        }
        super.onBackPressed()
    }
}
