/*
 * Hosts the in-meeting more-settings list under a header that starts fully transparent over a
 * transparent status bar. inflateContentLayout builds the view binding and sets it as content. It
 * must run before initView, which reads the lateinit binding to set the title and back action and
 * attach a scroll listener. That listener updates scrollY and the binding so the header turns
 * opaque once the list is scrolled.
 */
package com.tencent.wemeet.module.member.activity

import android.graphics.Color
import android.view.WindowManager
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InMeetingMoreSettingsBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class InMeetingMoreSettingsActivity : BaseActivity() {

    private var statusBarTransparent = true

    /**
     * Running vertical scroll offset, summed from each dy by the scroll listener; internal so that
     * listener can write it.
     */
    internal var scrollY = 0

    override fun getLayoutId(): Int = R.layout.tmsdk_wm_member_more_setting_activity_inmeeting

    override fun isStatusBarTransparent() = statusBarTransparent
    internal lateinit var binding: InMeetingMoreSettingsBinding
    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = InMeetingMoreSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the window paint the status bar color set on the next line.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
    }

    override fun initView() {
        super.initView()
        with(binding) {
            headerView.setMiddleText(R.string.tmsdk_wm_member_more_meeting_setting_title)
            headerView.setDefaultAction(this@InMeetingMoreSettingsActivity)
            // mutate() gives this header its own drawable state, so setting alpha to 0 does not
            // fade other views sharing the drawable.
            headerView.background.mutate().alpha = 0
            settingsList.addOnScrollListener(InMeetingMoreSettingsScrollListener(this@InMeetingMoreSettingsActivity))
        }
    }
}
