/*
 * Activity for after-meeting apps that enables swipe-back and always reports itself as
 * initialized. Its content comes from a view binding inflated after the base inflation runs.
 */
package com.tencent.wemeet.module.appbox.activity

import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.binding.AfterMeetingAppContainerBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingAppActivity(
    private val layoutRes: Int = R.layout.tmsdk_wm_appbox_after_meeting_app_activity
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutRes

    override fun isSwipeBackEnabled(): Boolean = true

    /**
     * This is assigned only in inflateContentLayout, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AfterMeetingAppContainerBinding

    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = AfterMeetingAppContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
