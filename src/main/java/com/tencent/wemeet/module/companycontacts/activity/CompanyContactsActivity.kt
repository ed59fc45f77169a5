/*
 * Hosts the company contacts browser in a base activity whose content comes from a view binding
 * rather than the layout id, and lets that browser take back presses before the activity does.
 */
package com.tencent.wemeet.module.companycontacts.activity

import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.CompanyContactsBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CompanyContactsActivity(
    private val layoutId: Int = R.layout.tmsdk_wm_company_contacts_activity
) : BaseActivity() {
    /**
     * Never changed here, so swipe-back stays enabled.
     */
    private var swipeBackEnabled: Boolean = true
    override val isInitializedState: Boolean get() = true
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun isSwipeBackEnabled(): Boolean {
        return swipeBackEnabled
    }

    // 用viewBinding的方式引入view
    private lateinit var binding: CompanyContactsBinding
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // binding is set only here, and onBackPressed reads it, so a back press before this step
        // would throw an uninitialized-property error.
        binding = CompanyContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onBackPressed() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // A true result means the browser consumed the press, so the activity is not closed.
        if (binding.browserView.onBackPressed()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleBackPressed return true", null, "unknown_file", "unknown_method", 0)
            return
        }
        super.onBackPressed()
    }
}
