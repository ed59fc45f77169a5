/*
 * Hosts the in-meeting chat panel's top bar, notice banner, top notify bar, chat-key error strip
 * and bubble tips, and bridges them to a stateful view model. View-model properties arrive through
 * the @VMProperty methods, which update views and record some values in stateMap so bindState can
 * reapply them later. User actions and EventBus events go back through getViewModel().handle with
 * numeric commands, and some properties are forwarded as events into MeetingFlows. Bubble tips
 * share one TipManager queue so only its head tip is positioned and shown. EventBus registration
 * follows view-model attach and detach, and panel dismissal clears the tips and chat view caches.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.chat.binding.ChatMainPanelBinding
import com.tencent.wemeet.module.chat.view.util.ChatViewUtil
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.base.widget.meeting.SlideResult
import com.tencent.wemeet.sdk.event.MeetingFilePreviewResultEvent
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatFullScreenEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatDismissEvent as ConnectionManager
import com.tencent.wemeet.sdk.meeting.inmeeting.HalfScreenEnableEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Root layout of the chat panel: it inflates ChatMainPanelBinding into itself and acts as both an
 * MVVM stateful view and a bottom-sheet panel, exposing its close and full buttons to the sheet.
 */
@WemeetModule(name = "chat")
class ChatPanelRootView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    RelativeLayout(ctx, attrs, style), MVVMStatefulView, BottomSheetPanel {

    /**
     * Implemented by a component that can supply the message list panel, which may be absent.
     */
    interface MessageListHost {
        val messageListProvider: MessageListPanel?
    }

    /**
     * Message list contract: content listeners receive text and visibility through ContentSink,
     * and clearContent resets it.
     */
    interface MessageListPanel : PanelFinder {

        fun addContentListener(listener: ContentSink)

        fun clearContent()

        interface ContentSink {
            fun setContent(content: String?)
            fun setVisible(visible: Boolean)
        }
    }

    /**
     * Input area contract; rotate callbacks go to a RotateListener such as this view's
     * RotateChangeListener.
     */
    interface InputPanel : PanelFinder {

        fun addRotateListener(listener: RotateListener)

        fun setRotation(rotation: Int)

        fun onRotateChanged()

        /**
         * Ticks arrive while a rotation is in progress and onRotateEnd arrives once it finishes.
         */
        interface RotateListener {
            fun onRotateTick()
            fun onRotateEnd()
        }
    }

    /**
     * Lets a panel component find the callback of the ChatPanelRootView that contains a given
     * view.
     */
    interface PanelFinder {

        /**
         * Walks up from the view with findPanel; yields null when no enclosing chat panel exists
         * or it has no callback set.
         */
        fun findPanelFrom(view: View): Callback? = findPanel(view)?.callback
    }

    /**
     * Set by the owner through setCallback; in this file only onCloseRequest is invoked, from the
     * setting button.
     */
    interface Callback {
        fun onCloseRequest()
        fun onInfo(info: Variant.Map)
        fun onHide()
    }

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(1047555906)

    /**
     * Inflating with this as parent adds the layout's views directly to this RelativeLayout during
     * construction.
     */
    private val binding = ChatMainPanelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * One tip queue shared by the notice and setting bubbles, so at most one of them is placed at
     * a time.
     */
    private val tipManager = TipManager(context)
    private val noticeTip = NoticeTip(tipManager)
    private val settingTip = SettingsTip(tipManager)
    private val chatKeyErrorPart = ChatKeyErrorPart()
    private val topNotifyPart = TopNotifyPart()
    private val rotateListener = RotateChangeListener()
    /**
     * Last value passed to updateSplitButton, kept so onConfigurationChanged can rebuild the
     * button for the new window state.
     */
    private var splitEnabled = false
    /**
     * Cache of the title, setting-button and notice-button values that bindState reapplies to the
     * top bar.
     */
    private val stateMap = Variant.newMap()
    /**
     * True between onShowTopNotice and onDismissTopNotice; the visibility updates read it so the
     * notice only reappears while one is active.
     */
    private var topNoticeVisible = false

