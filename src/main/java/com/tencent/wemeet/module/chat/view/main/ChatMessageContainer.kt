/*
 * Hosts a single chat message: a content view that arrives through the MVVM child-view callbacks,
 * plus optional header, footer, avatar, retry and loading parts that are inflated on first use
 * from Variant maps and reused afterwards. init(id) binds a message id and then either asks the
 * view model for a content view or rebinds the current one; onChildViewsChangedStart and
 * onChildViewsChangedIterate swap the content view and push the id into its own view model.
 * onMeasure stacks header, content and footer vertically and caps width-limited content at two
 * thirds of the available width. onLayout centres that stack vertically, aligns it horizontally by
 * the current alignment, puts the retry and loading views beside the content and puts the avatar
 * beside the header. Click, long-click and menu callbacks lead to the resend command, the
 * long-click and avatar menus, and the content's selected state.
 */
package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ChatMessageContentView as ChatMessageView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.view.dp2px
import com.tencent.wemeet.sdk.view.hideView
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.showView

import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * A generic message view.
 *
 * The message content view is obtained inside onChildViewsChangedIterate.
 *
 * Header, footer, avatar and send status parts are set via [setHeader] [setFooter] [setAvatar] [setMessageStatus].
 *
 * Message long click can be set via [setLongClickMenu]
 * */
