/*
 * Shows the in-meeting settings list under a transparent status bar and header.
 * inflateContentLayout assigns the lateinit binding and makes the status bar transparent. initView
 * then sets up the header and attaches a scroll listener and a custom layout manager to the list.
 * Each onResume asks the list to refresh its UI.
 */
package com.tencent.wemeet.module.settings.activity

import android.graphics.Color
import android.view.WindowManager
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.SettingInMeetingBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost

class SettingInMeetingActivity(
    private val layoutId: Int = R.layout.tmsdk_settings_activity_setting_in_meeting
) : BaseActivity(),
    BottomSheetHost {

    override fun getLayoutId(): Int {
        return layoutId
    }

    private var statusBarTransparent: Boolean = true

    override fun getStatusBarVisible(): Boolean {
        return statusBarTransparent
    }


    var scrollOffset = 0

    private lateinit var binding: SettingInMeetingBinding

    // The content comes from the binding (inflateContentLayout).
    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // The binding is assigned only here, so initView and onResume must run after this method.
        this.binding = SettingInMeetingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    public override fun initView() {
        binding.headerView.apply {
            setMiddleText(R.string.tmsdk_meeting_setting_title)
            setDefaultAction(this@SettingInMeetingActivity)
            // mutate() keeps the zero alpha on this header's own copy of the background, not on
            // drawable state shared with other views.
            background.mutate().alpha = 0
        }

        // Both the layout manager and the scroll listener receive this activity.
        val layoutManager = InMeetingLayoutManager(this@SettingInMeetingActivity)
        binding.settingInMeetingView.addOnScrollListener(InMeetingScrollListener(this))
        binding.settingInMeetingView.layoutManager = layoutManager
    }

    override fun onResume() {
        super.onResume()
        // updateUI runs on every resume, including the first one after creation, so the list is
        // refreshed whenever the screen returns to the foreground.
        binding.settingInMeetingView.updateUI()
    }

    override fun castActivity(): BaseActivity {
        return this
    }
}
