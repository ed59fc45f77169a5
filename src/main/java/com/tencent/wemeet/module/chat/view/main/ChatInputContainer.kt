/*
 * Hosts a chat input bar made of a text field with send, emoji and more buttons, an emoji panel, a
 * receiver row and a disabled-state tip, and keeps it in step with a ViewModel. The ViewModel
 * pushes state into the @VMProperty methods, and user actions go back through
 * getViewModel().handle with numeric ids. A paste reads the clipboard off the main thread and
 * sends the text for matching under a match id kept in pendingPasteTexts; onMatchTextToMsgItems
 * then renders the reply into the field. The keyboard height arrives through setRotation, which
 * sets the bottom padding and runs the single pending action that emoji or more-button clicks
 * queue while the soft keyboard is open.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.ChatInputContainerBinding
import com.tencent.wemeet.module.chat.view.EmojiKeyData
import com.tencent.wemeet.module.chat.view.chat.ChatRecordListView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.widget.meeting.toPx
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.dpToPx
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@WemeetModule(name = "chat")
class ChatInputContainer @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0,
) : RelativeLayout(ctx, attrs, style),
    View.OnClickListener,
    View.OnFocusChangeListener,
    ChatPanelRootView.InputPanel,
    MVVMStatefulView {

    init {
        tag = "ChatInputContainer"
    }

    override val viewModelMetadata = ViewModelMetadata(975414047)

    /**
     * Inflated into this container when it is constructed, so every bound child view exists before
     * any ViewModel callback or click can reach it.
     */
    private val binding = ChatInputContainerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Zero means no height has been reported yet; isKeyboardShown treats zero as keyboard hidden,
     * whatever the focus state.
     */
    private var keyboardHeight = 0
    /**
     * Holds a single listener: addRotateListener replaces any earlier one, and onViewModelDetached
     * sets it back to null.
     */
    private var listener: ChatPanelRootView.InputPanel.RotateListener? = null

    // 等待匹配结果的粘贴内容，key 为 matchId
    private val pendingPasteTexts = HashMap<String, Any>()

    override fun addRotateListener(entry: ChatPanelRootView.InputPanel.RotateListener) {
        listener = entry
    }

    /**
     * Receives the current keyboard height, stores it and redoes the bottom padding. When the
     * keyboard counts as shown, it notifies the ViewModel and closes the emoji panel so that the
     * two never stack. The pending action runs last, whether or not the keyboard is shown.
     */
    override fun setRotation(height: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        keyboardHeight = height
        updatePadding()

        if (isKeyboardShown) {
            getViewModel().handle(902410)
            logInfo("keyboardHeight:$keyboardHeight")
            hideEmojiKeyboard()
            logInputSizes()
        }
        runPendingAction()
    }

    private fun logInputSizes() {
        val inputTextHeight = binding.chatInput.binding.inputText.measuredHeight
        val inputSendHeight = binding.chatInput.binding.inputSend.measuredHeight
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "onFocusChange, keyboardVisible:${keyboardHeight > 0}, inputTextHeight:$inputTextHeight, inputSendHeight:$inputSendHeight",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Resetting to an empty lambda after the call makes a queued action run at most once, on the
     * first setRotation after it was queued.
     */
    private fun runPendingAction() {
        pendingAction()
        pendingAction = {}
    }

    /**
     * Sends the same event as the emoji button (832133) and closes the emoji panel.
     */
    override fun onRotateChanged() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(832133)
        hideEmojiKeyboard()
    }

    /**
     * All three checks must hold: the text field has focus, a positive height was reported, and
     * KeyboardHelper sees the keyboard on the activity. Focus elsewhere with the keyboard up
     * therefore counts as not shown.
     */
    private val isKeyboardShown
        get() = binding.chatInput.binding.inputText.isFocused
                && keyboardHeight > 0
                && KeyboardHelper.isKeyboardVisible(getActivity())

    /**
     * Both orientation branches compute the same value: 16f.toPx() when the keyboard is not shown,
     * otherwise keyboardHeight plus 8f.toPx(). For example, a reported height of 900 with
     * 8f.toPx() giving 24 yields a bottom padding of 924.
     */
    private fun resolveKeyboardPadding(): Int {
        val padding =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!isKeyboardShown) 16f.toPx() else keyboardHeight + 8f.toPx()
            } else {
                if (!isKeyboardShown) 16f.toPx() else keyboardHeight + 8f.toPx()
            }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "resolveKeyboardPadding:${padding}", null, "unknown_file", "unknown_method", 0)
        return padding
    }

    /**
     * The order matters. Listeners and the emoji layout listener are bound before the padding is
     * computed. updateBackground replaces the flat colour set just before it with the
     * orientation-specific drawable.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        setBackgroundColor(Color.parseColor("#F6F8FB"))
        applyLayoutPadding()
        bindInputListeners()
        bindReceiverClick()
        initEmojiViews()
        updateBackground()
        updatePadding()
    }

    /**
     * Removes the global layout listener that initEmojiViews registered, so it stops firing once
     * no ViewModel is attached.
     */
    override fun onViewModelDetached() {
        listener = null
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onViewModelDetached()
    }

    /**
     * Keeps the left and top padding as they are. The right padding becomes the portrait notch
     * height for the activity, and the bottom padding comes from resolveKeyboardPadding. Nothing
     * changes while no ViewModel is attached.
     */
    private fun updatePadding() {
        if (!isViewModelAttached()) return
        setPadding(
            paddingLeft, paddingTop,
            getPortraitNotchHeight(getActivity()), resolveKeyboardPadding()
        )
    }

    /**
     * Re-reads the dimension resources and the background so that they follow the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLayoutPadding()
        updateBackground()
    }

    /**
     * Portrait uses a flat colour. Landscape uses a rectangle whose cornerRadii pairs run
     * top-left, top-right, bottom-right, bottom-left, so only the bottom-left corner is rounded by
     * 20dp.
     */
    private fun updateBackground() {
        val color = Color.parseColor("#FFF6F8FB")
        background = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ColorDrawable(color)
        } else {
            val radius = 20f.dpToPx().toFloat()
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, radius, radius)
            }
        }
    }

    /**
     * Tapping the receiver name first tells the rotate listener onRotateEnd, then calls onHide on
     * whatever panel findPanelFrom returns for this view, if any.
     */
    private fun bindReceiverClick() {
        binding.chatReceiver.receiverNameView.setOnClickListener {
            listener?.onRotateEnd()
            findPanelFrom(this)?.onHide()
        }
    }

    /**
     * Lazy, so a single watcher instance is shared across re-binds. This lets bindInputListeners
     * remove it before adding it.
     */
    private val watcher by lazy { ChatInputTextWatcher(this) }

    /**
     * Runs on every ViewModel attach. Removing the watcher first keeps repeated attaches from
     * registering it twice on the same EditText.
     */
    private fun bindInputListeners() {
        val pasteListener = ChatInputPasteListener(this)

        binding.chatInput.binding.inputSend.setOnClickListener(this)
        binding.chatInput.binding.inputText.removeTextChangedListener(watcher)
        binding.chatInput.binding.inputText.addTextChangedListener(watcher)
        binding.chatInput.binding.inputText.setOnPasteCallback(pasteListener)
        binding.chatInput.binding.inputText.onFocusChangeListener = this
        binding.chatInput.binding.inputMoreButton.setOnClickListener(this)
    }

    /**
     * Guards against a second delivery of unsent messages, so the cached text is put into the
     * field only once per container instance.
     */
    private var unsentMessagesHandled = false

    @VMProperty(name = 157136)
    fun onGetUnsentMessages(msg: String) {
        if (isViewModelAttached() && !unsentMessagesHandled) {
            handlePaste(true, msg)
            unsentMessagesHandled = true
        }
    }

    @VMProperty(name = 375864)
    fun onAddMsgItemToInput(data: Variant.Map) {
        logInfo("data = $data")
    }

    @VMProperty(name = 155396)
    fun onMatchTextToMsgItems(data: Variant.Map) {
        logInfo("data = $data")
        val params = data.copy()

        val matchId = params.getString("ChatInputCallBackMatchTextToMsgItemsFields_kStringMatchId")
        if (!pendingPasteTexts.containsKey(matchId)) {
            logInfo("not find $matchId, ignore it")
            return
        }
        pendingPasteTexts.remove(matchId)

        val msgItems =
            params.get("ChatInputCallBackMatchTextToMsgItemsFields_kArrayMsgItems").asList()

        // 如果是来自缓存的消息。直接插入到 inputText里面
        val formatter = ChatRecordListView
        // The emoji keys here are the match-reply field names, which tell the shared renderer
        // where each item keeps its emoji text, path and index.
        val emojiHandlers = formatter.buildEmojiHandlers(
            binding.chatInput.binding.inputText, EmojiKeyData(
                "ChatInputCallBackMatchTextToMsgItemsFields_kStringMsgItemsMsgEmojiText",
                "ChatInputCallBackMatchTextToMsgItemsFields_kStringMsgItemsMsgEmojiPath",
                "ChatInputCallBackMatchTextToMsgItemsFields_kIntegerMsgItemsMsgEmojiIndex"
            )
        )

        val runnable =
            formatter.renderContent(
                msgItems,
                false,
                "ChatInputCallBackMatchTextToMsgItemsFields_kStringMsgItemsMsgText",
                "ChatInputCallBackMatchTextToMsgItemsFields_kIntegerMsgItemsItemType",
                emojiHandlers
            )
        // A cache reply replaces the whole field and puts the cursor at the end. A clipboard reply
        // is inserted at the cursor instead.
        if (matchId == "from_cache") {
            binding.chatInput.binding.inputText.setText(runnable)
            binding.chatInput.binding.inputText.setSelection(runnable.length)
        } else {
            binding.chatInput.binding.inputText.apply {
                val start = getSelectionStart()
                val editable = getEditableText()
                // Insertion happens only for a cursor strictly inside the text. A cursor at the
                // end, or a negative position when there is no selection, falls back to append.
                // For example, start 3 in "hello" inserts after "hel", while start 5 or -1
                // appends.
                if (start >= 0 && start < editable.length) {
                    editable.insert(start, runnable)
                } else {
                    editable.append(runnable)
                }
            }
        }
    }

    /**
     * The clipboard read runs on Dispatchers.IO and the rest on Main. Empty content, including
     * clipboard text that is all whitespace before the trim, stops the paste. So does a detached
     * ViewModel. Otherwise the text is stored under a fresh random UUID (or "from_cache") and sent
     * with event 960163 for matching.
     */
    internal fun handlePaste(fromCache: Boolean = false, text: String = "") {
        CoroutineScope(Dispatchers.IO).launch {
            // 读取剪贴板放在子线程
            val content: CharSequence =
                if (fromCache) text else ClipboardUtil.readClipboardText(context).trim()

            withContext(Dispatchers.Main) {
                if (TextUtils.isEmpty(content)) {
                    logInfo("paste content is null")
                    return@withContext
                }
                if (!isViewModelAttached()) {
                    logInfo("isViewModelAttached false")
                    return@withContext
                }

                val params: Variant.Map = Variant.CREATOR.ofMap()
                val matchId = if (fromCache) "from_cache" else UUID.randomUUID().toString()
                params.set(
                    "ChatInputMatchTextToMsgItemsFields_kStringMatchId",
                    matchId
                )
                params.set(
                    "ChatInputMatchTextToMsgItemsFields_kStringMatchText",
                    content.toString()
                )
                logInfo("params = $params")

                pendingPasteTexts[matchId] = content
                getViewModel().handle(
                    960163,
                    params
                )
            }
        }
    }

    /**
     * Forwards each text change to the ViewModel as a string. Changes made while no ViewModel is
     * attached are dropped.
     */
    internal fun notifyInputTextChanged(text: String) {
        if (isViewModelAttached())
            getViewModel().handle(1055827, Variant.CREATOR.ofString(text))
    }

    private fun initEmojiViews() {
        // 表情软键盘
        setDefaultCornerRadius(
            binding.chatEmojiListView,
            binding.chatEmojiButtonGroup,
            binding.chatEmojiButtonDelete
        )
        // The delete button starts with the "empty" icon. updateEmojiDeleteIcon switches it later
        // from the watcher's side.
        binding.chatEmojiButtonDelete.setImageResource(R.drawable.tmsdk_wm_chat_icon_emoji_delete_empty)
        binding.chatInput.binding.inputEmojiButton.setOnClickListener(this)
        binding.chatInput.binding.inputEmojiButton.setImageResource(R.drawable.tmsdk_wm_chat_icon_open_emoji)
        binding.chatEmojiListView.setOnItemClickListener { insertEmojiItem(it) }
        // Sends a single ACTION_DOWN KEYCODE_DEL, so the field deletes as one backspace press
        // would, including one emoji span.
        binding.chatEmojiButtonDelete.setOnClickListener {
            binding.chatInput.binding.inputText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }

        // emoji 列表
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Runs on every global layout pass. It measures the emoji button group's visible rect in
     * window coordinates and hands it to the emoji list as its visible bounds. Being a property,
     * it is created during construction, before initEmojiViews registers it.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val outRect = Rect()
        binding.chatEmojiButtonGroup.getGlobalVisibleRect(outRect)
        updateEmojiListRect(outRect)
    }

    /**
     * Wraps the tapped emoji as a one-item list with item type 1 under the same type key that
     * renderContent is given. The emoji keys here are the emoji-list field names rather than the
     * match-reply ones.
     */
    private fun insertEmojiItem(info: Variant.Map) {
        logInfo("info = $info")
        val emojiItem = info.copy()
        emojiItem.set("ChatInputCallBackMatchTextToMsgItemsFields_kIntegerMsgItemsItemType", 1)
        val list = Variant.CREATOR.newList()
        list.add(emojiItem)

        val formatter = ChatRecordListView
        val emojiHandlers = formatter.buildEmojiHandlers(
            binding.chatInput.binding.inputText, EmojiKeyData(
                "EmojiListEmojiItemFields_kStringFacetype",
                "EmojiListEmojiItemFields_kStringPath",
                "EmojiListEmojiItemFields_kIntegerIndex"
            )
        )

        val runnable =
            formatter.renderContent(
                list,
                false,
                "ChatInputCallBackMatchTextToMsgItemsFields_kStringMsgItemsMsgText",
                "ChatInputCallBackMatchTextToMsgItemsFields_kIntegerMsgItemsItemType",
                emojiHandlers
            )
        binding.chatInput.binding.inputText.apply {
            val start = getSelectionStart()
            val editable = getEditableText()
            if (start >= 0 && start < editable.length) {
                editable.insert(start, runnable)
            } else {
                editable.append(runnable)
            }
        }
    }

    /**
     * The last red-dot flag from the ViewModel, kept so that the more-button handler can apply it
     * later.
     */
    private var moreRedDotVisible = false

    /**
     * The red dot needs both flags. For example, if the red dot arrives as true while the button
     * is hidden, the dot stays hidden until this method later shows the button.
     */
    @VMProperty(name = 237420)
    fun onUpdateMoreButtonVisible(visible: Boolean) {
        binding.chatInput.binding.inputMoreButton.setVisible(visible)
        binding.chatInput.binding.inputMoreRedDot.setVisible(visible && moreRedDotVisible)
    }

    @VMProperty(name = 579026)
    fun onUpdateMoreButtonRedDotVisible(visible: Boolean) {
        moreRedDotVisible = visible
        // Checks the button's current visibility, so the dot never shows on its own, whichever of
        // the two updates arrives first.
        val showRedDot = visible && binding.chatInput.binding.inputMoreButton.isVisible
        binding.chatInput.binding.inputMoreRedDot.setVisible(showRedDot)
    }

    @VMProperty(name = 286089)
    fun onUpdateSendButtonVisible(visible: Boolean) {
        binding.chatInput.binding.inputSend.setVisible(visible)
    }

    @VMProperty(name = 519681)
    fun onUpdateSendButtonEnable(enable: Boolean) {
        binding.chatInput.binding.inputSend.isEnabled = enable
    }

    @VMProperty(name = 614683)
    fun onClearInputText() {
        binding.chatInput.binding.inputText.setText(null)
    }

    @VMProperty(name = 285880)
    fun onHideKeyboard() {
        KeyboardHelper.hideKeyboard(binding.chatInput.binding.inputText)
    }

    @VMProperty(name = 355505)
    fun onExpandSendButtonList(expand: Boolean) {
        binding.sendButtonList.setVisible(expand)
        binding.chatInput.binding.inputMoreButton
            .setImageResource(
                if (expand) R.drawable.tmsdk_wm_chat_icon_more_close
                else R.drawable.tmsdk_wm_chat_icon_open_more
            )
    }

    /**
     * INVISIBLE rather than GONE keeps the input and receiver rows taking up layout space while
     * the disable tip is shown.
     */
    @VMProperty(name = 736143)
    fun onUpdateChatFrameEnable(enable: Boolean) {
        val visibility = if (enable) View.VISIBLE else View.INVISIBLE
        binding.chatInput.visibility = visibility
        binding.chatReceiver.visibility = visibility
        binding.disableTip.setVisible(!enable)
    }

    @VMProperty(name = 247135)
    fun onUpdateChatDisableTipText(text: String) {
        binding.disableTip.text = text
    }

    @VMProperty(name = 337213)
    fun onUpdateChatDisableTipIconVisible(show: Boolean) {
        binding.disableTip.setLeftCompoundDrawablesWithIntrinsicBounds(
            if (show) R.drawable.tmsdk_ic_waiting_no_host else 0
        )
    }

    @VMProperty(name = 589785)
    fun onShowPrivateChatSendTips(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowPrivateChatSendTips", null, "unknown_file", "unknown_method", 0)
        // Reads the sender label and tip text from a copy of the map. The bubble dismisses itself
        // after 3000 ms.
        val params = data.copy()
        val tips = ArrowTipsBubbleToolbar(
            context,
            48,
            com.tencent.wemeet.module.base.R.layout.tmsdk_layout_shadow_arrow_tips_bubble_toolbar
        )
        tips.setAutoDismissDelay(3000L)
        tips.showMessage("", params.getString("sender_label"), params.getString("tips_content"))
        // Posted, so the bubble is anchored to the receiver name on a later main-thread message
        // rather than inside this callback.
        post { tips.showAt(binding.chatReceiver.receiverNameView) }
    }

    /**
     * A true flag selects the "empty" delete icon and a false one the normal icon. Either way the
     * flag is forwarded to the ViewModel when one is attached.
     */
    internal fun updateEmojiDeleteIcon(enable: Boolean) {
        binding.chatEmojiButtonDelete
            .setImageResource(
                if (enable) R.drawable.tmsdk_wm_chat_icon_emoji_delete_empty
                else R.drawable.tmsdk_wm_chat_icon_emoji_delete
            )
        if (isViewModelAttached())
            getViewModel().handle(
                115386,
                Variant.CREATOR.ofBoolean(enable)
            )
    }

    private fun updateEmojiListRect(rect: Rect) {
        binding.chatEmojiListView.setVisibleBounds(rect)
    }

    /**
     * Sends the whole field as a single text item of type 0 inside a list. The field is not
     * cleared here; onClearInputText does that when the ViewModel asks.
     */
    private fun sendMessage() {
        val content = binding.chatInput.binding.inputText.text.toString()
        val params = Variant.CREATOR.ofMap(
            "ChatInputSendMessageFields_kIntegerMsgItemItemType" to 0,
            "ChatInputSendMessageFields_kStringMsgItemMsgText" to content
        )
        getViewModel().handle(
            268935,
            Variant.CREATOR.newList().apply { add(params) }
        )
    }

    /**
     * Reacts only when the text field gains focus. Losing focus, or focus on other views, is
     * ignored.
     */
    override fun onFocusChange(view: View?, focus: Boolean) {
        if (focus && view == binding.chatInput.binding.inputText) {
            listener?.onRotateTick()
            logInputSizes()
        }
    }

    /**
     * Dispatches by view id among the three buttons bound in bindInputListeners and
     * initEmojiViews. Any other id does nothing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.inputSend -> sendMessage()
            v.id == R.id.inputMoreButton -> handleMoreButtonClick()
            v.id == R.id.inputEmojiButton -> handleEmojiButtonClick()
        }
    }

    // 用户点击表情按钮
    private fun handleEmojiButtonClick() {
        // 如果 chat_menu 已弹出，需要收起
        binding.chatInput.sendViewModelEvent()
        // Sent on every emoji-button click, before the keyboard check.
        getViewModel().handle(832133)

        // With the keyboard up, the toggle is queued and runs on the next setRotation. That
        // replaces any action already queued.
        if (KeyboardHelper.isKeyboardVisible(getActivity())) {
            // 键盘打开则等键盘收起后再显示表情键盘
            pendingAction = { toggleEmojiKeyboard() }
        } else {
            // 键盘没打开则直接显示表情键盘
            toggleEmojiKeyboard()
        }
    }

    // 用户点击 + 按钮
    private fun handleMoreButtonClick() {
        // Logs and returns when no ViewModel is attached.
        if (!isViewModelAttached()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "isViewModelAttached:false", null, "unknown_file", "unknown_method", 0)
            return
        }
        // 如果 chat_menu 已弹出，需要收起
        if (binding.sendButtonList.isVisible) {
            // If the send-button list is already open, this click only sends 832133;
            // onExpandSendButtonList is the path that changes what is shown.
            getViewModel().handle(832133)
        } else {
            val keyboardShow = KeyboardHelper.isKeyboardVisible(getActivity())
            if (keyboardShow) {
                // 键盘打开则等键盘收起后再显示 chat_menu
                getViewModel().handle(832133)
                // The action re-checks attachment because it runs later, on a setRotation call,
                // possibly after the ViewModel has gone.
                pendingAction = {
                    if (isViewModelAttached()) {
                        getViewModel().handle(619183)
                        hideEmojiKeyboard()
                    }
                }
            } else {
                // 键盘没打开则直接显示 chat_menu
                getViewModel().handle(619183)
                hideEmojiKeyboard()
            }
        }
    }

    /**
     * Holds at most one deferred action. It is emptied after it runs and when the view leaves the
     * window.
     */
    private var pendingAction: () -> Unit = {}

    // 点击表情输入按钮后，显示或隐藏emoji键盘
    private fun toggleEmojiKeyboard() {
        // Flips the panel from its current visibility, so two toggles return it to the starting
        // state. The icon shows the keyboard glyph while the panel is open.
        val visible = !binding.chatEmojiKeyboard.isVisible
        binding.chatEmojiKeyboard.setVisible(visible)
        binding.chatInput.binding.inputEmojiButton
            .setImageResource(
                if (visible) R.drawable.tmsdk_wm_chat_icon_open_keyboard
                else R.drawable.tmsdk_wm_chat_icon_open_emoji
            )
        // Showing the panel focuses the input. Hiding it opens the soft keyboard.
        if (visible) binding.chatInput.binding.inputText.requestFocus()
        else KeyboardHelper.showKeyboard(binding.chatInput.binding.inputText)
    }

    /**
     * Unlike toggleEmojiKeyboard, this does not touch focus or the soft keyboard; it only hides
     * the panel and restores the emoji icon.
     */
    private fun hideEmojiKeyboard() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        binding.chatEmojiKeyboard.setVisible(false)
        binding.chatInput.binding.inputEmojiButton
            .setImageResource(R.drawable.tmsdk_wm_chat_icon_open_emoji)
    }

    private fun hideSoftKeyboard() {
        KeyboardHelper.hideSoftKeyboard(binding.chatInput.binding.inputText)
    }

    // 资源 id 为 0 时保留原有的 padding
    private fun setPaddingRelativeRes(view: View, start: Int, top: Int, end: Int, bottom: Int) {
        // For example, top = 0 with bottom = R.dimen.x keeps the current top padding and sets the
        // bottom padding from x in pixels.
        view.setPaddingRelative(
            if (start == 0) view.paddingStart else view.resources.getDimensionPixelOffset(start),
            if (top == 0) view.paddingTop else view.resources.getDimensionPixelOffset(top),
            if (end == 0) view.paddingEnd else view.resources.getDimensionPixelOffset(end),
            if (bottom == 0) view.paddingBottom else view.resources.getDimensionPixelOffset(bottom)
        )
    }

    private fun setHorizontalPaddingRes(view: View, start: Int, end: Int) {
        setPaddingRelativeRes(view, start, 0, end, 0)
    }

    /**
     * Recomputes the outer padding first, then applies the dimension resources to the receiver,
     * input and send-button rows. On a configuration change, getDimensionPixelOffset returns the
     * values for the new configuration.
     */
    private fun applyLayoutPadding() {
        updatePadding()
        setHorizontalPaddingRes(
            binding.chatReceiver,
            R.dimen.tmsdk_chat_receiver_panel_padding_left_portrait,
            R.dimen.tmsdk_chat_receiver_panel_padding_right
        )
        setHorizontalPaddingRes(
            binding.chatInput,
            R.dimen.tmsdk_chat_input_frame_padding_left_portrait,
            R.dimen.tmsdk_chat_input_frame_padding_right
        )
        setPaddingRelativeRes(
            binding.sendButtonList,
            R.dimen.tmsdk_chat_send_button_list_padding_horizontal_portrait,
            R.dimen.tmsdk_chat_send_button_list_padding_top,
            R.dimen.tmsdk_chat_send_button_list_padding_horizontal_portrait,
            R.dimen.tmsdk_chat_send_button_list_padding_bottom
        )
    }

    /**
     * Drops any queued action so that it cannot run after detach. The field's clearFocus and reset
     * calls are wrapped so that a failure is logged and does not stop the rest of the detach. The
     * layout listener is removed after super.
     */
    override fun onDetachedFromWindow() {
        pendingAction = {}
        try {
            binding.chatInput.binding.inputText.clearFocus()
            binding.chatInput.binding.inputText.reset()
        } catch (e: Exception) {
            logError(e, "clearFocus fail")
        }
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    companion object
}