@WemeetModule(name = "chat")
class ChatMessageContainer @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(ctx, attrs, defStyle),
    View.OnClickListener,
    View.OnLongClickListener,
    ChatPanelRootView.PanelFinder,
    MessageListAdapter.DelayLoadingResolver.DelayedLoadCallback,
    MessageListAdapter.LongClickMenu.MenuCallback,
    MVVMViewGroup,
    ChatMessageView.ChatMessageContainer {

    /**
     * Status codes compared against the integer that setMessageStatus reads from the status key;
     * any other value shows neither the retry view nor the loading view.
     */
    companion object {
        private const val MSG_STAT_SENDING = 1
        private const val MSG_STAT_FAILED = 3

        /**
         * Integer command ids passed to a view model's handle(); their meaning is defined by the
         * receiving view model.
         */
        private const val ChatMessageControlGetContentView = 530719
        private const val ChatMsgBaseSetMsgIdMsgId = 822579
        private const val ChatMessageControlResend = 731950

        /**
         * Keys read from the Variant.Map given to setHeader, setFooter, setAvatar and
         * setMessageStatus.
         */
        private const val ChatMsgBaseInfoKStringBaseInfoNickName = "ChatMsgBaseInfoFields_kStringBaseInfoNickName"
        private const val ChatMsgBaseInfoKStringBaseInfoPrivateLabel =
            "ChatMsgBaseInfoFields_kStringBaseInfoPrivateLabel"
        private const val ChatMsgBaseInfoKStringBaseInfoMyselfSendTo =
            "ChatMsgBaseInfoFields_kStringBaseInfoMyselfSendTo"
        private const val ChatMsgBaseInfoKStringBaseInfoSendTo = "ChatMsgBaseInfoFields_kStringBaseInfoSendTo"
        private const val ChatMsgBaseInfoKStringBaseInfoReceiverName =
            "ChatMsgBaseInfoFields_kStringBaseInfoReceiverName"
        private const val ChatMsgBaseInfoKStringBaseInfoSay = "ChatMsgBaseInfoFields_kStringBaseInfoSay"
        private const val ChatMsgBaseInfoKStringBaseInfoSayToMe = "ChatMsgBaseInfoFields_kStringBaseInfoSayToMe"
        private const val ChatMsgBaseInfoKStringBaseInfoTipsText = "ChatMsgBaseInfoFields_kStringBaseInfoTipsText"
        private const val ChatMsgBaseInfoKStringBaseInfoAvatarInfo =
            "ChatMsgBaseInfoFields_kStringBaseInfoAvatarInfo"
        private const val ChatMsgBaseInfoKIntegerBaseInfoMsgStatus =
            "ChatMsgBaseInfoFields_kIntegerBaseInfoMsgStatus"
    }

    /**
     * All three generators return MarginLayoutParams, so the casts to MarginLayoutParams in
     * onMeasure, onLayout and getAvatarWidth hold for every child.
     */
    override fun generateDefaultLayoutParams(): LayoutParams = createDefaultLayoutParams()

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = createMarginLayoutParams(attrs)

    override fun generateLayoutParams(lp: LayoutParams): LayoutParams = copyLayoutParams(lp)

    /**
     * Dismissed for the current messageId both when the parts are cleared and when the view leaves
     * the window.
     */
    private var longClickMenu: MessageListAdapter.LongClickMenu? = null

    private var avatarClickMenu: MessageListAdapter.AvatarClickMenu? = null

    private var messageList: ChatPanelRootView.MessageListPanel? = null

    private var delayLoadingResolver: MessageListAdapter.DelayLoadingResolver? = null

    /**
     * The part references survive removeView in clearChildViews, so each setter can reuse the same
     * instance and re-add it when its parent is null.
     */
    private var header: ChatMessageHeader? = null

    private var footer: View? = null

    private var retryView: View? = null

    private var loadingView: View? = null

    private var avatarView: AvatarView? = null

    /**
     * Set only in onChildViewsChangedIterate and cleared in onChildViewsChangedStart; while it is
     * null, retry and loading views are measured to zero size.
     */
    private var contentView: View? = null

    override val viewModelMetadata: ViewModelMetadata = ViewModelMetadata(561115051)

    /**
     * The template type 2 here is the same value that initChildContent sends to the content view
     * model together with the message id.
     */
    override fun getViewParams(): Variant = Variant.CREATOR.ofMap("template_type" to 2).variant

    /**
     * Reset to CENTER_HORIZONTAL whenever the parts are cleared and set to START or END by
     * setAlignment; onLayout turns it into LEFT or RIGHT using the layout direction.
     */
    private var alignment: Int = Gravity.CENTER_HORIZONTAL

    private var longClickEnabled: Boolean = true

    init {
        // Only this container is skipped by accessibility services; each child keeps its own
        // importance setting.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    fun setLongClickMenu(menu: MessageListAdapter.LongClickMenu) {
        longClickMenu = menu
    }

    fun setAvatarClickMenu(menu: MessageListAdapter.AvatarClickMenu) {
        avatarClickMenu = menu
    }

    fun setDelayLoadingResolver(resolver: MessageListAdapter.DelayLoadingResolver) {
        delayLoadingResolver = resolver
    }

    fun setMessageList(list: ChatPanelRootView.MessageListPanel) {
        messageList = list
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A throttled click on the container itself, outside any child that consumes the click, is
        // forwarded to notifyInputOutsideClick.
        setOnThrottleClickListener {
            notifyInputOutsideClick()
        }
    }

    fun init(id: String) {
        // Binding the same id again returns early, so the current parts, menus and content stay
        // exactly as they are.
        if (id == messageId) {
            return
        }
        // Must run before messageId is reassigned, because clearChildViews dismisses any open
        // menus using the old id.
        clearChildViews()
        messageId = id
        val contentView = contentView
        if (contentView == null) {
            // With no content view yet, the view model is asked for one for this id; the class doc
            // says the view then arrives in onChildViewsChangedIterate, which also binds the id.
            getViewModel().handle(ChatMessageControlGetContentView, Variant.CREATOR.ofString(id))
        } else {
            initChildContent(contentView)
        }
    }

    /**
     * Prevents a long-click or avatar menu tied to this message from staying open after the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        messageId?.let { longClickMenu?.dismissLongClickMenu(it) }
        messageId?.let { avatarClickMenu?.dismissLongClickMenu(it) }
    }

    /**
     * Removes the header, retry, loading, footer and avatar views but keeps their references for
     * reuse; the content view stays attached here and is only removed in onChildViewsChangedStart.
     */
    private fun clearChildViews() {
        alignment = Gravity.CENTER_HORIZONTAL
        messageId?.let { longClickMenu?.dismissLongClickMenu(it) }
        messageId?.let { avatarClickMenu?.dismissLongClickMenu(it) }

        header?.let { removeView(it) }
        retryView?.let { removeView(it) }
        loadingView?.let { removeView(it) }
        footer?.let { removeView(it) }
        avatarView?.let { removeView(it) }
    }

    /**
     * Pushes the current message id into the content view's own view model, then sets up long
     * click according to what the content supports.
     */
    private fun initChildContent(view: View) {
        val viewGroup = view as? MVVMView<*>
        if (viewGroup == null) {
            // the content view is not an MVVM view
            LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            return
        }
        messageId?.let {
            // The id is sent from a coroutine in the content view model's scope, so it arrives
            // asynchronously; nothing is sent while messageId is null.
            viewGroup.getViewModelScope().launch {
                viewGroup.getViewModel().handle(
                    ChatMsgBaseSetMsgIdMsgId,
                    Variant.CREATOR.ofMap(
                        "ChatMsgBaseSetMsgIdFields_kStringSetMsgIdMsgId" to it,
                        "ChatMsgBaseSetMsgIdFields_kIntegerSetMsgIdTemplateType" to 2
                    )
                )
            }
        }
        // The content view must also implement ChatMessageView, or this cast throws; when long
        // click is unsupported, any earlier listener is cleared.
        if ((view as ChatMessageView).isLongClickSupported()) {
            view.setOnLongClickListener(this)
        } else {
            view.setOnLongClickListener(null)
        }
    }

    /**
     * Called when the MVVM child views change: the optional parts are detached and the old content
     * view is removed, so the next iteration starts from an empty content slot.
     */
    override fun onChildViewsChangedStart() {
        clearChildViews()
        contentView?.also {
            removeView(it)
            contentView = null
        }
    }

    /**
     * Each iterated item becomes the content view, so when a change delivers several items, the
     * last one remains contentView.
     */
    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        super.onChildViewsChangedIterate(item, group)
        contentView = item.view
        initChildContent(item.view)
    }

    /**
     * Returning false for other types makes ViewGroup convert the params through
     * generateLayoutParams(lp) when a child is added.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    protected fun createDefaultLayoutParams(): MarginLayoutParams {
        return MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
    }

    fun createMarginLayoutParams(attrs: AttributeSet?): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    protected fun copyLayoutParams(lp: LayoutParams): MarginLayoutParams {
        return MarginLayoutParams(lp)
    }

    /**
     * When the width mode is EXACTLY or AT_MOST, the child is offered two thirds of the parent
     * width in that mode, e.g. AT_MOST 900 becomes AT_MOST 600, from which measureChildWithMargins
     * still subtracts widthUsed and margins; UNSPECIFIED is passed through unchanged.
     */
    private fun measureChildWithSpec(child: View, parentWidthMeasureSpec: Int, widthUsed: Int,
                                     parentHeightMeasureSpec: Int, heightUsed: Int) {
        val mode = MeasureSpec.getMode(parentWidthMeasureSpec)
        if (mode != MeasureSpec.UNSPECIFIED) {
            val partialWidthSize = (MeasureSpec.getSize(parentWidthMeasureSpec) * 0.6666667f).toInt()
            val pw = MeasureSpec.makeMeasureSpec(partialWidthSize, mode)
            measureChildWithMargins(child, pw, widthUsed, parentHeightMeasureSpec, heightUsed)
            return
        }
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    /**
     * A part reference can exist while it is detached, so only views that are still children of
     * this group and not GONE are counted or positioned.
     */
    private fun isChildLaidOut(child: View): Boolean {
        return child.parent == this && child.visibility != GONE
    }

    /**
     * Gives the child an exact 0x0 size, so it takes no space in the measured result.
     */
    private fun measureChildEmpty(child: View) {
        val emptySpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        child.measure(emptySpec, emptySpec)
    }

    /**
     * Header, content and footer are stacked vertically and share the width left after padding and
     * the avatar; the avatar, retry and loading views only raise the minimum height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no children the default ViewGroup measurement applies, which uses the suggested
        // minimum size.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val contentView = contentView
        val hasContentView = contentView != null

        var measuredWidth = 0
        var measuredHeight = 0

        var childState = 0
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom

        // The avatar is measured first so that its width, from getAvatarWidth, can be reserved as
        // used width for every other child.
        avatarView?.also {
            measureChildWithMargins(it, widthMeasureSpec, horizontalPadding, heightMeasureSpec, verticalPadding)
        }
        val avatarViewWidth = avatarView?.let { getAvatarWidth(it) } ?: 0

        // maxWidth stays constant during the loop and is passed as widthUsed; maxHeight starts at
        // the vertical padding and grows with each stacked child, so later children get less
        // remaining height.
        var maxWidth = horizontalPadding + avatarViewWidth
        var maxHeight = verticalPadding
        var minHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            if (child == this.contentView && (child as ChatMessageView).isWidthLimited()) {
                // content view that limits its width
                measureChildWithSpec(child, widthMeasureSpec, maxWidth, heightMeasureSpec, maxHeight)
            } else if (isSpecialChild(child) && !hasContentView) {
                // special child doesn't match content width since content view has not been set
                measureChildEmpty(child)
                LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
            } else {
                measureChildWithMargins(child, widthMeasureSpec, maxWidth, heightMeasureSpec, maxHeight)
            }

            // The cast is backed by checkLayoutParams and the generate methods, which give every
            // child MarginLayoutParams.
            val lp = child.layoutParams as MarginLayoutParams
            val measuredChildWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val measuredChildHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin

            // Header, content and footer heights add up; avatar, retry and loading only set a
            // floor. Example with zero padding: header 20, content 100, avatar 40 and retry 24
            // give maxHeight 120 and minHeight 40.
            if (isVisibleChild(child) && child != avatarView && !isSpecialChild(child)) {
                maxHeight += measuredChildHeight
            } else {
                minHeight = max(minHeight, measuredChildHeight)
            }
            // The width is that of the widest stacked or side child including its margins; the
            // avatar's width is already part of maxWidth.
            if (child != avatarView) {
                measuredWidth = max(measuredWidth, measuredChildWidth)
            }
            childState = combineMeasuredStates(childState, child.measuredState)
        }
        // The final height is the larger of the stack height and the tallest side child plus
        // padding; in the example that is max(120, 40) = 120.
        minHeight += verticalPadding
        minHeight = max(maxHeight, minHeight)
        // The width adds the widest child to padding plus avatar width, and both sizes are then
        // resolved against the parent specs with the combined child measured states.
        setMeasuredDimension(
            resolveSizeAndState(measuredWidth + maxWidth, widthMeasureSpec, childState),
            resolveSizeAndState(minHeight, heightMeasureSpec, childState shl MEASURED_HEIGHT_STATE_SHIFT)
        )
    }

    /**
     * avatar view is not in the vertical flow of header, content and footer; it is placed beside the header on the
     * aligned side.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val header = header
        val footer = footer
        val contentView = contentView

        // Sums the heights and vertical margins of the attached, non-GONE header, content and
        // footer; this stack is what gets vertically centred.
        val layoutChildrenHeight = run {
            var height = 0
            header?.also {
                if (isChildLaidOut(it)) {
                    val lp = it.layoutParams as MarginLayoutParams
                    height += it.measuredHeight + lp.topMargin + lp.bottomMargin
                }
            }
            contentView?.also {
                if (isChildLaidOut(it)) {
                    val lp = it.layoutParams as MarginLayoutParams
                    height += it.measuredHeight + lp.topMargin + lp.bottomMargin
                }
            }
            footer?.also {
                if (isChildLaidOut(it)) {
                    val lp = it.layoutParams as MarginLayoutParams
                    height += it.measuredHeight + lp.topMargin + lp.bottomMargin
                }
            }
            height
        }
        // Centres the stack in the space inside the padding; e.g. a height of 200, zero padding
        // and a 120-pixel stack give childTop 40.
        var childTop = paddingTop + (b - t - paddingTop - paddingBottom - layoutChildrenHeight) / 2
        val containerWidth = r - l
        // START or END becomes LEFT or RIGHT for the current layout direction, so END resolves to
        // LEFT in right-to-left layouts; CENTER_HORIZONTAL stays as it is.
        val horizontalGravity = Gravity.getAbsoluteGravity(alignment, layoutDirection)

        // The avatar's width, including its start margin, is reserved on the aligned side of
        // header, content and footer.
        val avatarViewWidth = getAvatarWidth(avatarView)

        header?.also {
            if (isChildLaidOut(it)) {
                val lp = it.layoutParams as MarginLayoutParams
                val measuredChildWidth = it.measuredWidth
                val headerTop = childTop + lp.topMargin
                val headerBottom = headerTop + it.measuredHeight
                val headerAlignRight: Int
                childTop += it.measuredHeight + lp.topMargin + lp.bottomMargin
                // Left edge of the header. LEFT: padding plus margin plus avatar width, e.g. 0 + 8
                // + 48 = 56. RIGHT: in a 400-wide container with a 100-wide header, a 48-wide
                // avatar and zero padding and margin, 400 - 100 - 48 = 252. Centre: (400 - 100 -
                // 48) / 2 = 126.
                headerAlignRight = when (horizontalGravity) {
                    Gravity.CENTER_HORIZONTAL ->
                        paddingLeft +
                            (containerWidth - measuredChildWidth - paddingLeft - paddingRight - avatarViewWidth) / 2
                    Gravity.LEFT -> paddingLeft + lp.leftMargin + avatarViewWidth
                    Gravity.RIGHT -> containerWidth - paddingRight - lp.rightMargin - measuredChildWidth -
                        avatarViewWidth
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                        paddingLeft
                    }
                }
                it.layout(headerAlignRight, headerTop, headerAlignRight + measuredChildWidth, headerBottom)
            }
        }

        contentView?.also {
            if (isChildLaidOut(it)) {
                val lp = it.layoutParams as MarginLayoutParams
                val measuredChildWidth = it.measuredWidth
                val contentTop = childTop + lp.topMargin
                val contentBottom = contentTop + it.measuredHeight
                val contentAlignRight: Int
                childTop += it.measuredHeight + lp.topMargin + lp.bottomMargin
                // Same horizontal rule as the header, so header, content and footer share one edge
                // on the aligned side.
                contentAlignRight = when (horizontalGravity) {
                    Gravity.CENTER_HORIZONTAL ->
                        paddingLeft +
                            (containerWidth - measuredChildWidth - paddingLeft - paddingRight - avatarViewWidth) / 2
                    Gravity.LEFT -> paddingLeft + lp.leftMargin + avatarViewWidth
                    Gravity.RIGHT -> containerWidth - paddingRight - lp.rightMargin - measuredChildWidth -
                        avatarViewWidth
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                        paddingLeft
                    }
                }
                it.layout(contentAlignRight, contentTop, contentAlignRight + measuredChildWidth, contentBottom)
            }
        }

        footer?.also {
            if (isChildLaidOut(it)) {
                val lp = it.layoutParams as MarginLayoutParams
                val measuredChildWidth = it.measuredWidth
                val footerTop = childTop + lp.topMargin
                val footerBottom = footerTop + it.measuredHeight
                val footerAlignRight: Int
                childTop += it.measuredHeight + lp.topMargin + lp.bottomMargin
                // Same horizontal rule again; the footer is the last entry in the vertical stack.
                footerAlignRight = when (horizontalGravity) {
                    Gravity.CENTER_HORIZONTAL ->
                        paddingLeft +
                            (containerWidth - measuredChildWidth - paddingLeft - paddingRight - avatarViewWidth) / 2
                    Gravity.LEFT -> paddingLeft + lp.leftMargin + avatarViewWidth
                    Gravity.RIGHT -> containerWidth - paddingRight - lp.rightMargin - measuredChildWidth -
                        avatarViewWidth
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                        paddingLeft
                    }
                }
                it.layout(footerAlignRight, footerTop, footerAlignRight + measuredChildWidth, footerBottom)
            }
        }

        // The retry and loading views follow the layout direction, not the message alignment: in
        // left-to-right layouts they sit to the right of the content and in right-to-left layouts
        // to the left.
        val contentHorizontalGravity = Gravity.getAbsoluteGravity(Gravity.START, layoutDirection)
        var retryWidth = 0
        retryView?.also {
            if (isChildLaidOut(it)) {
                contentView?.also { view ->
                    val lp = it.layoutParams as MarginLayoutParams
                    val measuredChildWidth = it.measuredWidth
                    val measuredChildHeight = it.measuredHeight
                    // Vertically centred on the content view, whose bounds were set just above.
                    val retryTop = view.top + (view.height - measuredChildHeight) / 2
                    val retryBottom = retryTop + measuredChildHeight
                    val retryAlignLeft = if (contentHorizontalGravity == Gravity.LEFT) {
                        view.left - lp.marginEnd - measuredChildWidth
                    } else {
                        view.right + lp.marginStart
                    }
                    it.layout(retryAlignLeft, retryTop, retryAlignLeft + measuredChildWidth, retryBottom)
                    // Recorded so that the loading view is placed outside the retry view rather
                    // than on top of it.
                    retryWidth = measuredChildWidth + lp.marginStart + lp.marginEnd
                } ?: it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            }
        }
        loadingView?.also {
            // if special child appear before content view ready, that means sth wrong
            if (isChildLaidOut(it)) {
                contentView?.also { view ->
                    val lp = it.layoutParams as MarginLayoutParams
                    val measuredChildWidth = it.measuredWidth
                    val measuredChildHeight = it.measuredHeight
                    val retryTop = view.top + (view.height - measuredChildHeight) / 2
                    val retryBottom = retryTop + measuredChildHeight
                    // Offset by retryWidth, so a visible retry view and loading view sit side by
                    // side, with the loading view farther from the content.
                    val retryAlignLeft = if (contentHorizontalGravity == Gravity.LEFT) {
                        view.left - lp.marginEnd - measuredChildWidth - retryWidth
                    } else {
                        view.right + lp.marginStart + retryWidth
                    }
                    it.layout(retryAlignLeft, retryTop, retryAlignLeft + measuredChildWidth, retryBottom)
                } ?: it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            }
        }

        // The avatar is positioned only when a header exists; its top matches the header's top.
        avatarView?.let {
            header?.also { h ->
                val lp = it.layoutParams as MarginLayoutParams
                val measuredChildWidth = it.measuredWidth
                val measuredChildHeight = it.measuredHeight
                val avatarTop = h.top
                val avatarBottom = avatarTop + measuredChildHeight
                // LEFT alignment puts the avatar so that it ends at the header's left edge (its
                // width includes the start margin); RIGHT and centre alignment put it after the
                // header's right edge, separated by its start margin.
                val avatarAlignedRight = if (horizontalGravity == Gravity.LEFT) {
                    h.left - avatarViewWidth
                } else {
                    h.right + lp.marginStart
                }

                it.layout(avatarAlignedRight, avatarTop, avatarAlignedRight + measuredChildWidth, avatarBottom)
            }
        }
    }

    /**
     * A visible avatar counts with its measured width, or 40dp before the first measurement, plus
     * its start margin; e.g. at a density of 2 an unmeasured avatar with an 8-pixel margin counts
     * as 88. A null or non-visible avatar counts as 0.
     */
    private fun getAvatarWidth(avatarView: AvatarView?): Int {
        return if (avatarView != null && avatarView.isViewVisible()) {
            val measureWidth =
                if (avatarView.measuredWidth > 0) avatarView.measuredWidth else dp2px(40f)
            measureWidth + (avatarView.layoutParams as MarginLayoutParams).marginStart
        } else {
            0
        }
    }

    /**
     * Returns null for an absent key instead of reading it, so the header setters receive null for
     * fields the data does not carry.
     */
    private fun getStringOrNull(data: Variant.Map, key: String): String? {
        return if (data.has(key)) data.getString(key) else null
    }

    /**
     * Fills the header from the data; sender name and receiver name are read directly, so the data
     * is expected to carry those keys.
     */
    override fun setHeader(data: Variant.Map) {
        val header = this.header
        val headerView = if (header == null) {
            // The first call inflates without attaching and then adds the view, so the layout
            // params come from this group.
            LayoutInflater.from(context).inflate(
                R.layout.tmsdk_chat_main_container_part_header, this,
                false
            ).also {
                // The root of the header layout must be a ChatMessageHeader, or this cast and the
                // one at the end of the method throw.
                it as ChatMessageHeader
                it.setSenderName(data.getString(ChatMsgBaseInfoKStringBaseInfoNickName))
                // The presence of the private-label key picks the MyselfSendTo text over the
                // SendTo text for the send-to label.
                it.setSendToLabel(if (data.has(ChatMsgBaseInfoKStringBaseInfoPrivateLabel)) {
                    getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoMyselfSendTo)
                } else {
                    getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSendTo)
                })
                it.setReceiverName(data.getString(ChatMsgBaseInfoKStringBaseInfoReceiverName))
                it.setSay(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSay))
                it.setPrivateChatLabel(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoPrivateLabel))
                it.setSayToMe(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSayToMe))
                addView(it)
            }
        } else {
            // Later calls show the kept header again and re-add it if clearChildViews detached it.
            header.also {
                it.showView()
                it.setSenderName(data.getString(ChatMsgBaseInfoKStringBaseInfoNickName))
                it.setSendToLabel(if (data.has(ChatMsgBaseInfoKStringBaseInfoPrivateLabel)) {
                    getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoMyselfSendTo)
                } else {
                    getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSendTo)
                })
                it.setReceiverName(data.getString(ChatMsgBaseInfoKStringBaseInfoReceiverName))
                it.setSay(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSay))
                it.setPrivateChatLabel(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoPrivateLabel))
                it.setSayToMe(getStringOrNull(data, ChatMsgBaseInfoKStringBaseInfoSayToMe))
                if (it.parent == null) {
                    addView(it)
                }
            }
        }
        this.header = headerView as ChatMessageHeader
    }

    /**
     * The footer is shown only when interaction is not disabled and the tips text is present and
     * non-empty; e.g. an empty tips string hides it.
     */
    override fun setFooter(data: Variant.Map) {
        val notShow = ChatMessageView.isInteractionDisabled(data)
        val hasText = if (notShow) {
            false
        } else {
            data.has(ChatMsgBaseInfoKStringBaseInfoTipsText)
        }
        val show = if (hasText) {
            data.getString(ChatMsgBaseInfoKStringBaseInfoTipsText).isEmpty().not()
        } else {
            hasText
        }
        if (show) {
            // The footer is inflated once and reused; the root of its layout must be a TextView,
            // as the text assignment casts it.
            this.footer.let {
                if (it == null) {
                    LayoutInflater.from(context).inflate(
                        R.layout.tmsdk_wm_chat_main_message_part_footer, this,
                        false
                    ).also {
                        addView(it)
                    }
                } else {
                    it.also {
                        it.showView()
                        if (it.parent == null) {
                            addView(it)
                        }
                    }
                }
            }.also {
                this.footer = it
                (it as TextView).text = (data.getString(ChatMsgBaseInfoKStringBaseInfoTipsText))
            }
        } else {
            // A hidden footer keeps its reference and is set to GONE, so measurement and layout
            // skip it.
            this.footer?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Loads the avatar from the nested avatar-info map; without that key the method returns early
     * and leaves any existing avatar untouched.
     */
    override fun setAvatar (data: Variant.Map) {
        logDebug("data = $data")
        val dataMap = (if (data.has(ChatMsgBaseInfoKStringBaseInfoAvatarInfo)) {
            data.getMap(ChatMsgBaseInfoKStringBaseInfoAvatarInfo)
        } else {
            null
        }) ?: return
        // Inflated on first use, then reused, shown and re-added when clearChildViews detached it;
        // the layout root must be an AvatarView.
        val avatarVie = this.avatarView.let {
            if (it == null) {
                LayoutInflater.from(context).inflate(
                    R.layout.tmsdk_wm_chat_main_message_part_avatar, this,
                    false
                ).also {
                    addView(it)
                }
            } else {
                it.also {
                    it.showView()
                    if (it.parent == null) {
                        addView(it)
                    }
                }
            }
        }
        this.avatarView = avatarVie as AvatarView
        dataMap.also { avatarMap ->
            avatarMap.set("app_id", "")
            avatarMap.set("app_uid", "")
            avatarMap.set("nick_name", if (avatarMap.has("avatar_name")) avatarMap.getString("avatar_name") else "")
            avatarVie.loadAvatar(avatarMap)
            // Disabled interaction clears the click listener; otherwise a throttled click opens
            // the avatar menu anchored at the avatar, using the message id current at click time
            // and ignoring clicks with no id.
            if (ChatMessageView.isInteractionDisabled(data)) {
                this@ChatMessageContainer.avatarView?.setOnClickListener(null)
            } else {
                avatarVie.setOnThrottleClickListener { anchor ->
                    val msgId = messageId ?: return@setOnThrottleClickListener
                    avatarClickMenu?.showLongClickMenu(msgId, anchor, false, this)
                }
            }
        }
    }

    /**
     * A relayout is requested only when the alignment actually changes.
     */
    override fun setAlignment(isMine: Boolean) {
        val destGravity = if (isMine) Gravity.END else Gravity.START
        if (alignment != destGravity) {
            alignment = destGravity
            requestLayout()
        }
    }

    /**
     * Only the sender's own messages show a status: sending shows the loading view and failed
     * shows the retry view; for other messages both are hidden.
     */
    override fun setMessageStatus(isMine: Boolean, data: Variant.Map) {
        // own message failed to send
        var showRetry = false

        // own message is sending(loading)
        var showLoading = false

        if (isMine) {
            when (data.getInt(ChatMsgBaseInfoKIntegerBaseInfoMsgStatus)) {
                MSG_STAT_SENDING -> {
                    showLoading = true
                }
                MSG_STAT_FAILED -> {
                    showRetry = true
                }
            }
        }

        // The retry view is inflated once and then reused; clicks on it reach onClick, which sends
        // the resend command.
        if (showRetry) {
            retryView.let {
                if (it == null) {
                    LayoutInflater.from(context).inflate(
                        R.layout.tmsdk_chat_main_container_part_retry, this,
                        false
                    ).also {
                        addView(it)
                    }
                } else {
                    it.also {
                        it.showView()
                        if (it.parent == null) {
                            addView(it)
                        }
                    }
                }
            }.apply {
                setOnClickListener(this@ChatMessageContainer)
                retryView = this
            }
        } else {
            retryView?.hideView()
        }

        // When the content view handles the sending state itself and returns true, the method
        // returns early and leaves the loading view in its current state.
        val contentViewIsSending = (contentView as? ChatMessageView)?.handleSendingState(showLoading)
        if (contentViewIsSending == true) {
            return
        }

        // For content with a positive loading delay, the resolver decides whether loading shows
        // now; with no resolver or no message id it shows at once. When loading is no longer
        // wanted, any pending delayed load for this id is removed.
        val delayLoadingMs = contentView.let { it as? ChatMessageView }
            ?.delayLoadingMs() ?: 0L
        if (delayLoadingMs > 0) {
            showLoading = if (showLoading) {
                messageId?.let {
                    delayLoadingResolver?.shouldDelayLoad(it, delayLoadingMs)
                } ?: true
            } else {
                messageId?.let { delayLoadingResolver?.removeDelayedLoad(it) }
                false
            }
        }
        if (showLoading) {
            showLoading()
        } else {
            loadingView?.hideView()
        }
    }

    /**
     * Assigned only in init; it keys the menus, the resolver calls and the id sent to the content
     * view model.
     */
    override var messageId: String? = null
        private set

    /**
     * Forwards the data to the panel that messageList finds for this container; nothing happens
     * until setMessageList has been called.
     */
    override fun dispatchData(data: Variant.Map) {
        messageList?.findPanelFrom(this)?.onInfo(data)
    }

    /**
     * Inflates the loading view on first use, otherwise shows it and re-adds it when it was
     * detached; called directly and from onDelayedLoad.
     */
    private fun showLoading() {
        loadingView.let {
            if (it == null) {
                LayoutInflater.from(context).inflate(
                    R.layout.tmsdk_chat_main_container_part_loading, this,
                    false
                ).also {
                    addView(it)
                }
            } else {
                it.also {
                    it.showView()
                    if (it.parent == null) {
                        addView(it)
                    }
                }
            }
        }.also {
            loadingView = it
        }
    }

    /**
     * Only the retry view registers this container as its click listener; its click sends the
     * resend command to the content view model.
     */
    override fun onClick(v: View?) {
        when (v) {
            retryView -> {
                (contentView as MVVMView<*>?)?.getViewModel()?.handle(ChatMessageControlResend)
            }
        }
    }

    /**
     * Opens the menu only for the content view, with long click enabled and an id bound; the flag
     * passed is true when the resolved alignment is RIGHT, i.e. END in left-to-right layouts.
     */
    override fun onLongClick(v: View?): Boolean {
        val messageId = messageId
        val contentView = contentView
        return if (v == contentView && longClickEnabled && messageId != null && contentView != null) {
            val align = Gravity.getAbsoluteGravity(alignment, layoutDirection)
            longClickMenu?.showLongClickMenu(messageId, contentView, align == Gravity.RIGHT, this)
            true
        } else {
            false
        }
    }

    override fun isLongClickMenuShowing(): Boolean {
        return longClickMenu?.isShowing() ?: false
    }

    /**
     * Returning false lets children show their pressed state at once instead of after the delay
     * used in scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    fun setLongClickEnabled(enabled: Boolean) {
        longClickEnabled = enabled
    }

    /**
     * The content view is marked selected while the long-click menu is shown and unmarked when the
     * menu is dismissed.
     */
    private fun setContentSelected(checked: Boolean) {
        (contentView as? ChatMessageView)?.setSelectedState(checked)
    }

    override fun onMenuShown() {
        setContentSelected(true)
    }

    override fun onMenuDismissed() {
        setContentSelected(false)
    }

    /**
     * Shows the loading view when the delay requested through the resolver has passed.
     */
    override fun onDelayedLoad() {
        showLoading()
    }

    /**
     * True only when the child is a non-GONE direct child of this group.
     */
    private fun isVisibleChild(child: View): Boolean {
        var visibleChild = false
        for (i in 0 until childCount) {
            val c = getChildAt(i)
            if (c.visibility != GONE) {
                visibleChild = visibleChild || c === child
            }
        }
        return visibleChild
    }

    /**
     * Retry and loading views are the special children: they sit beside the content and are
     * measured to zero before content exists.
     */
    private fun isSpecialChild(child: View): Boolean {
        val isRetryView = retryView != null && retryView === child
        return if (loadingView != null) isRetryView || loadingView === child else isRetryView
    }
}
