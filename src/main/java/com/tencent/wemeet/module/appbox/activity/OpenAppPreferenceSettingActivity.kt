/*
 * Hosts the app preference settings list under a transparent header with a fixed title.
 * inflateContentLayout sets up the binding, which initView then uses to wire the back button and
 * attach a ToolbarScrollListener built with this activity. updateEmptyState swaps between the list
 * and an empty-state panel.
 */
package com.tencent.wemeet.module.appbox.activity

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.binding.PreferenceSettingActivityBinding
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.view.ViewUtils

class OpenAppPreferenceSettingActivity(
    private val layoutResId: Int = R.layout.tmsdk_wm_appbox_perference_setting_activity
) : BaseActivity() {

    internal var selectedIndex = 0
    /**
     * Internal so other classes in the module can reach the views; assigned in
     * inflateContentLayout and read by initView and updateEmptyState.
     */
    internal lateinit var binding: PreferenceSettingActivityBinding

    override fun getLayoutId(): Int
        = layoutResId

    override fun isStatusBarTransparent(): Boolean = true

    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding =
            PreferenceSettingActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
    }

    override fun initView() {
        binding.headerView.setMiddleText(R.string.tmsdk_wm_appbox_permission_setting_title)
        binding.headerView.getBackground().mutate().setAlpha(0)
        binding.headerView.setDefaultAction(this)
        binding.headerView.setLeftClickListener { view -> onBackClicked(this, view) }
        binding.settingList.addOnScrollListener(ToolbarScrollListener(this))
    }

    /**
     * Shows exactly one of the list and the empty container; emptyText defaults to an empty
     * string, so updateEmptyState(false) also clears the description.
     */
    fun updateEmptyState(isEmpty: Boolean, emptyText: String = "") {
        ViewUtils.setVisible(binding.settingList, !isEmpty)
        ViewUtils.setVisible(binding.emptyContainer, isEmpty)
        binding.emptyDescText.setText(emptyText)
    }

    companion object {
        private fun onBackClicked(activity: OpenAppPreferenceSettingActivity, view: View) {
            activity.finish()
            StartupTimeStatisticUtil.vmLeakEnd(3, 0)
        }
    }
}
