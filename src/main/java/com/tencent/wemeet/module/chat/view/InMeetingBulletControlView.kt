/*
 * Hosts the in-meeting bullet (scrolling message) panel, its quick-reply row and an optional
 * compact "new bullet" bar, and serves them through BulletControlApi. The view model pushes state
 * into the @VMProperty methods, which store flags such as mPanelShow, mChatShow,
 * mBulletSwitcherShow, newBulletOpen and isImmersiveMode. refreshItemVisibility then works out
 * most child visibilities from those flags, so changing a flag without calling it leaves the UI
 * stale. User actions go back as numeric codes through getViewModel().handle or sendToViewModel.
 * Animators are kept in fields so a new run can cancel the old one, and isAnimating stops layout
 * resets from overriding a width or fade animation in progress.
 */
package com.tencent.wemeet.module.chat.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.getMarginParams
import com.tencent.wemeet.ktextensions.offsetToAbove
import com.tencent.wemeet.module.api.ActivityResultListener
import com.tencent.wemeet.module.api.BulletControlApi
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.InMeetingBulletControlBinding
import com.tencent.wemeet.module.chat.view.bullet.BulletContainer
import com.tencent.wemeet.module.chat.view.bullet.BulletRecyclerView
import com.tencent.wemeet.module.chat.view.bullet.BulletListener
import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.meeting.toPx
import com.tencent.wemeet.sdk.meeting.inmeeting.ViewCoverInfo
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingProvider
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Must be inflated from XML: binding is set only in onFinishInflate, so a view built in code
 * throws on the first access to binding. All property initializers, including those declared
 * further down such as bulletListener and emojiBubblePopupView, run in the constructor, which
 * finishes before inflation calls onFinishInflate.
 */