    /**
     * Cleared on detach, so a reattached view needs setCallback again before the setting button
     * does anything.
     */
    private var callback: Callback? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Seeds the rotate listener so landscape-only events are gated correctly before any
        // configuration change arrives.
        rotateListener.setOrientation(resources.configuration.orientation)
        binding.chatTopBar.noticeButton.setOnClickListener { getViewModel().handle(861167) }
        binding.chatTopBar.settingButton.setOnClickListener { callback?.onCloseRequest() }
        binding.chatContent.setRotateChangeToastEntry(rotateListener)
        // The divider under the top bar shows only in portrait; INVISIBLE keeps its space in
        // landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.chatTopLine.visibility = View.VISIBLE
        } else {
            binding.chatTopLine.visibility = View.INVISIBLE
        }
        // Pads the top bar, notice and notify bar for the activity's notch; repeated on every
        // configuration change.
        setNotchPadding(
            getActivity(), binding.chatTopBar, binding.chatTopNotice, binding.chatTopNotify.root
        )
    }

    /**
     * Hides the top notice in landscape when visible is true, and otherwise shows it only if a
     * notice is active; in portrait the flag alone decides, e.g. landscape with visible=false and
     * an active notice shows it.
     */
    fun updateTopNoticeVisibility(visible: Boolean) {
        val show = isPortrait || !visible
        ViewUtils.setVisible(binding.chatTopNotice, show && topNoticeVisible)
    }

    /**
     * Shows the split button only when enabled on a pad that supports split on expanded windows;
     * the icon reflects whether the activity is already in multi-window mode.
     */
    fun updateSplitButton(enabled: Boolean) {
        splitEnabled = enabled
        if (enabled && DeviceUtil.isPad() && SplitWindowManager.isSplitSupportedOnExpanded()) {
            binding.chatTopBar.splitButton.let {
                ViewUtils.setVisible(it, true)
                it.setImageResource(
                    if (getActivity().isInMultiWindowMode) R.drawable.tmsdk_split_btn_full
                    else R.drawable.tmsdk_split_btn_half
                )
                // Split is available in landscape or in a portrait window; availability picks one
                // of two tints and is sent to the view model on click.
                val isAvailable = SplitWindowManager
                    .run { isLandscape() || isPortraitWindow() }
                if (isAvailable) {
                    it.setColorFilter(Color.parseColor("#4E5461"))
                } else {
                    it.setColorFilter(Color.parseColor("#B0B6C3"))
                }
                // The listener captures isAvailable from this call, so the value is stale until
                // updateSplitButton runs again.
                binding.chatTopBar.splitButton.setOnClickListener {
                    if (isViewModelAttached) {
                        getViewModel().handle(
                            983979,
                            Variant.ofMap("is_enabled" to isAvailable)
                        )
                    }
                }
            }
        } else {
            ViewUtils.setVisible(binding.chatTopBar.splitButton, false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the owner's callback so the detached view no longer reaches it.
        callback = null
    }

    /**
     * Marks the view model visible and subscribes to EventBus; the isRegistered check prevents a
     * duplicate registration.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        vm.setVisible(true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Mirrors onViewModelAttached so no events are delivered after the view model goes away.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * These subscribers run on the main thread and forward the bus event to the view model as a
     * command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChatFullScreen(e: ChatFullScreenEvent) {
        getViewModel().handle(773380)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomDialogSlideBarEvent(event: SlideResult) {

        getViewModel().handle(204038, Variant.ofInt(event.slideResult))
    }

    /**
     * Handles only result events of type 102; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAfterMeetingFileShareResult(event: MeetingFilePreviewResultEvent) {
        if (event.eventType == 102) {

            if (BaseSDKContext.isFeatureEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "chat panel view meeting file share event:$event", null,
                    "unknown_file", "unknown_method", 0
                )
            }

            // Sends the previewed file's path to the view model from its coroutine scope, tagged
            // with the share source value 25.
            getViewModelScope().launch {
                getViewModel().handle(
                    689907,
                    Variant.newMap().apply {
                        set("share_from", 25)
                        set("src_file_path", event.filePath)
                    }
                )
            }
        }
    }

    /**
     * Rebroadcasts the half-screen flag; emit is a suspend call, so it runs in the view-model
     * coroutine scope.
     */
    @VMProperty(name = 1042538)
    fun onHalfScreenEnable(isHalfScreenEnable: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "onHalfScreenEnable:$isHalfScreenEnable", null,
            "unknown_file", "unknown_method", 0
        )
        getViewModelScope().launch {
            MeetingFlows.halfScreenFlow()
                .emit(HalfScreenEnableEvent(isHalfScreenEnable))
        }
    }

    /**
     * Refreshes orientation-dependent state: rotate gating, divider, notch padding and split
     * button.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rotateListener.setOrientation(newConfig.orientation)

        // In portrait the top notice comes back if one is active; landscape leaves its current
        // visibility unchanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.chatTopLine.visibility = View.VISIBLE
            ViewUtils.setVisible(binding.chatTopNotice, topNoticeVisible)
        } else {
            binding.chatTopLine.visibility = View.INVISIBLE
        }
        setNotchPadding(
            getActivity(), binding.chatTopBar, binding.chatTopNotice, binding.chatTopNotify.root
        )
        // Rebuilds the split button because its icon, tint and captured availability depend on
        // window mode and orientation.
        updateSplitButton(splitEnabled)
    }

    /**
     * Releases every queued bubble before clearing the chat view caches.
     */
    override fun onPanelDismissed() {
        super.onPanelDismissed()
        tipManager.clear()
        release()
    }

    /**
     * Each layout pass re-checks the head tip's anchor; it is re-shown only if the anchor's
     * on-screen rect moved.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        tipManager.refreshCurrentTip()
    }

    /**
     * Runs ChatViewUtil.clearAll on a fresh main-thread scope, independent of whether the view
     * model is still attached.
     */
    private fun release() {
        MainScope().launch {
            ChatViewUtil.clearAll()
        }
    }

    /**
     * Sets the notice button's accessibility text from the stateless init data and caches it in
     * stateMap.
     */
    override fun onStatelessInit(map: Variant.Map) {
        super.onStatelessInit(map)
        binding.chatTopBar.noticeButton.contentDescription = map.getString("abt_notice_btn")
        stateMap.set("abt_notice_btn", map.getString("abt_notice_btn"))
    }

    /**
     * Each of these property handlers applies the value and records it in stateMap for bindState.
     */
    @VMProperty(name = 799514)
    fun onUpdateTitle(title: String) {
        binding.chatTopBar.setTitleText(title)
        stateMap.set("title", title)
    }

    @VMProperty(name = 858501)
    fun onUpdateUiData(data: Variant.Map) {
        chatKeyErrorPart.updateKeyErrorTexts(data)
    }

    @VMProperty(name = 1085649)
    fun onShowTopNotify(data: Variant.Map) {
        topNotifyPart.showTopNotify(data)
    }

    @VMProperty(name = 116346)
    fun onUpdateSettingEnable(enable: Boolean) {
        ViewUtils.setVisible(binding.chatTopBar.settingButton, enable)
        stateMap.set("setting_enable", enable)
    }

    /**
     * Reads the enable and red-dot flags from the panel map, applies both to the notice button and
     * caches them.
     */
    @VMProperty(name = 924397)
    fun onUpdateNoticeButton(panel: Variant.Map) {
        val btnEnable =
            panel.getBoolean("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnEnable")
        val hasRed =
            panel.getBoolean("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnShowRedDot")
        binding.chatTopBar.setNoticeRedDot(hasRed)
        ViewUtils.setVisible(binding.chatTopBar.noticeButton, btnEnable)
        stateMap.set("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnEnable", btnEnable)
        stateMap.set("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnShowRedDot", hasRed)
    }

    /**
     * Strip shown over the chat content while the chat key is not ready, offering retry and close
     * actions.
     */
    private inner class ChatKeyErrorPart : View.OnClickListener {

        private var errorMessage: String? = null
        private var retryTitle: String? = null
        private var view: View? = null

        /**
         * Idempotent: a second call while the strip exists does nothing, so texts updated later
         * are not applied to it.
         */
        fun show() {
            if (view != null) {
                return
            }
            // Inflating with this panel as parent but without attaching yields RelativeLayout
            // params, which the cast below needs before addRule.
            view = LayoutInflater.from(context).inflate(
                com.tencent.wemeet.module.chat.R.layout.tmsdk_chat_main_panel_part_chat_key_error,
                this@ChatPanelRootView,
                false
            ).apply {
                findViewById<TextView>(com.tencent.wemeet.module.chat.R.id.chatKeyErrorTitle).text = errorMessage
                findViewById<View>(com.tencent.wemeet.module.chat.R.id.chatKeyErrorClose)
                    .setOnClickListener(this@ChatKeyErrorPart)
                findViewById<TextView>(com.tencent.wemeet.module.chat.R.id.chatKeyErrorRetry).apply {
                    text = retryTitle
                    setOnClickListener(this@ChatKeyErrorPart)
                }
                (layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.ALIGN_TOP,
                    binding.chatContent.id,
                )
            }.also {
                // Added as the last child, so it draws above the content it is aligned to.
                addView(it)
            }
        }

        /**
         * Safe to call when nothing is shown; view is reset so the next show inflates a fresh
         * strip.
         */
        fun removeKeyError() {
            view?.let {
                this@ChatPanelRootView.removeView(it)
            }
            view = null
        }

        /**
         * Stores the strip texts for the next show; a missing update leaves them null.
         */
        fun updateKeyErrorTexts(data: Variant.Map) {
            retryTitle =
                data.getString("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipRetryGetKeyTitle")
            errorMessage =
                data.getString("ChattingPanelChatNotReadyTipFields_kStringChatNotReadyTipMessageSaveFail")
        }

        /**
         * Both buttons notify the view model with their own command and then remove the strip.
         */
        override fun onClick(v: View) {
            when (v.id) {
                com.tencent.wemeet.module.chat.R.id.chatKeyErrorRetry -> {
                    getViewModel().handle(635143)
                    removeKeyError()
                }
                com.tencent.wemeet.module.chat.R.id.chatKeyErrorClose -> {
                    getViewModel().handle(869049)
                    removeKeyError()
                }
            }
        }
    }

    /**
     * A ready key removes the strip, a not-ready key shows it once.
     */
    @VMProperty(name = 258748)
    fun onUpdateChatKeyState(isKeyReady: Boolean) {
        if (isKeyReady) {
            chatKeyErrorPart.removeKeyError()
        } else {
            chatKeyErrorPart.show()
        }
    }

    /**
     * Fills and shows the notify bar at the top of the panel; layout of the link title is deferred
     * until the content has been measured.
     */
    private inner class TopNotifyPart : View.OnClickListener {

        fun showTopNotify(data: Variant.Map) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "TopNotifyBar data: $data", null,
                "unknown_file", "unknown_method", 0
            )
            // Works on a copy of the incoming map, and posts another copy, so later changes to
            // data do not reach the deferred layout or click handlers.
            val map = data.copy()
            binding.chatTopNotify.let { part ->
                part.notifyBar.visibility = View.VISIBLE
                val backgroundColor =
                    map.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyBackgroundColor")
                        .toColorOrDefault()

                part.notifyBar.setBackgroundColor(backgroundColor)
            }
            val tvContent = findViewById<TextView>(com.tencent.wemeet.module.chat.R.id.topNotifyContent)
            tvContent.text = map.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyContent")
            // Deferred until after the TextView has laid out the new text, so its lineCount and
            // width reflect it.
            tvContent.post {
                layoutTopNotify(tvContent, map.copy())
            }
            // The close button hides the bar locally before telling the view model.
            findViewById<ImageView>(com.tencent.wemeet.module.chat.R.id.topNotifyClose).setOnClickListener {
                hideTopNotify()
                getViewModel().handle(429281)
            }
        }

        /**
         * GONE removes the bar from layout, so content below moves up.
         */
        fun hideTopNotify() {
            binding.chatTopNotify.let { part ->
                part.notifyBar.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
        }

        /**
         * Places the link title in tvDetail, padded with newlines so it lands on the line where
         * the content ends, trimming the content with an ellipsis when text plus link exceed
         * maxLines.
         */
        private fun layoutTopNotify(tvContent: TextView, top: Variant.Map) {
            val tvDetailStr = top.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyLinkTitle")
            val tvDetail = findViewById<TextView>(com.tencent.wemeet.module.chat.R.id.tvDetail)
            val arrow = findViewById<TextView>(com.tencent.wemeet.module.chat.R.id.tvDetailClick)
            val notifyIcon = findViewById<ImageView>(com.tencent.wemeet.module.chat.R.id.topNotifyIcon)
            // maxLines and the current line count are read from the laid-out content; the combined
            // layout measures the content followed by a space and the link title.
            val maxLines = tvContent.maxLines
            val originalText = tvContent.text
            val originalLineCount = tvContent.lineCount
            val mixedStr = "$originalText $tvDetailStr"
            val mixedTextLayout = buildLayout(tvContent, mixedStr)
            val mixedLineCount = mixedTextLayout.lineCount

            // When the content alone fits, the link goes on the combined text's last line; e.g. a
            // combined count of 2 puts one newline before the title.
            if (originalLineCount < maxLines) {
                val spaceStr = prependNewlines(tvDetailStr, mixedLineCount)
                tvDetail.text = spaceStr
                tvContent.text = originalText
            } else {

                // Offset just past the last allowed line in the combined layout.
                val cutIndex = mixedTextLayout.getLineEnd(maxLines - 1)

                if (mixedLineCount > maxLines) {
                    // Cut the text so that the link title and the ellipsis still fit in the last line
                    val finalText = mixedStr.substring(0..cutIndex - tvDetailStr.length - 3)
                    tvContent.text = "$finalText..."

                    // The link sits on the last allowed line, after maxLines - 1 newlines.
                    val newTv = prependNewlines(tvDetailStr, maxLines)
                    tvDetail.text = newTv
                } else {

                    // The combined text fits within maxLines, so the content stays whole and the
                    // link still goes on the last allowed line.
                    tvContent.text = originalText

                    val newTv = prependNewlines(tvDetailStr, maxLines)
                    tvDetail.text = newTv
                }
            }

            // Missing or unparsable colors fall back through toColorOrDefault.
            var fontColor =
                top.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyFontColor").toColorOrDefault()
            tvContent.setTextColor(fontColor)

            var linkColor =
                top.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyLinkColor").toColorOrDefault()
            tvDetail.setTextColor(linkColor)

            val iconUrl = top.getString("ChattingPanelReceiveTopNotifyFields_kStringChatTopNotifyIconUrl")
            // Images load only while the icon's activity is still valid; an empty URL uses the
            // bundled icon.
            if (ActivityLauncher.isActivityValid(notifyIcon.context)) {
                if (iconUrl.isEmpty()) {
                    ImageLoader.with(notifyIcon)
                        .load(com.tencent.wemeet.module.chat.R.drawable.tmsdk_wm_chat_main_panel_part_top_notify_icon)
                        .into(notifyIcon)
                } else {
                    ImageLoader.with(notifyIcon)
                        .load(iconUrl)
                        .into(notifyIcon)
                }
            }
            // Sends the whole notify map to the view model, then hides the bar.
            arrow.setOnClickListener {
                getViewModel().handle(
                    683374,
                    top
                )
                hideTopNotify()
            }
        }

        /**
         * Builds count - 1 newlines followed by str; count 3 gives two newlines, and a count of 1
         * or less gives str unchanged.
         */
        private fun prependNewlines(str: String, count: Int): String {
            var result = ""
            for (i in 1 until count) {
                result += "\n"
            }
            result += str
            return result
        }

        /**
         * Measures text as the TextView would at its current content width, excluding horizontal
         * padding; API 23 and later use the builder, older versions the constructor with the
         * view's line spacing.
         */
        private fun buildLayout(tv: TextView, text: CharSequence): Layout {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(text, 0, text.length, tv.paint, tv.width - tv.paddingLeft - tv.paddingRight)
                    .build()
            } else {
                StaticLayout(
                    text,
                    tv.paint,
                    tv.width - tv.paddingLeft - tv.paddingRight,
                    Layout.Alignment.ALIGN_NORMAL,
                    tv.lineSpacingMultiplier,
                    tv.lineSpacingExtra,
                    false,
                )
            }
        }
    }

    /**
     * Turns rotation ticks from the input panel into a landscape command for the view model,
     * throttled by the time between ticks.
     */
    private inner class RotateChangeListener : InputPanel.RotateListener {

        /**
         * Configuration orientation pushed in by onFinishInflate and onConfigurationChanged.
         */
        private var orientation: Int = 0

        /**
         * Time of the previous tick in milliseconds; 0 lets the first tick fire.
         */
        private var lastTapTime: Long = 0

        fun setOrientation(orientation: Int) {
            this.orientation = orientation
        }

        private fun triggerLandscapeEvent() {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && isViewModelAttached) {
                getViewModel().handle(740151)
            }
        }

        /**
         * Fires only after a gap of more than 200 ms, and the time is updated on every tick, so
         * ticks at 0, 150 and 300 ms fire once, while a later tick at 600 ms fires again.
         */
        override fun onRotateTick() {
            val now = System.currentTimeMillis()
            if (now - lastTapTime > 200) {
                triggerLandscapeEvent()
            }
            lastTapTime = now
        }

        /**
         * The end of a rotation always tries the event, so a throttled burst still ends with one.
         */
        override fun onRotateEnd() {
            triggerLandscapeEvent()
        }
    }

    /**
     * Owner hook; the setting button forwards clicks to onCloseRequest through it.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Taken from the chat content view on every read.
     */
    val inputProvider: InputPanel?
        get() = this.binding.chatContent.getInputProvider()

    override fun getPanelCloseButton(): ImageView? {
        return binding.chatTopBar.closeButton
    }

    override fun getPanelFullButton(): ImageView? {
        return binding.chatTopBar.fullButton
    }

    override fun getPanelBackButton(): View? {
        return null
    }

    /**
     * Reapplies the cached top-bar state and click handlers, e.g. after the top bar was reset;
     * values never set come from whatever stateMap returns for missing keys.
     */
    fun bindState() {
        binding.chatTopBar.noticeButton.setOnClickListener { getViewModel().handle(861167) }
        binding.chatTopBar.settingButton.setOnClickListener { callback?.onCloseRequest() }
        binding.chatTopBar.setTitleText(stateMap.getString("title"))
        ViewUtils.setVisible(binding.chatTopBar.settingButton, stateMap.getBoolean("setting_enable"))
        ViewUtils.setVisible(
            binding.chatTopBar.noticeButton,
            stateMap.getBoolean("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnEnable")
        )
        binding.chatTopBar.setNoticeRedDot(
            stateMap.getBoolean("ChattingPanelShowTopNoticeBtnFields_kBooleanShowTopNoticeBtnShowRedDot")
        )
    }

    /**
     * One bubble tip anchored to a view, queued in the shared TipManager; subclasses pick the
     * anchor, decide from view-model state whether to show, and fill the bubble.
     */
    abstract class BubbleTip(private val manager: TipManager, private val gravity: Int = Gravity.BOTTOM) {
        private var bubble: ArrowTipsBubbleToolbar? = null
        /**
         * Anchor rect at the last placement, compared on updates so the bubble is only re-shown
         * when the anchor moved.
         */
        private val lastRect = Rect()

        /**
         * Taken from the manager, so tips need no context of their own.
         */
        protected val context: Context get() = manager.context

        protected abstract fun getAnchorView(): View
        protected abstract fun shouldShow(state: Variant.Map): Boolean
        protected abstract fun bindBubble(map: Variant.Map, bubble: ArrowTipsBubbleToolbar)
        protected open fun onDismissed() = Unit

        /**
         * Hides and dequeues the tip when state says not to show it; otherwise binds the reused or
         * new bubble and queues it.
         */
        fun showTip(state: Variant.Map) {
            if (!shouldShow(state)) {
                dequeueTip()
                return
            }

            // Dismissal or a click on the bubble removes the tip from the queue, which releases
            // the bubble and lets the next tip show.
            val tip = getOrCreateBubble().also { view ->
                bindBubble(state, view)
                view.setOnDismissListener {
                    dequeueTip()
                    onDismissed()
                }
                view.setOnClickListener { dequeueTip() }
            }

            // Stored before enqueue, since enqueue may place the bubble at once if this tip is at
            // the head.
            bubble = tip
            enqueueTip()
        }

        /**
         * forcePosition re-shows at the anchor unconditionally; updatePosition only does so when
         * the anchor rect changed.
         */
        fun forcePosition() = refreshPosition(true)

        fun updatePosition() = refreshPosition(false)

        // Re-anchors the bubble when forced or when the anchor has moved
        private fun refreshPosition(force: Boolean) {
            // Nothing to place until showTip has created a bubble.
            val tip = bubble ?: return
            val target = getAnchorView()
            // A detached or hidden anchor drops the tip, letting the next queued tip take over.
            if (!ViewUtils.isAttachedAndVisible(target)) {
                dequeueTip()
                return
            }

            // The manager's rect is shared scratch space and is overwritten here; lastRect keeps
            // this tip's own copy.
            manager.getAnchorRect().let { rect ->
                target.getGlobalVisibleRect(rect)
                if (force || lastRect != rect) {
                    lastRect.set(rect)
                    tip.showAt(target)
                }
            }
        }

        /**
         * Dismisses any bubble and forgets it, so the next showTip creates a new one.
         */
        fun releaseBubble() {
            bubble?.dismiss()
            bubble = null
        }

        private fun enqueueTip() = manager.enqueue(this)
        private fun dequeueTip() = manager.remove(this)

        private fun getOrCreateBubble(): ArrowTipsBubbleToolbar = bubble ?: createBubble()

        /**
         * Builds a bubble with the tip's gravity and shadow layout, offset by dp values converted
         * to pixels.
         */
        private fun createBubble(): ArrowTipsBubbleToolbar {
            return ArrowTipsBubbleToolbar(
                context,
                gravity,
                R.layout.tmsdk_layout_shadow_arrow_tips_bubble_toolbar,
                true,
            ).apply {
                updateBounds(
                    DensityUtil.dpToPx(16f),
                    DensityUtil.dpToPx(0f),
                    DensityUtil.dpToPx(-3f),
                    DensityUtil.dpToPx(0f),
                )
            }
        }
    }

    /**
     * Bubble anchored to the setting button; visibility, text and auto-dismiss delay come from the
     * settings-tip fields of the state map.
     */
    private inner class SettingsTip(manager: TipManager) : BubbleTip(manager) {
        private fun getSettingButton(): ImageView = binding.chatTopBar.settingButton

        override fun getAnchorView(): View = getSettingButton()

        override fun shouldShow(state: Variant.Map): Boolean =
            state.getBoolean("ChattingPanelShowSettingsIconTipsFields_kBooleanShowSettingsIconTipsTipsShow")

        override fun bindBubble(map: Variant.Map, bubble: ArrowTipsBubbleToolbar) {
            bubble.textColor = ResourcesCompat.getColor(context.resources, android.R.color.black, null)
            bubble.setText(map.getString("ChattingPanelShowSettingsIconTipsFields_kStringShowSettingsIconTipsTipsContent"))
            bubble.setAutoDismissDelay(
                map.getInteger("ChattingPanelShowSettingsIconTipsFields_kIntegerShowSettingsIconTipsTipsDismissTimeout")
            )
        }
    }

    /**
     * Same as SettingsTip but anchored to the notice button and reading the notice-tip fields.
     */
    private inner class NoticeTip(manager: TipManager) : BubbleTip(manager) {
        private fun getNoticeButton(): FrameLayout = binding.chatTopBar.noticeButton

        override fun getAnchorView(): View = getNoticeButton()

        override fun shouldShow(state: Variant.Map): Boolean =
            state.getBoolean("ChattingPanelShowNoticeIconTipsFields_kBooleanShowNoticeIconTipsTipsShow")

        override fun bindBubble(map: Variant.Map, bubble: ArrowTipsBubbleToolbar) {
            bubble.textColor = ResourcesCompat.getColor(context.resources, android.R.color.black, null)
            bubble.setText(map.getString("ChattingPanelShowNoticeIconTipsFields_kStringShowNoticeIconTipsTipsContent"))
            bubble.setAutoDismissDelay(
                map.getInteger("ChattingPanelShowNoticeIconTipsFields_kIntegerShowNoticeIconTipsTipsDismissTimeout")
            )
        }
    }

    /**
     * Each property hands its tip state map straight to the matching bubble.
     */
    @VMProperty(name = 128097)
    fun onUpdateSettingTip(state: Variant.Map) = settingTip.showTip(state)

    @VMProperty(name = 133928)
    fun onUpdateNoticeTip(state: Variant.Map) = noticeTip.showTip(state)

    /**
     * Sets the flag before showing so later visibility updates know a notice is active; the detail
     * and close clicks go to the view model.
     */
    @VMProperty(name = 909730)
    fun onShowTopNotice(panel: Variant.Map) {
        topNoticeVisible = true
        binding.chatTopNotice.apply {
            showNotice(panel)
            setNoticeDetailClick { getViewModel().handle(817262) }
            setNoticeCloseClick { getViewModel().handle(946322) }
        }
    }

    /**
     * Clears the flag so rotations and visibility updates do not bring the notice back.
     */
    @VMProperty(name = 108110)
    fun onDismissTopNotice() {
        topNoticeVisible = false
        binding.chatTopNotice.dismiss()
    }

    @VMProperty(name = 697303)
    fun onDismissChat() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // Emits a dismiss event into the shared flow from the view-model scope, since emit
        // suspends.
        getViewModelScope().launch {
            MeetingFlows.dismissChatFlow()
                .emit(ConnectionManager())
        }
    }

    companion object {

        /**
         * Returns the nearest ChatPanelRootView at or above the view, or logs and returns null.
         */
        fun findPanel(view: View): ChatPanelRootView? {
            // A view that is itself a ViewParent is checked first, so a panel passed in finds
            // itself.
            var parent: ViewParent? = view as? ViewParent ?: view.parent
            // The loop stops at the first parent that is not a View, such as the window root, or
            // at null when the view is not attached to any parent.
            do {
                if (parent is ChatPanelRootView) {
                    return parent
                }
                parent = parent?.parent
            } while (parent is View)
            LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            return null
        }
    }

    // Shows the queued bubble tips one at a time, the first in the queue being the visible one
    class TipManager(val context: Context) {
        /**
         * Scratch rect lent to tips for reading anchor bounds.
         */
        private val anchorRect = Rect()
        /**
         * Order of tips waiting to show; the head is the one currently placed.
         */
        private val queue = ArrayDeque<BubbleTip>()

        fun getAnchorRect(): Rect = anchorRect

        /**
         * Ignores a tip already queued; a new tip is placed at once only if it became the head, so
         * others wait.
         */
        fun enqueue(tip: BubbleTip) {
            if (!queue.contains(tip)) {
                queue.addLast(tip)
                if (tip == currentTip()) tip.forcePosition()
            }
        }

        /**
         * Records the head before removal so that dropping the visible tip promotes and places the
         * next one, while dropping a waiting tip changes nothing on screen.
         */
        fun remove(tip: BubbleTip) {
            val before = currentTip()
            queue.remove(tip)
            tip.releaseBubble()

            if (tip == before) {
                currentTip()?.forcePosition()
            }
        }

        /**
         * Called on every layout pass of the panel.
         */
        fun refreshCurrentTip() = currentTip()?.updatePosition()

        /**
         * Releases every queued bubble without placing any, leaving the queue empty.
         */
        fun clear() {
            while (queue.isNotEmpty()) {
                queue.removeFirst().releaseBubble()
            }
        }

        private fun currentTip(): BubbleTip? = queue.firstOrNull()
    }
}
