/*
 * A settings panel that slides between a main page and a detail page held in settingViewSwitcher.
 * Construction inflates the chat, record and host-member settings views from other modules by
 * class name. onFinishInflate then loads four slide animations and routes each detail page's back
 * control to goBack(0). showMode chooses which of four detail views is visible and slides forward.
 * goBack slides back, and so does a host-panel-hidden event while the detail container is showing.
 * The main page's own back button hands off to the BackCallback instead.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.UserChatModeSettingViewBinding
import com.tencent.wemeet.sdk.event.HostControlPanelHiddenEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.BaseSettingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//聊天模式设置
public class UserChatModeSettingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Inflated with this view as parent, so the layout's children attach directly. As a property
     * initializer it runs before the init block that reads its stubs.
     */
    private val binding: UserChatModeSettingViewBinding =
        UserChatModeSettingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Runs in the constructor, so these module views are inflated before onFinishInflate later
     * looks views up by id.
     */
    init {
        //按类名加载其他模块的设置视图
        ModuleViewInflater.inflateModuleView(context, binding.userRecordModeSettingViewStub, "com.tencent.wemeet.module.record.view.RecordSettingView")
        ModuleViewInflater.inflateModuleView(context, binding.rvHostSettingStub, "com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView")
        ModuleViewInflater.inflateModuleView(context, binding.userChatModeSettingViewStub, "com.tencent.wemeet.module.chat.view.ChatSettingView")
    }

    /**
     * Invoked only from onCloseClicked, the main page's back button. Back controls on detail pages
     * slide the switcher instead.
     */
    fun interface BackCallback {
        fun onBack()
    }

    /**
     * Null until setCallBack is called; until then the main back button does nothing.
     */
    private var callback: BackCallback? = null

    /**
     * All four animations stay null until onFinishInflate. showMode uses the right-in/left-out
     * pair for forward moves, and showPreviousPage uses the left-in/right-out pair for returns.
     */
    private var slideInFromRightAnim: Animation? = null

    private var slideOutToLeftAnim: Animation? = null

    private var slideInFromLeftAnim: Animation? = null

    private var slideOutToRightAnim: Animation? = null

    /**
     * Chat and record pages expose a leftBackButton, while membership and mute-on-join pages
     * report back through their own callbacks. Both styles end in goBack(0).
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        slideInFromRightAnim = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_right)
        slideOutToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_left)
        slideInFromLeftAnim = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_in_from_left)
        slideOutToRightAnim = AnimationUtils.loadAnimation(context, R.anim.tmsdk_meeting_fragment_slide_out_to_right)
        //聊天
        findViewById<BaseSettingView<*>>(R.id.userChatModeSettingView).leftBackButton.setOnClickListener(::onChatBackClicked)
        //录制
        findViewById<BaseSettingView<*>>(R.id.userRecordModeSettingView).leftBackButton.setOnClickListener(::onRecordBackClicked)
        //成员
        binding.membershipMenuView.setCallBack { goBack(0) }
        //进入会议自动静音
        binding.muteOnJoinSelectView.setCallBack { goBack(0) }

        binding.backButton.setOnClickListener(::onCloseClicked)
        binding.titleText.text = context.getString(R.string.tmsdk_meeting_settings_title)
    }

    private fun onChatBackClicked(view: View?) {

        goBack(0)
    }

    private fun onRecordBackClicked(view: View?) {

        goBack(0)
    }

    /**
     * Shares one close listener across the main page and every detail page, and sets their headers
     * to white. closeVisibility applies only to the main close button.
     */
    fun setCloseListener(closeVisibility: Int, listener: View.OnClickListener?) {
        binding.closeButton.visibility = closeVisibility
        binding.closeButton.setOnClickListener(listener)
        binding.membershipMenuView.setCloseListener(listener)
        binding.membershipMenuView.setHeaderColor(R.color.tmsdk_white)
        //聊天
        findViewById<BaseSettingView<*>>(R.id.userChatModeSettingView).rightCloseButton.setOnClickListener(listener)
        findViewById<BaseSettingView<*>>(R.id.userChatModeSettingView).setHeaderColor(R.color.tmsdk_white)
        //录制
        findViewById<BaseSettingView<*>>(R.id.userRecordModeSettingView).rightCloseButton.setOnClickListener(listener)
        findViewById<BaseSettingView<*>>(R.id.userRecordModeSettingView).setHeaderColor(R.color.tmsdk_white)
        binding.muteOnJoinSelectView.setCloseListener(listener)
        binding.muteOnJoinSelectView.setHeaderColor(R.color.tmsdk_white)
    }

    private fun onCloseClicked(view: View?) {
        callback?.onBack()
    }

    //界面展示
    fun showMode(mode: Int) {
        // Each branch makes exactly one of the four detail views visible, installs the forward
        // animations and advances the switcher; for example, showMode(2) reveals the record
        // settings. Any other mode changes nothing, so the switcher stays where it is.
        when(mode){
            //聊天
            0 -> {
                findViewById<View>(R.id.userChatModeSettingView).visibility = VISIBLE
                findViewById<View>(R.id.userRecordModeSettingView).visibility = GONE
                binding.membershipMenuView.visibility = GONE
                binding.muteOnJoinSelectView.visibility = GONE
                // Set on every call because showPreviousPage leaves the reverse pair installed.
                binding.settingViewSwitcher.outAnimation = slideOutToLeftAnim
                binding.settingViewSwitcher.inAnimation = slideInFromRightAnim
                binding.settingViewSwitcher.showNext()
            }
            //成员
            1 -> {
                findViewById<View>(R.id.userChatModeSettingView).visibility = GONE
                findViewById<View>(R.id.userRecordModeSettingView).visibility = GONE
                binding.membershipMenuView.visibility = VISIBLE
                binding.muteOnJoinSelectView.visibility = GONE
                binding.settingViewSwitcher.outAnimation = slideOutToLeftAnim
                binding.settingViewSwitcher.inAnimation = slideInFromRightAnim
                binding.settingViewSwitcher.showNext()
            }
            //录制
            2 -> {
                findViewById<View>(R.id.userChatModeSettingView).visibility = GONE
                findViewById<View>(R.id.userRecordModeSettingView).visibility = VISIBLE
                binding.membershipMenuView.visibility = GONE
                binding.muteOnJoinSelectView.visibility = GONE
                binding.settingViewSwitcher.outAnimation = slideOutToLeftAnim
                binding.settingViewSwitcher.inAnimation = slideInFromRightAnim
                binding.settingViewSwitcher.showNext()
            }
            //进入会议自动静音
            3 -> {
                findViewById<View>(R.id.userChatModeSettingView).visibility = GONE
                findViewById<View>(R.id.userRecordModeSettingView).visibility = GONE
                binding.membershipMenuView.visibility = GONE
                binding.muteOnJoinSelectView.visibility = VISIBLE
                binding.settingViewSwitcher.outAnimation = slideOutToLeftAnim
                binding.settingViewSwitcher.inAnimation = slideInFromRightAnim
                binding.settingViewSwitcher.showNext()
            }
            else -> {}
        }


    }

    /**
     * Going back also calls showNext, so a return differs from a forward move only in the
     * direction of its animations.
     */
    private fun showPreviousPage(){
        binding.settingViewSwitcher.outAnimation = slideOutToRightAnim
        binding.settingViewSwitcher.inAnimation = slideInFromLeftAnim
        binding.settingViewSwitcher.showNext()
    }

    //返回操作
    fun goBack(mode: Int) {
        // Only mode 0 is handled; any other value is ignored.
        when(mode){
            0->{
                showPreviousPage()
            }
        }

    }

    /**
     * Registration is tied to window attachment, so events arrive only while attached, and
     * EventBus releases the view after it detaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only a GONE visibility counts, and the panel slides back only
     * while the detail container is current, which leaves it on its main page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostControlPanelHiddenEvent(event: HostControlPanelHiddenEvent) {
        if (event.visibility != GONE) return
        val switcher = binding.settingViewSwitcher
        if (switcher.currentView == binding.detailContainer) {
            showPreviousPage()
        }
    }

    fun setCallBack(callback: BackCallback) {
        this.callback = callback
    }

}