@WemeetModule(name = "chat")
class InMeetingBulletControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    BulletControlApi,
    ActivityResultListener,
    com.tencent.wemeet.module.chat.view.ChatActionCallback,
    MVVMView<StatefulViewModel> {


    /**
     * CHANGE_DURATION times the colour breathe, and ALPHA_DURATION times the fade of the show
     * button from FRACTION_END to FRACTION_START. The same two fractions also serve as normal and
     * dimmed alpha for disabled placeholders. OUT_SIDE_PADDING is in dp.
     */
    companion object {
        private const val CHANGE_DURATION = 1250L
        private const val ALPHA_DURATION = 3000L
        private const val FRACTION_START = 0.5f
        private const val FRACTION_END = 1.0f
        private const val BULLET_EXPAND_ANIMATE_DURATION = 300
        private const val OUT_SIDE_PADDING = 5
    }

    /**
     * The tip controller is built at construction, but its anchor view is read from binding only
     * when a tip is shown, so tips must not be shown before onFinishInflate.
     */
    private val tipManager = ChatPanelRootView.TipManager(context)
    private val tipsController = NewBulletTipsPanel(tipManager)
    internal lateinit var binding: InMeetingBulletControlBinding
    /**
     * Open by default. The switch click toggles it, and onPanelStateChanged overwrites it with
     * mPanelShow while the new bullet bar is enabled.
     */
    private var newBulletOpen = true
    /**
     * Gates every use of layoutNewBullet. It stays false until
     * updateFastReplyToChatPanelEnable(true).
     */
    private var newBulletEnabled = false
    private var emojiReplyEnabled = false
    private var isImmersiveMode = false
    private var isBulletPanelShow = false
    /**
     * Set from canShowOpenChatBtn and mirrored into the recycler's canShowAllMessage.
     */
    internal var isOpenChat = false
    private val bulletView: BulletContainer
        get() = binding.inMeetingBulletView

    /**
     * colorAnimation and alphaAnimation drive the breathe and fade effects. Only one colour
     * animator reference exists, so starting a breathe on one view stops any breathe on another.
     */
    private var colorAnimation: ValueAnimator? = null
    private var alphaAnimation: ObjectAnimator? = null
    /**
     * These three are the animators isAnimating checks. While any of them runs, width and
     * visibility resets on the new bullet bar are skipped.
     */
    private var newBulletAlphaAnimator: ObjectAnimator? = null
    private var newBulletContentWidthAnimator: ValueAnimator? = null
    private var newBulletSwitchWidthAnimator: ValueAnimator? = null

    override val viewModelType: Int get() {
        return 791421733
    }

    override fun isBulletPanelShow(): Boolean {
        return isBulletPanelShow
    }

    /**
     * Cancels only the three new-bullet animators, so isAnimating does not keep reporting true for
     * a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        newBulletAlphaAnimator?.cancel()
        newBulletContentWidthAnimator?.cancel()
        newBulletSwitchWidthAnimator?.cancel()
    }

    /**
     * Animates the view's background through black, blue, black, blue, black. CHANGE_DURATION
     * spread over four segments gives about 312 ms per colour change. The background must be a
     * GradientDrawable, or the cast in the update listener throws on the first frame.
     */
    private fun startColorAnimation(view: View?) {
        view?.let {
            // In new-bullet mode the target is made visible first, and a ViewHideOnAnimationEnd
            // listener for it is attached below.
            if (newBulletEnabled) {
                it.visibility = VISIBLE
            }
            // The old animator is cancelled before the field is replaced; otherwise it would keep
            // writing colours with no reference left to stop it.
            if (colorAnimation?.isRunning == true) {
                colorAnimation?.cancel()
            }
            colorAnimation = ValueAnimator.ofInt(
                getColor(R.color.tmsdk_iv_bullet_show_color_black), getColor(R.color.tmsdk_iv_bullet_show_color_blue), getColor(R.color.tmsdk_iv_bullet_show_color_black),
                getColor(R.color.tmsdk_iv_bullet_show_color_blue), getColor(R.color.tmsdk_iv_bullet_show_color_black),
            )
            colorAnimation?.apply {
                addUpdateListener { animation ->
                    val background = view.background as GradientDrawable
                    background.setColor(animation.animatedValue as Int)
                }
                // Without ArgbEvaluator, ofInt would interpolate the packed ARGB integers
                // numerically and yield unrelated colours between the keyframes.
                setEvaluator(ArgbEvaluator())
                duration = CHANGE_DURATION
                if (newBulletEnabled) {
                    addListener(ViewHideOnAnimationEnd(view))
                }
                start()
            }
        }
    }

    /**
     * Fades alpha from 1.0 to 0.5 over 3000 ms and leaves the view at 0.5. Only
     * setBulletShow(true) restores full alpha.
     */
    private fun startAlphaAnimation(view: View?) {
        view?.let {
            if (alphaAnimation?.isRunning == true) {
                alphaAnimation?.cancel()
            }
            alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", FRACTION_END, FRACTION_START).setDuration(ALPHA_DURATION)
            alphaAnimation?.start()
        }
    }

    /**
     * Both quick-chat buttons start unclickable after inflation and become clickable in
     * showBulletPanel.
     */
    private fun setBulletClickable(clickable: Boolean) {
        if (clickable) {
            binding.ivQuickChatEmojiUnfold.isClickable = true
            binding.ivQuickChatMsgUnfold.isClickable = true
        } else {
            binding.ivQuickChatEmojiUnfold.isClickable = false
            binding.ivQuickChatMsgUnfold.isClickable = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding comes first; every listener below reads views through it.
        binding = InMeetingBulletControlBinding.bind(this)
        binding.ivBulletShow.setOnClickListener {
            binding.inMeetingBulletView.visibility = VISIBLE
            // INVISIBLE rather than GONE keeps the quick-reply row's space, so the layout does not
            // shift when it is hidden in immersive or new-bullet mode.
            binding.layoutQuickReply.visibility = if (isImmersiveMode || newBulletEnabled) INVISIBLE else VISIBLE
            ViewUtils.setVisible(binding.viewLine, !mEmojiReplyEnable)
            binding.ivQuickReplyCollapse.visibility = if (mEmojiReplyEnable) GONE else VISIBLE
            binding.ivBulletShow.visibility = GONE
            // Restores the unread-message bar to the visibility saved at close. tipsShowStatus
            // starts as GONE, so opening before any close keeps the bar hidden.
            binding.llNewMessageLayout.visibility = tipsShowStatus
            // Set INVISIBLE, not GONE, because onBindWebinarUserTipsChange animates the tips in
            // only from INVISIBLE. The tips can therefore appear only while the panel is open.
            binding.webinarUserTipsLL.visibility = INVISIBLE
            binding.webinarUserTipsLL.animation?.cancel()
            sendToViewModel(5, Variant.ofBoolean(true))
        }

        binding.ivBulletClose.setOnClickListener {
            binding.inMeetingBulletView.visibility = GONE
            binding.layoutQuickReply.visibility = INVISIBLE
            setMaskShow(false)
            binding.viewLine.visibility = GONE
            binding.ivQuickReplyCollapse.visibility = GONE
            binding.webinarUserTipsLL.visibility = GONE
            // The unread bar's visibility is saved before it is hidden, so reopening restores it.
            // For example, a VISIBLE unread tip at close comes back VISIBLE.
            tipsShowStatus = binding.llNewMessageLayout.visibility
            binding.llNewMessageLayout.visibility = GONE
            binding.webinarUserTipsLL.animation?.cancel()
            sendToViewModel(5, Variant.ofBoolean(false))
        }
        binding.ivQuickChatMsgUnfold.setOnClickListener {
            getViewModel().handle(8)
        }

        // 初始化表情气泡
        emojiBubblePopupView = EmojiBubblePopupView(context, this).apply {
            setOnItemClickListener(EmojiSelectListener(this@InMeetingBulletControlView))
        }

        binding.ivQuickChatEmojiUnfold.setOnClickListener {
            getViewModel().handle(10)
        }
        binding.ivQuickReplyCollapse.setOnClickListener {
            hideBulletPanel()
        }
        // bulletListener turns taps on the bullet container into a close click.
        binding.inMeetingBulletView.setListener(bulletListener)
        setBulletClickable(false)

        binding.llNewMessageLayout.setOnClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "click newMessage", null, "unknown_file", "unknown_method", 0)
            getViewModel().handle(422119)
        }

        // Each collector gets its own coroutine. In a single launch, a collector would start only
        // after the previous one returned.
        initFlowEvent()
    }

    private fun initFlowEvent() {
        getViewModelScope().launch {
            collectChatOpen()
        }
        getViewModelScope().launch {
            collectMeetingState()
        }
        getViewModelScope().launch {
            collectChatMessages()
        }
    }

    /**
     * Runs on each updateFastReplyToChatPanelEnable(true). newBulletEnabled is already true at
     * that point, so updateMargins also sets the new bullet views' margins. The old mask container
     * and show button are hidden.
     */
    private fun initNewBulletViews() {
        updateMargins()
        binding.maskContainer.visibility = INVISIBLE
        binding.ivBulletShowRl.visibility = GONE
        binding.layoutNewBullet.tvNewBulletContent.setOnClickListener {
            getViewModel().handle(8)
        }
        binding.layoutNewBullet.ivNewBulletEmoji.setOnClickListener {
            getViewModel().handle(10)
        }
        binding.layoutNewBullet.ivNewBulletSwitch.setOnClickListener {
            // A toggle is ignored while a fade is running. This keeps two fades from fighting over
            // the container's alpha and keeps newBulletOpen in step with the last completed fade.
            if (newBulletAlphaAnimator?.isRunning == true) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "in alpha animation", null, "unknown_file", "unknown_method", 0)
                return@setOnClickListener
            }
            newBulletOpen = !newBulletOpen
            if (newBulletOpen) {
                expandBulletSwitch()
                fadeNewBullet(binding.inMeetingBulletView, true)
                // Opening the bar clears its red dot. onUpdateBulletRedDot shows that dot only
                // while the bar is collapsed.
                ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletRedDot, false)
            } else {
                collapseBulletSwitch()
                fadeNewBullet(binding.inMeetingBulletView, false)
            }
        }
    }

    internal fun updateSwitchIcon() {
        val switchIcon = if (newBulletOpen) {
            R.drawable.tmsdk_wm_chat_new_bullet_switch_open
        } else {
            R.drawable.tmsdk_wm_chat_new_bullet_switch_immersive
        }
        binding.layoutNewBullet.ivNewBulletSwitch.setImageResource(switchIcon)
    }

    /**
     * Grows newBulletRoot from the 40 dp switch width to newBulletStub's measured width over 300
     * ms. For example, at density 3 it animates from 120 px to a 600 px stub. If the stub has not
     * been measured yet, its width is 0 and the target is 0.
     */
    private fun expandBulletSwitch() {
        updateSwitchIcon()
        val switchWidth = toPx(40.toFloat())
        val contentWidth = binding.layoutNewBullet.newBulletStub.measuredWidth.toFloat()
        newBulletSwitchWidthAnimator = ValueAnimator.ofFloat(switchWidth, contentWidth)
        newBulletSwitchWidthAnimator?.apply {
            duration = BULLET_EXPAND_ANIMATE_DURATION.toLong()
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                val newWidth = animation.animatedValue as Float
                val layoutParams = binding.layoutNewBullet.newBulletRoot.layoutParams
                // The layout params are assigned back each frame because assigning them is what
                // requests a new layout; changing width alone would not redraw.
                layoutParams.width = newWidth.toInt()
                binding.layoutNewBullet.newBulletRoot.layoutParams = layoutParams
            }
            addListener(BulletExpandEndListener(this@InMeetingBulletControlView))
            start()
        }
    }

    /**
     * The content, divider and emoji are hidden before shrinking, so only the switch is left
     * inside the narrowing root. The width then goes from the stub width to 40 dp.
     */
    private fun collapseBulletSwitch() {
        binding.layoutNewBullet.tvNewBulletContent.visibility = GONE
        binding.layoutNewBullet.newBulletViewLine.visibility = GONE
        binding.layoutNewBullet.ivNewBulletEmoji.visibility = GONE
        val contentWidth = binding.layoutNewBullet.newBulletStub.measuredWidth.toFloat()
        val switchWidth = toPx(40.toFloat())
        newBulletContentWidthAnimator = ValueAnimator.ofFloat(contentWidth, switchWidth)
        newBulletContentWidthAnimator?.apply {
            duration = BULLET_EXPAND_ANIMATE_DURATION.toLong()
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                val newWidth = animation.animatedValue as Float
                val layoutParams = binding.layoutNewBullet.newBulletRoot.layoutParams
                layoutParams.width = newWidth.toInt()
                binding.layoutNewBullet.newBulletRoot.layoutParams = layoutParams
            }
            addListener(BulletAnimationEndListener(this@InMeetingBulletControlView))
            start()
        }
    }

    /**
     * Runs 300 ms. The view is made visible before a fade-in so the rising alpha can be seen.
     * After a fade-out, visibility is left to NewBulletFadeListener, which gets both show and
     * view.
     */
    private fun fadeNewBullet(view: View, show: Boolean) {
        newBulletAlphaAnimator = if (show) {
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
        }
        if (show) {
            ViewUtils.setVisible(view, true)
        }
        newBulletAlphaAnimator?.apply {
            duration = 300L
            addListener(NewBulletFadeListener(show, view))
            start()
        }
    }

    /**
     * Ignored unless the new bullet bar is enabled. The NewBulletTipsPanel overrides below read
     * tips_show and tips_content from the same map.
     */
    @VMProperty(name = 304259)
    fun showFoldBulletGuidTips(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newBullet:$data", null, "unknown_file", "unknown_method", 0)
        if (newBulletEnabled) {
            tipsController.showTip(data)
        }
    }

    /**
     * Acts only while the new bullet bar is enabled and open. It emits the switch view into the
     * provider's cover flow and returns silently if that flow is not mutable. getBaseActivity()
     * must implement ProviderCallback, or the cast throws.
     */
    @VMProperty(name = 876109)
    fun checkViewIsCovered() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newBullet:$newBulletEnabled, openNewBullet:$newBulletOpen", null, "unknown_file", "unknown_method", 0)
        if (newBulletEnabled && newBulletOpen) {
            val switchView = binding.layoutNewBullet.ivNewBulletSwitch
            val flow: StateFlow<ViewCoverInfo> = ProviderRegistry.Accessor(InMeetingProvider::class.java)
                .get(getBaseActivity() as ProviderCallback)
                .viewCoverFlow()
            @Suppress("UNCHECKED_CAST")
            val coverFlow = flow as? MutableStateFlow<ViewCoverInfo> ?: return
            getViewModelScope().launch {
                coverFlow.emit(ViewCoverInfo(switchView))
            }
        }
    }

    /**
     * Also reached through setCovered. It forwards the covered flag to the view model.
     */
    override fun notifyViewIsCovered(isCovered: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "notifyViewIsCovered:$isCovered", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(344546, Variant.ofBoolean(isCovered))
    }

    /**
     * The flag is stored before initNewBulletViews so that its margin update includes the new
     * views. Passing false only updates the flag and the container; it does not undo listeners or
     * visibilities set earlier.
     */
    @VMProperty(name = 214261)
    fun updateFastReplyToChatPanelEnable(result: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "newBullet:$result", null, "unknown_file", "unknown_method", 0)
        newBulletEnabled = result
        binding.inMeetingBulletView.setNewBullet(newBulletEnabled)
        if (newBulletEnabled == true) {
            initNewBulletViews()
        }
    }

    /**
     * True shows the emoji bubble at the emoji button, and false dismisses it. Both are safe
     * calls, so nothing happens before inflation.
     */
    @VMProperty(name = 164667)
    fun onUpdateEmojiReplyAllowFlag(result: Boolean) {
        emojiReplyEnabled = result
        LoggerHolder.log(6, LogTag.DEFAULT.name, emojiReplyEnabled.toString(), null, "unknown_file", "unknown_method", 0)
        if (emojiReplyEnabled) {
            emojiBubblePopupView?.showAt(binding.ivQuickChatEmojiUnfold)
        } else {
            dismissEmojiBubble()
        }
    }

    /**
     * Same steps as the close button, plus showing ivBulletShow so the user can reopen the panel.
     * It also saves the unread bar's visibility into tipsShowStatus.
     */
    private fun hideBulletPanel() {
        binding.inMeetingBulletView.visibility = GONE
        binding.layoutQuickReply.visibility = INVISIBLE
        setMaskShow(false)
        binding.viewLine.visibility = GONE
        binding.webinarUserTipsLL.visibility = GONE
        binding.ivQuickReplyCollapse.visibility = GONE
        tipsShowStatus = binding.llNewMessageLayout.visibility
        binding.llNewMessageLayout.visibility = GONE
        binding.webinarUserTipsLL.animation?.cancel()
        sendToViewModel(5, Variant.ofBoolean(false))
        binding.ivBulletShow.visibility = VISIBLE
    }

    /**
     * A disabled flag turns mEmojiReplyEnable off. It shows the divider (the inverse of the flag),
     * swaps the emoji icon, and dims the placeholder to 0.5. The collapse arrow appears only when
     * disabled and the emoji button is visible.
     */
    @VMProperty(name = 597017)
    fun onUpdateEmojiReplyIconAndText(value: Variant.Map) {
        val disabled = value.getBoolean("disable")
        this.mEmojiReplyEnable = !disabled
        ViewUtils.setVisible(binding.viewLine, disabled)
        binding.ivQuickChatEmojiUnfold.setImageResource(if (disabled) R.drawable.tmsdk_selector_quick_bullet_disable_emoji_unfold_btn else R.drawable.tmsdk_icon_quick_bullet_emoji_normal)
        binding.ivQuickChatMsgUnfold.text = value.getString("chat_placeholder_text")
        binding.ivQuickChatMsgUnfold.alpha = if (disabled) FRACTION_START else FRACTION_END
        binding.ivQuickReplyCollapse.visibility = if (disabled && ViewUtils.isVisible(binding.ivQuickChatEmojiUnfold)) VISIBLE else GONE
        if (newBulletEnabled) {
            binding.layoutNewBullet.tvNewBulletContent.text = value.getString("chat_placeholder_text")
            binding.layoutNewBullet.tvNewBulletContentFaker.text = value.getString("chat_placeholder_text")
            binding.layoutNewBullet.tvNewBulletContent.alpha = if (disabled) FRACTION_START else FRACTION_END
            ViewUtils.setVisible(binding.layoutNewBullet.tvNewBulletContent, newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.newBulletViewLine, newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmoji, this.mEmojiReplyEnable && newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmojiFaker, this.mEmojiReplyEnable)
            // The root's width is reset to WRAP_CONTENT only when no new-bullet animator runs, so
            // an expand or collapse in progress keeps control of the width.
            if (!isAnimating()) {
                binding.layoutNewBullet.newBulletRoot.layoutParams = binding.layoutNewBullet.newBulletRoot.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Entering immersive mode hides the mask. updateImmersiveState then recomputes visibilities
     * and dismisses the emoji bubble.
     */
    override fun onImmersiveModeChanged(isImmersive: Boolean) {
        isImmersiveMode = isImmersive
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onImmersiveModeChanged $isImmersiveMode", null, "unknown_file", "unknown_method", 0)
        if (isImmersiveMode) {
            setMaskShow(false)
        }
        updateImmersiveState()
    }

    override fun setBulletControllerTranslation(translationY: Int) {
        ViewUtils.setTranslationY(binding.bulletController, translationY)
    }

    private fun updateImmersiveState() {
        refreshItemVisibility()
        if (isImmersiveMode) {
            dismissEmojiBubble()
        }
    }

    /**
     * Uses the last orientation seen in onConfigurationChanged, which starts as portrait. The new
     * bullet views get margins only once newBulletEnabled is true.
     */
    private fun updateMargins() {
        val dimensionPixelSize = if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_left)
        } else {
            resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_left_landscape)
        }
        ViewUtils.setHorizontalMargin(binding.layoutQuickReply, dimensionPixelSize)
        ViewUtils.setHorizontalMargin(binding.webinarUserTipsLL, dimensionPixelSize)
        ViewUtils.setHorizontalMargin(binding.llNewMessageLayout, dimensionPixelSize)
        if (newBulletEnabled) {
            ViewUtils.setHorizontalMargin(binding.layoutNewBullet.newBulletRoot, dimensionPixelSize)
            ViewUtils.setHorizontalMargin(binding.layoutNewBullet.newBulletStub, dimensionPixelSize)
        }
    }

    /**
     * Only ACTION_DOWN is examined. The inside check runs before dispatch, so it uses the
     * container's visibility at the moment of the touch. A down that no child consumed and that
     * falls outside the container counts as an outside tap.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val isTouchInTable = ViewUtils.isVisible(bulletView) && isTouchViewInside(bulletView, ev.rawX, ev.rawY)

            val handled = super.dispatchTouchEvent(ev)

            if (!handled && !isTouchInTable) {
                onTouchOutside()
            }
            return handled
        }
        return super.dispatchTouchEvent(ev)
    }

    /** 判断点是否与View有交集，范围大小根据OUT_SIDE_PADDING控制在各个方向扩大交互区域 */
    private fun isTouchViewInside(view: View, x: Float, y: Float): Boolean {
        // 获取View的绝对位置
        val location = IntArray(2)
        // Screen coordinates match MotionEvent raw coordinates, which are also screen-based.
        view.getLocationOnScreen(location)

        // The box is shifted 5 dp up and left, then 10 dp is added to width and height, giving 5
        // dp of slack on every side. For example, at density 2 a view at x=100 with width 200
        // gives left 90 and right 310.
        val left = location[0] - DensityUtil.dpToPx(OUT_SIDE_PADDING.toFloat())
        val top = location[1].toFloat() - DensityUtil.dpToPx(OUT_SIDE_PADDING.toFloat())
        val right = view.measuredWidth + left + DensityUtil.dpToPx(10f)
        val bottom = view.measuredHeight + top + DensityUtil.dpToPx(10f)

        // 判断点是否在View范围内
        return top <= y && y <= bottom && x >= left && x <= right
    }

    /**
     * Dismisses the emoji bubble and clears the mask. It is reached only from dispatchTouchEvent.
     */
    private fun onTouchOutside() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onTouchOutside", null, "unknown_file", "unknown_method", 0)
        dismissEmojiBubble()
        setMaskShow(false)
    }

    /**
     * Once bulletController has a non-zero size, the offsetToAbove extension converts the offset.
     * Before layout, its bottom margin is subtracted instead, or 0 if it has no margin params. For
     * example, offset 300 with bottomMargin 40 gives 260.
     */
    private fun computeBottomOffset(offset: Int): Int {
        val bottomOffset = binding.bulletController.takeIf { it.width != 0 && it.height != 0 }?.let {
            it.offsetToAbove(offset)
        } ?: (offset - (binding.bulletController.getMarginParams()?.bottomMargin ?: 0))
        return bottomOffset
    }

    override fun setBulletBottomOffset(offset: Int) {
        val result = computeBottomOffset(offset)
        binding.bulletRootLayout.offsetToAbove(result)
    }

    /**
     * The FrameLayout constructor may call this before layoutSuppressed's initializer runs. The
     * JVM default false then equals the initial value, so layout requests still go through.
     */
    override fun requestLayout() {
        if (!layoutSuppressed) {
            super.requestLayout()
        }
    }

    // 标记是否suppressed
    internal var layoutSuppressed = false

    /** 设置弹幕开关展示与否 */
    private fun setBulletShow(isShow: Boolean) {
        // true cancels the fade and restores full alpha. false stops the colour breathe and starts
        // the 3 s fade down to 0.5.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setBulletShow isShow $isShow ", null, "unknown_file", "unknown_method", 0)
        val viewToAnimate = binding.ivBulletShow
        if (isShow) {
            alphaAnimation?.cancel()
            viewToAnimate.alpha = FRACTION_END
        } else {
            if (colorAnimation?.isRunning == true) {
                colorAnimation?.cancel()
            }
            startAlphaAnimation(viewToAnimate)
        }
    }

    /**
     * Cancelling the fade leaves alpha at whatever value it had reached. The colour breathe
     * restarts only when the show button is visible.
     */
    private fun updateBreathAnimation() {
        if (alphaAnimation?.isRunning == true) {
            alphaAnimation?.cancel()
        }
        val view = binding.ivBulletShow
        if (view.visibility == VISIBLE) {
            if (colorAnimation?.isRunning == true) {
                colorAnimation?.cancel()
            }
            startColorAnimation(view)
        }
    }

    /**
     * Runs after updateBreathAnimation in onBreathe. Because the colour animator is shared, a
     * collapsed new bullet bar takes over the breathe from ivBulletShow.
     */
    private fun startBreatheIfClosed() {
        if (!newBulletEnabled) return
        if (newBulletOpen == false) {
            if (colorAnimation?.isRunning == true) {
                colorAnimation?.cancel()
            }
            val view = binding.layoutNewBullet.newBulletBreatheView
            startColorAnimation(view)
        }
    }

    /**
     * Immersive mode always forces the mask off. The mask uses INVISIBLE to keep its space, while
     * the close icon uses GONE. refreshBulletMask then applies the new-bullet overrides.
     */
    fun setMaskShow(isShow: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setMaskVisible:$isShow", null, "unknown_file", "unknown_method", 0)
        val maskVisible = if (isImmersiveMode) false else isShow

        val closeIconVisible = maskVisible
        binding.ivBulletClose.visibility = if (closeIconVisible) VISIBLE else GONE

        binding.viewBulletMask.visibility = if (maskVisible) VISIBLE else INVISIBLE

        refreshBulletMask()
    }

    /**
     * A value of 0 hides the control, and any other value shows it.
     */
    override fun setBulletControlVisible(visible: Int) {
        binding.bulletControlView.visibility = if (visible == 0) GONE else VISIBLE
    }

    override fun isBulletContainerShown(): Boolean {
        return ViewUtils.isVisible(bulletView)
    }

    /**
     * The padding is how far the container is below its full fixed height. For example, a maximum
     * of 400, a current height of 250 and a root top of 900 return 750, the top the container
     * would have at full height.
     */
    override fun getBulletMaxTop(): Int {
        val bulletMaxTopPadding = run {
            val bulletHeight = bulletView.height
            val bulletMaxHeight = resources.getDimensionPixelSize(R.dimen.tmsdk_inmeeting_bullet_height)
            // 弹幕说话区域固定的高度
            val padding = bulletMaxHeight - bulletHeight
            padding
        }
        return binding.bulletRootLayout.top - bulletMaxTopPadding
    }

    // The meeting screen's bullet-provider calls (through the float container), met to this panel's
    // members of the same meaning.
    override fun setBottomMargin(margin: Int) = ViewUtils.setBottomMargin(binding.bulletController, margin)

    override fun setBulletBottom(bottom: Int) = setBulletBottomOffset(bottom)

    override fun isBulletTopEnabled() = isBulletContainerShown()

    /**
     * Active maps directly onto immersive mode. It hides the quick-reply buttons, the mask and the
     * emoji bubble through onImmersiveModeChanged.
     */
    override fun setActive(active: Boolean) = onImmersiveModeChanged(active)

    override fun onVisibilityChanged(visibility: Int) = setBulletControlVisible(visibility)

    override fun isInteracting() = isBulletPanelShow()

    override fun setCovered(covered: Boolean) = notifyViewIsCovered(covered)

    override fun onMeetingExit() = dismissEmojiBubble()

    override fun onMediaRoomJoined() = showBulletPanel()

    /**
     * In new-bullet mode the mask is forced INVISIBLE before its visibility is read, so the
     * container's fixed height is then always off. The container's visibility follows
     * newBulletOpen.
     */
    internal fun refreshBulletMask() {
        if (newBulletEnabled) {
            binding.viewBulletMask.visibility = INVISIBLE
            binding.closeContainer.visibility = GONE
        }
        bulletView.setFixedHeight(ViewUtils.isVisible(binding.viewBulletMask))
        if (newBulletEnabled) {
            ViewUtils.setVisible(bulletView, newBulletOpen == true)
        }
    }

    /**
     * Orientation and keyboard are recorded before updateMargins reads mOrientation. The mask
     * width is reloaded because its dimension can differ per configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            mOrientation = it.orientation
            keyboardType = it.keyboard
        }

        val padding = resources.getDimensionPixelOffset(R.dimen.tmsdk_inmeeting_bullet_mask_width)
        binding.viewBulletMask.layoutParams.width = padding

        updateMargins()
    }

    /**
     * This is the only place that makes the quick-chat buttons clickable.
     */
    override fun showBulletPanel() {
        visibility = VISIBLE
        setBulletClickable(true)
    }

    override fun dismissEmojiBubble() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dismissEmojiBubble $emojiReplyEnabled", null, "unknown_file", "unknown_method", 0)
        emojiBubblePopupView?.dismiss()
    }

    private var emojiBubblePopupView: EmojiBubblePopupView? = null

    /**
     * The webinar flag is passed through every time. Placeholder texts are updated only while
     * emoji reply is enabled.
     */
    @VMProperty(name = 451877)
    fun onUpdateTips(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateTips $newValue", null, "unknown_file", "unknown_method", 0)
        val isW = newValue.getBoolean("is_meeting_webinar")
        bulletView.setIsWebinar(isW)
        if (mEmojiReplyEnable) {
            val tips = newValue.getString("chat_placeholder_text")
            binding.ivQuickChatMsgUnfold.text = tips
            if (newBulletEnabled) {
                binding.layoutNewBullet.tvNewBulletContent.text = tips
                binding.layoutNewBullet.tvNewBulletContentFaker.text = tips
            }
        }
    }

    /**
     * The value is only logged; any call restarts the breathe effects.
     */
    @VMProperty(name = 167149)
    fun onBreathe(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toString(), null, "unknown_file", "unknown_method", 0)
        updateBreathAnimation()
        startBreatheIfClosed()
    }

    @VMProperty(name = 607252)
    fun onPaneItemUIChanged(newValue: Variant.Map) {
        setBulletPanelItemVisible(newValue)
    }

    /**
     * mPanelShow, mEmojiReplyShow, mBulletSwitcherShow and mChatShow all start true. They are read
     * together by refreshItemVisibility.
     */
    private var mPanelShow = true

    internal var mEmojiReplyEnable = true

    private var mEmojiReplyShow: Boolean = true

    private var mBulletSwitcherShow: Boolean = true

    private var mChatShow: Boolean = true

    private fun setBulletPanelItemVisible(newValue: Variant.Map) {
        mEmojiReplyShow = newValue.getBoolean("is_show_emoji")
        mChatShow = newValue.getBoolean("is_show_chat")
        refreshItemVisibility()
    }

    /**
     * For example, with mPanelShow false and mBulletSwitcherShow true, the show button appears and
     * the quick-reply row goes INVISIBLE. Emoji and chat buttons need the panel shown and
     * immersive mode off.
     */
    private fun refreshItemVisibility() {
        val showEmojiReply = mPanelShow && mEmojiReplyShow && !isImmersiveMode
        ViewUtils.setVisible(binding.ivQuickChatEmojiUnfold, showEmojiReply)

        val showChat = mPanelShow && mChatShow && !isImmersiveMode
        ViewUtils.setVisible(binding.ivQuickChatMsgUnfold, showChat)

        val showQuickReplyCollapse = showChat && !mEmojiReplyEnable
        ViewUtils.setVisible(binding.ivQuickReplyCollapse, showQuickReplyCollapse)

        val showBulletSwitch = !mPanelShow && mBulletSwitcherShow
        ViewUtils.setVisible(binding.ivBulletShow, showBulletSwitch)

        val showQuickReply = !isImmersiveMode && !showBulletSwitch && !newBulletEnabled
        binding.layoutQuickReply.visibility = if (showQuickReply) VISIBLE else INVISIBLE

        // Skipped while animating, so an expand, collapse or fade is not overridden. Those views
        // catch up on the next refresh.
        if (newBulletEnabled && !isAnimating()) {
            // 快速回复容器固定不可见
            binding.layoutQuickReply.visibility = INVISIBLE
            // 如果非沉浸式模式下想要显示，沉浸式模式下需要输入框关闭，且开关选项开启
            val newBulletShow = (!isImmersiveMode || !newBulletOpen) && mBulletSwitcherShow
            ViewUtils.setVisible(binding.layoutNewBullet.newBulletRoot, newBulletShow)
            ViewUtils.setVisible(binding.layoutNewBullet.tvNewBulletContent, newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.newBulletViewLine, newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmoji, mEmojiReplyEnable && newBulletOpen == true)
            ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmojiFaker, mEmojiReplyEnable)
            ViewUtils.setVisible(binding.inMeetingBulletView, newBulletOpen == true)
            updateSwitchIcon()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ivBulletShow:$showBulletSwitch, mPanelShow:$mPanelShow, mBulletSwitcherShow:$mBulletSwitcherShow, showChat:$showChat, mEmojiReplyEnable:$mEmojiReplyEnable", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * True while any of the three new-bullet animators is running. Animators that were never
     * created count as not running.
     */
    private fun isAnimating(): Boolean {
        return newBulletAlphaAnimator?.isRunning == true || newBulletContentWidthAnimator?.isRunning == true || newBulletSwitchWidthAnimator?.isRunning == true
    }

    @VMProperty(name = 180506)
    fun onPanelStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onPanelStateChanged $newValue", null, "unknown_file", "unknown_method", 0)
        // 关闭弹幕panel后也需要清除mask
        val localMask = newValue.getBoolean("show_bulletmsg_panel") && !newValue.getBoolean("is_immersive")
        bulletView.onImmersiveModeChanged(newValue.getBoolean("is_immersive"))
        if (!localMask) setMaskShow(localMask)

        // mPanelShow is stored before setBulletPanelItemVisible so that its refresh already sees
        // the new panel state.
        mPanelShow = newValue.getBoolean("show_bulletmsg_panel")
        setBulletPanelItemVisible(newValue)

        if (mPanelShow) bulletView.visibility = VISIBLE else bulletView.visibility = GONE

        refreshItemVisibility()
        // refreshItemVisibility ran before newBulletOpen was updated. The lines below therefore
        // set the content, divider, emoji and width from the new value directly, with no
        // animation.
        if (newBulletEnabled) {
            newBulletOpen = mPanelShow
            if (newBulletOpen) {
                binding.layoutNewBullet.tvNewBulletContent.visibility = VISIBLE
                binding.layoutNewBullet.newBulletViewLine.visibility = VISIBLE
                ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmoji, mEmojiReplyEnable)
                ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletEmojiFaker, mEmojiReplyEnable)
                binding.layoutNewBullet.newBulletRoot.layoutParams = binding.layoutNewBullet.newBulletRoot.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                binding.layoutNewBullet.tvNewBulletContent.visibility = GONE
                binding.layoutNewBullet.newBulletViewLine.visibility = GONE
                binding.layoutNewBullet.ivNewBulletEmoji.visibility = GONE
            }
            updateSwitchIcon()
        }
    }

    @VMProperty(name = 326933)
    fun onBulletStateChanged(newValue: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBulletStateChanged $newValue", null, "unknown_file", "unknown_method", 0)
        // Controls both the old show button and whether the new bullet bar may show.
        mBulletSwitcherShow = newValue
        refreshItemVisibility()
    }

    @VMProperty(name = 1059238)
    fun onFoldStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onFoldStateChanged $newValue", null, "unknown_file", "unknown_method", 0)
        // show_unfold_btn true restores the show button's alpha, and false starts its slow fade.
        setBulletShow(newValue.getBoolean("show_unfold_btn"))
    }

    @VMProperty(name = 405179)
    fun onFilterMsgList() {
        // The container's current message list is sent back to the view model.
        val list = binding.inMeetingBulletView.getMsgList()
        getViewModel().handle(19, list)
    }

    @VMProperty(name = 815108)
    fun onMsgItemChanged(newValue: Variant.Map) {
        binding.inMeetingBulletView.onMsgItemChanged(newValue)
    }

    @VMProperty(name = 798178)
    fun onBindWebinarWelcomeWording(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.inMeetingBulletView.bindData(data)
    }

    /** binding webinar user tips hide */
    @VMProperty(name = 711056)
    fun onBindWebinarUserTipsHidden() {
        // GONE means the panel is closed and is left alone. Any other state becomes INVISIBLE,
        // which lets the next tips change animate in again.
        if (binding.webinarUserTipsLL.visibility != GONE) {
            binding.webinarUserTipsLL.visibility = INVISIBLE
            binding.webinarUserTipsLL.animation?.cancel()
        }
    }


    @VMProperty(name = 502618)
    fun onBindWebinarUserTipsChange(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)

        // The field is in seconds. For example, 3 becomes 3000 ms, and 0 keeps the animation
        // resource's own duration.
        val duration = data.getInt("InMeetingBulletAnimatableTextItemFields_kIntegerAnimatableTime") * 1000

        // The text is rebound on every change, but the slide-in runs only when the tips are
        // INVISIBLE, not when already shown.
        bindWebinarSender(data)

        if (binding.webinarUserTipsLL.visibility == INVISIBLE) {
            binding.webinarUserTipsLL.visibility = VISIBLE

            val animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_user_tips_bullet_slide_in_from_left)
            if (duration != 0) {
                animation.duration = duration.toLong()
            }

            // fillAfter keeps the slide's end transform applied after the animation finishes.
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.webinarUserTipsLL.startAnimation(animation)
        }
    }


    private fun bindWebinarSender(map: Variant.Map) {
        binding.tvSender.text = map.getString("InMeetingBulletAnimatableTextItemFields_kStringNickname")
        // An empty nickname hides the sender view, so only the tip text shows.
        if (binding.tvSender.text.isEmpty()) {
            binding.tvSender.visibility = GONE
        } else {
            binding.tvSender.visibility = VISIBLE
        }
        binding.tvAllContent.text = map.getString("InMeetingBulletAnimatableTextItemFields_kStringTip")
    }

    @VMProperty(name = 590483)
    fun onUpdatePrivateChatAuthority(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, newValue.toString(), null, "unknown_file", "unknown_method", 0)
        // Visibilities are recomputed only when chat is neither host-only nor forbidden; otherwise
        // nothing changes.
        if (!newValue.getBoolean("allow_chat_only_host") && !newValue.getBoolean("is_forbid_chat")) {
            refreshItemVisibility()
        }
    }

    @VMProperty(name = 223157)
    fun onUpdateBulletRedDot(isShow: Boolean) {
        // The old red dot can show only while the show button is visible. The new bar's dot shows
        // only while the bar is collapsed.
        binding.ivBulletShowRedDot.visibility = if (isShow) {
            if (binding.ivBulletShow.visibility == VISIBLE) VISIBLE else GONE
        } else GONE
        if (newBulletEnabled) {
            ViewUtils.setVisible(binding.layoutNewBullet.ivNewBulletRedDot, !newBulletOpen && isShow)
        }
    }

    @VMProperty(name = 1095526)
    fun onUpdateUnreadMsg(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUpdateUnreadMsg : $data", null, "unknown_file", "unknown_method", 0)
        val count = data.get("InMeetingBulletBulletUnreadMsgShowFields_kIntegerUnreadMsgCount").asInt()
        // A positive count shows the unread bar with its tip text. Zero or a negative count hides
        // it.
        if (count > 0) {
            binding.llNewMessageLayout.visibility = VISIBLE
            binding.txNewMessage.text = data.get("InMeetingBulletBulletUnreadMsgShowFields_kStringUnreadMsgTips").asString()
        } else {
            binding.llNewMessageLayout.visibility = GONE
        }
    }

    @VMProperty(name = 849663)
    fun onScrollToEnd() {
        // Expects the container to hold a BulletRecyclerView with id webinarBulletView; the lookup
        // result is used without a null check. The view model is told afterward that the list is
        // at its end.
        binding.inMeetingBulletView.findViewById<BulletRecyclerView>(R.id.webinarBulletView).scrollToBottom()
        getViewModel().handle(362725, Variant.ofBoolean(true))
    }

    @VMProperty(name = 543538)
    fun canShowOpenChatBtn(canOpenChat: Boolean) {
        isOpenChat = canOpenChat
        binding.inMeetingBulletView.findViewById<BulletRecyclerView>(R.id.webinarBulletView).canShowAllMessage = canOpenChat
    }

    @VMProperty(name = 547576)
    fun onDocEditStateChanged(state: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "state = $state", null, "unknown_file", "unknown_method", 0)
        // The whole control is hidden while a document is being edited.
        ViewUtils.setVisible(binding.bulletControlView, !state)
    }

    /**
     * Holds the unread bar's visibility saved by close or hide, and restored when the show button
     * is clicked.
     */
    private var tipsShowStatus = GONE

    // The pending state that BulletControlListener sets on a fold; nothing in the tree reports a fold or shows this state.
    private var pendingVisible = false

    internal fun setPendingVisible(visible: Boolean) {
        pendingVisible = visible
    }

    /**
     * Starts as portrait whatever the real orientation is, and changes only in
     * onConfigurationChanged.
     */
    private var mOrientation = Configuration.ORIENTATION_PORTRAIT
    private var keyboardType = Configuration.KEYBOARD_NOKEYS


    private val bulletListener = object : BulletListener {
        override val control = BulletControlListener(this@InMeetingBulletControlView)

        // A tap on the bullet view performs a click on the close button, so it runs the exact
        // close path, including the view-model notification.
        override fun bulletViewOnClick() {
            binding.ivBulletClose.performClick()
        }
    }

    /**
     * Does nothing if no view model is attached.
     */
    override fun onAction() {
        if (isViewModelAttached()) getViewModel().handle(11)
    }

    /**
     * This guard lets the click handlers notify the view model without checking whether one is
     * attached.
     */
    internal fun sendToViewModel(resId: Int, data: Variant.Primitive) {
        if (isViewModelAttached()) getViewModel().handle(resId, data)
    }

    /**
     * Anchors the new bullet guide bubble above the switch. It is shown only when tips_show is
     * true and uses tips_content in black, and its dismissal is reported to the view model.
     */
    private inner class NewBulletTipsPanel(manager: ChatPanelRootView.TipManager) : ChatPanelRootView.BubbleTip(manager, Gravity.TOP) {
        override fun getAnchorView(): View = binding.layoutNewBullet.newBulletSwitchAnchorView

        override fun shouldShow(data: Variant.Map): Boolean {
            return data.getBoolean("tips_show")
        }

        override fun bindBubble(data: Variant.Map, bubble: ArrowTipsBubbleToolbar) {
            bubble.textColor = ResourcesCompat.getColor(context.resources, android.R.color.black, null)
            bubble.text = data.getString("tips_content")
        }

        override fun onDismissed() {
            getViewModel().handle(236670)
        }
    }
}
