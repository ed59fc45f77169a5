/*
 * Builds and runs a bottom or centered action sheet dialog: callers reset it with init or reuse,
 * queue a title, buttons and a cancel label, then call showAnimated, which inflates the rows once
 * and slides the panel in. Button data lives in mContents, and the icon and drawable maps are
 * keyed by the same list position. initContent also stores that position as each row's tag, so the
 * shared click listener can find the button again. dismissAnimated slides the panel out, and the
 * end of that animation calls dismiss; onDismiss then fires the one-shot dismiss callback and
 * wipes all state. When the attached view model detaches, the sheet drops its callbacks and
 * dismisses itself, and touches are swallowed while either animation runs.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseDialog
import com.tencent.wemeet.sdk.base.app.LogSwitch
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface.ActionSheetTextGravity.CENTER
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface.ActionSheetTextGravity.CENTER_LEFT_ALIGN
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

/**
 * 底部的功能选框。
 */
internal class ActionSheet(ctx: Context, internal var mCenter: Boolean, internal var mLand: Boolean) :
    BaseDialog(ctx, R.style.TMSDKMenuDialogStyle), DialogInterface.OnDismissListener,
    Animation.AnimationListener, StatefulViewModel.LifecycleCallback, ActionSheetInterface,
    DispatchActionMoveScrollView.OnInterceptListener {
    /**
     * True once prepareContentViews has inflated the rows for the current content; init sets it
     * back to false so the next update rebuilds from scratch.
     */
    private var mIsReady = false

    /**
     * Sheet-wide row listener, called before the row's own listener; cleared by
     * removeActionSheetListeners, so it does not survive a dismiss or an init.
     */
    private var mButtonsListener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)? = null
    private var mCancelListener: (() -> Unit)? = null
    private var mMainTitle: CharSequence? = null
    private var mSecondaryTitle: CharSequence? = null
    private var mCancelText: CharSequence? = null
    /**
     * Ordered button list. A button's index here is its row tag and its key in mIconsMap,
     * mLeftDrawableMap and mRightIconTextsMap, so the maps only stay correct while buttons are
     * appended in order.
     */
    private var mContents: ArrayList<ActionSheetInterface.ActionSheetButton>? = null
    private var mMVVMView: MVVMView<*>? = null
    private var mOnDialogDismissListener: (() -> Unit)? = null
    private var mOnContentViewAddedListener: (() -> Unit)? = null
    /**
     * Slides the panel up from one own-height below to its place; it has no listener, so its end
     * triggers nothing.
     */
    private val mAnimationShow: Animation = createShowAnimation()
    /**
     * The sheet itself listens to this animation, so its end reaches onAnimationEnd, which
     * performs the real dismiss.
     */
    private val mAnimationDismiss: Animation = createDismissAnimation(this)
    /**
     * Position in mContents mapped to the drawable resource shown in the row's entry icon.
     */
    private val mIconsMap = SparseIntArray()
    /**
     * Position in mContents mapped to the right-side icon applied to that row; only filled when
     * the icon's resId is positive.
     */
    private val mRightIconTextsMap = SparseArray<ActionSheetButtonIcon>()

    /**
     * 按钮左侧图标及其间距
     */
    private var mLeftDrawableMap: SparseArray<TextDrawableItem>? = null
    /**
     * Shared by the root's first child, so tapping it runs the slide-out rather than closing at
     * once.
     */
    private val mDefaultDismissListener = View.OnClickListener { dismissAnimated() }
    /**
     * Only read by initContent while rows are built, and init does not reset it, so it carries
     * over to the next content.
     */
    private var mButtonGravity = CENTER

    /**
     * Inflated once in the init block and kept for the dialog's lifetime; its intercept callback
     * routes every touch through onIntercept.
     */
    private val mRootView: DispatchActionMoveScrollView

    /**
     * The panel that is animated and that holds either mContentContainer or a custom view from
     * setActionContentView.
     */
    private val mActionView: RelativeLayout

    /**
     * Receives the title, the button rows and the cancel row in that order; init puts it back into
     * mActionView after a custom view replaced it.
     */
    private val mContentContainer: LinearLayout

    /**
     * Rows do not dismiss the sheet by themselves; callers must call dismissAnimated from a
     * listener if they want it to close.
     */
    private val mDefaultClickListener = View.OnClickListener { view ->
        val listener = mButtonsListener
        // The tag is the row's position, set in initContent; a view without an Int tag is ignored.
        val tag = view.tag as? Int ?: return@OnClickListener
        // Indexes the live list, so it relies on mContents not being cleared or reordered while
        // the rows are on screen.
        val c = mContents!![tag]
        listener?.invoke(view, tag, c)
        c.clickListener?.invoke(view, tag, c)
    }

    private val animationTarget: View
        get() = mActionView

    /**
     * Yields null when there is no view or its view model is not attached, so add and remove of
     * the lifecycle listener become no-ops then.
     */
    private val viewModel: StatefulViewModel?
        get() = mMVVMView?.takeIf(::isViewModelAttached)?.getViewModel()

    private val resources: Resources
        get() = context.resources

    val activity: BaseActivity?
        get() = context.asActivity() as BaseActivity?

    override val mvvmDialogContext: Context
        get() = context

    /**
     * A running animation is never restarted, so repeated dismissAnimated taps start the slide-out
     * only once.
     */
    private fun startActionViewAnimation(animation: Animation?) {
        val view = animationTarget
        if (isAnimationRunning(animation)) {
            return
        }
        view.clearAnimation()
        view.startAnimation(animation)
    }

    /**
     * Called only after a successful show, so a failed show leaves no listener behind.
     */
    private fun addViewModelLifecycleListener() {
        viewModel?.addLifecycleListener(this)
    }

    private fun removeViewModelLifecycleListener() {
        viewModel?.removeLifecycleListener(this)
    }

    private fun removeItemListeners() {
        mContents?.let { items ->
            for (c in items) {
                c.clickListener = null
            }
        }
    }

    /**
     * Drops every caller callback, including each button's own listener, so nothing from the old
     * content runs after a reset or a detach.
     */
    private fun removeActionSheetListeners() {
        mButtonsListener = null
        mCancelListener = null
        mOnDialogDismissListener = null
        mOnContentViewAddedListener = null
        removeItemListeners()
    }

    init {
        // Lets the dialog lay out behind the status and navigation bars, with both bars
        // transparent and the rest of the screen dimmed to half.
        window?.run {
            setDimAmount(0.5f)
            decorView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setWindowAnimations(R.style.TMSDKActionSheetAnimation)
        }
        mRootView = layoutInflater.inflate(R.layout.tmsdk_action_sheet_base, null) as DispatchActionMoveScrollView
        mActionView = mRootView.findViewById(R.id.actionSheetActionView)
        mContentContainer = mRootView.findViewById(R.id.actionSheetContentView)
        setContentView(mRootView)
        mRootView.setOnInterceptListener(this)
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // panel are consumed by it and not passed on.
        mActionView.setOnClickListener(null)
        mRootView.getChildAt(0).setOnThrottleClickListener(mDefaultDismissListener)
        // In centered mode the panel drops its bottom alignment and sits in the middle of the
        // root.
        if (mCenter) { //如果居中显示！
            val relativeLayoutParams = mActionView.getLayoutParams() as RelativeLayout.LayoutParams
            relativeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            mActionView.setLayoutParams(relativeLayoutParams)
        }
        // The dialog listens to its own dismiss so that every way of closing goes through
        // onDismiss and its cleanup.
        setOnDismissListener(this)
    }

    /**
     * Resets the sheet for new content. The lifecycle listener is removed before mMVVMView is
     * replaced, because the removal looks up the view model through the old view. Removing all
     * children of mActionView and re-adding mContentContainer undoes any custom view from
     * setActionContentView.
     */
    internal fun init(view: MVVMView<*>?) {
        removeActionSheetListeners()
        removeViewModelLifecycleListener()
        mMVVMView = view
        mIsReady = false
        mMainTitle = null
        mSecondaryTitle = null
        mCancelText = null
        mIconsMap.clear()
        mLeftDrawableMap?.clear()
        mRightIconTextsMap.clear()
        mContents?.clear()
        mContentContainer.removeAllViews()
        mActionView.removeAllViews()
        mActionView.addView(mContentContainer)
    }

    /**
     * True from the moment the slide-out is queued until it ends or is cancelled.
     */
    internal fun isDismissing(): Boolean {
        return isAnimationRunning(mAnimationDismiss)
    }

    /**
     * Also true while the animation is set on the target but has not drawn its first frame, when
     * hasStarted is still false; that keeps a second start request from restarting it.
     */
    private fun isAnimationRunning(animation: Animation?): Boolean {
        if (animation == null) {
            return false
        }
        return if (animation.hasStarted() && !animation.hasEnded()) {
            true
        } else animationTarget.animation == animation
    }

    /**
     * Swallows touches while the sheet slides in or out. If the sheet still holds a view whose
     * view model is no longer attached, the fault is logged, the dialog closes at once and the
     * touch is consumed.
     */
    override fun onIntercept(ev: MotionEvent): Boolean {
        if (isAnimationRunning(mAnimationShow) || isAnimationRunning(mAnimationDismiss)) {
            return true
        }
        val fb = mMVVMView
        if (fb != null && !isViewModelAttached(fb)) {
            val name = fb.javaClass.canonicalName
            val msg = String.format("dangling ActionSheet, view=%s", name)
            logFault(msg)
            dismiss()
            return true
        }
        return false
    }

    override fun onCreated(vm: StatefulViewModel) {}

    override fun onAttached(vm: StatefulViewModel) {}

    /**
     * Callbacks are dropped first, so the dismiss below reaches onDismiss with no dismiss callback
     * left to fire. mMVVMView is cleared, so the listener must be removed from vm directly here.
     */
    override fun onDetached(vm: StatefulViewModel) {
        removeActionSheetListeners()
        mMVVMView = null
        vm.removeLifecycleListener(this)
        // dismiss can throw IllegalArgumentException when the window is no longer attached; that
        // case is only logged.
        try {
            dismiss()
        } catch (e: IllegalArgumentException) { // ignore dismiss dialog error
            val tag = LogTag.DEFAULT
            if (LogSwitch.isEnabled()) {
                LoggerHolder.log(
                    7,
                    tag.name,
                    "dismiss with ignored error, ${e.message}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        }
    }

    override fun onDestroy(vm: StatefulViewModel) {}

    /**
     * The show can fail with BadTokenException when the host window token is gone. The view model
     * listener and DialogManager registration happen only when the show succeeds.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
            return
        }
        addViewModelLifecycleListener()
        DialogManager.getInstance().addDialog(this)
    }

    /**
     * Fired at most once, from onDismiss, then cleared.
     */
    override fun setOnDialogDismissListener(listener: (() -> Unit)?) {
        mOnDialogDismissListener = listener
    }

    /**
     * Invoked by a message posted after a custom view is added in setActionContentView; it reads
     * the field when it runs, so clearing it before then skips the call.
     */
    override fun setOnContentViewAddedListener(listener: (() -> Unit)?) {
        mOnContentViewAddedListener = listener
    }

    /**
     * One-shot: the field is cleared after the call so a later dismiss does not fire it again.
     */
    private fun fireOnDialogDismiss() {
        mOnDialogDismissListener?.invoke()
        mOnDialogDismissListener = null
    }

    /**
     * Cancelling and clearing the target drops the fill-after state of the slide-out, so the next
     * show starts with the panel in place.
     */
    private fun cancelAnimations() {
        mAnimationShow.cancel()
        mAnimationDismiss.cancel()
        animationTarget.clearAnimation()
    }

    /**
     * The callback must fire before init(null), because init clears every listener. Then the state
     * and animations are reset, and the dialog is removed from DialogManager.
     */
    override fun onDismiss(dialog: DialogInterface) {
        fireOnDialogDismiss()
        init(null)
        cancelAnimations()
        DialogManager.getInstance().removeDialog(this)
    }

    override fun onAnimationStart(animation: Animation) {}

    /**
     * Only the slide-out has this listener, so the identity check keeps any other animation from
     * closing the dialog.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === mAnimationDismiss) {
            dismiss()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun setTitleGravity(gravity: ActionSheetInterface.ActionSheetTextGravity) {
        LoggerHolder.log(
            1,
            LogTag.DEFAULT.name,
            "this function setTitleGravity is not implemented",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    override fun setButtonGravity(gravity: ActionSheetInterface.ActionSheetTextGravity) {
        mButtonGravity = gravity
    }

    /**
     * Null or empty text is ignored, so the earlier title stays; with no main title no title row
     * is built.
     */
    override fun setMainTitle(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        mMainTitle = text
    }

    /**
     * Unlike the main title, an empty text is accepted here; the secondary title only shows when a
     * main title exists.
     */
    override fun setSecondaryTitle(text: CharSequence?) {
        if (text != null) {
            mSecondaryTitle = text
        }
    }

    /**
     * Replaces everything in the panel, including mContentContainer, until the next init. Height
     * is MATCH_PARENT on an expanded screen and WRAP_CONTENT otherwise. A null view changes
     * nothing.
     */
    override fun setActionContentView(view: View?, center: Boolean, land: Boolean) {
        if (view != null) {
            mActionView.removeAllViews()
            val height: Int = if (SplitWindowManager.isExpandedScreen()) {
                LinearLayout.LayoutParams.MATCH_PARENT
            } else {
                LinearLayout.LayoutParams.WRAP_CONTENT
            }
            if (center) {
                val layoutParams: RelativeLayout.LayoutParams
                // Landscape centered: half the screen width minus 14dp on each side, aligned
                // right. Example: 2400 px wide at density 3 gives 14dp = 42 px and a width of 1200
                // - 84 = 1116 px.
                if (land) {
                    // 按钮在居右
                    layoutParams = RelativeLayout.LayoutParams(
                        resources.displayMetrics.widthPixels / 2 - dp2px(14) * 2,
                        height
                    )
                    layoutParams.leftMargin = dp2px(14)
                    layoutParams.rightMargin = dp2px(14)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else {
                    layoutParams = RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height
                    )
                    layoutParams.leftMargin = dp2px(8)
                    layoutParams.rightMargin = dp2px(8)
                }
                mActionView.addView(view, layoutParams)
            } else {
                mActionView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, height)
            }
            // Posted so the callback runs after the view is attached, not during this call.
            mActionView.post { mOnContentViewAddedListener?.invoke() }
        }
    }

    override fun setOnButtonClickListener(listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?) {
        mButtonsListener = listener
    }

    override fun setOnCancelClickListener(listener: (() -> Unit)?) {
        mCancelListener = listener
    }

    /**
     * Reports the event under the class name android.app.Dialog and returns false regardless of
     * the super result.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        super.dispatchPopulateAccessibilityEvent(event)
        event.className = "android.app.Dialog"
        return false
    }

    /**
     * dp转换为px
     */
    private fun dp2px(dp: Int): Int {
        // Rounds to the nearest pixel: density 2.75 and 14dp give 38.5 + 0.5 = 39 px.
        return (resources.displayMetrics.density * dp + 0.5).toInt()
    }

    /**
     * The resource id is also stored as the button's resId, and the style is 0.
     */
    override fun addButton(resId: Int, viewId: Int, isChecked: Boolean) {
        val text = resources.getText(resId)
        addButton(text, resId, 0, viewId, isChecked)
    }

    fun addButton(
        resId: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        val text = resources.getText(resId)
        addButton(text, resId, 0, viewId, isChecked, listener)
    }

    override fun addButton(
        text: CharSequence, viewId: Int, isChecked: Boolean, listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        // No resource id is stored for a plain text button.
        addButton(text, 0, 0, viewId, isChecked, listener)
    }

    override fun addButton(
        resId: Int, styleType: Int, viewId: Int, isChecked: Boolean, listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        val text = resources.getText(resId)
        addButton(text, resId, styleType, viewId, isChecked, listener)
    }

    fun addButton(
        text: CharSequence, resId: Int, btnStyleType: Int, viewId: Int, isChecked: Boolean
    ) {
        addButton(text, resId, btnStyleType, viewId, isChecked, null)
    }

    /**
     * @return 最后一项的位置，text 为 null 时返回 null
     */
    private fun doAddButton(
        text: CharSequence?,
        resId: Int,
        btnStyleType: Int,
        viewId: Int,
        isChecked: Boolean,
        l: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ): Int? {
        if (text != null) {
            if (mContents == null) {
                mContents = ArrayList()
            }
            val c = ActionSheetInterface.ActionSheetButton(text, resId, btnStyleType, isChecked, viewId, l)
            if (!mContents!!.contains(c)) {
                mContents!!.add(c)
            }
            return mContents!!.size - 1
        }
        return null
    }

    override fun addButton(
        text: CharSequence,
        resId: Int,
        btnStyleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        doAddButton(text, resId, btnStyleType, viewId, isChecked, listener)
    }

    override fun addButtonWithIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        // The same resId is used both as the button's resId and as the image of its entry icon.
        doAddButton(text, resId, styleType, viewId, isChecked, listener)?.let { position ->
            mIconsMap.put(position, resId)
        }
    }

    /**
     * Created lazily, since only buttons with a left compound drawable need it.
     */
    private fun ensureLeftDrawableMap(): SparseArray<TextDrawableItem> {
        if (mLeftDrawableMap == null) {
            mLeftDrawableMap = SparseArray()
        }
        return mLeftDrawableMap!!
    }

    fun addButtonWithLeftCompoundDrawable(
        text: CharSequence,
        d: Drawable?,
        padding: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        // Stores the drawable and its padding at the button's position; setCompoundDrawables later
        // uses the drawable's own bounds, so they must already be set.
        doAddButton(text, 0, styleType, viewId, isChecked, listener)?.let { position ->
            ensureLeftDrawableMap().put(position, TextDrawableItem(d, padding))
        }
    }

    fun addButtonWithRightIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        addButtonWithTextInRightIcon(text, styleType, viewId, ActionSheetButtonIcon(resId), isChecked, listener)
    }

    /**
     * Builds its button inline, not through doAddButton; on a duplicate the icon is keyed to the
     * last position in the list.
     */
    override fun addButtonWithTextInRightIcon(
        text: CharSequence,
        styleType: Int,
        viewId: Int,
        icon: ActionSheetButtonIcon,
        isChecked: Boolean,
        listener: ((View, Int, ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        if (mContents == null) {
            mContents = ArrayList()
        }
        val c = ActionSheetInterface.ActionSheetButton(text, icon.resId, styleType, isChecked, viewId, listener)
        if (!mContents!!.contains(c)) {
            mContents!!.add(c)
        }
        if (icon.resId > 0) {
            mRightIconTextsMap.put(mContents!!.size - 1, icon)
        }
    }

    override fun addCancelButton(resId: Int) {
        val text = resources.getText(resId)
        addCancelButton(text)
    }

    /**
     * A null text leaves any earlier cancel label in place; with no label no cancel row is built.
     */
    override fun addCancelButton(text: CharSequence?) {
        if (text != null) {
            mCancelText = text
        }
    }

    /**
     * Any type other than SELECTOR_TYPE_BG falls back to the bottom-line drawable.
     */
    private fun getSelectorByType(selectorType: Int): Drawable {
        return when (selectorType) {
            SELECTOR_TYPE_BG -> resources.getDrawable(R.drawable.tmsdk_action_sheet_bg)
            SELECTOR_TYPE_BOTTOM -> resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom)
            else -> resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom)
        }
    }

    /**
     * 根据Type颜色
     */
    private fun getActionButtonColorByType(type: Int): Int {
        // Types 2 and 3 share one color and types 4 and 6 another; unknown types fall back to the
        // type 0 color.
        return when (type) {
            0 -> resources.getColor(R.color.tmsdk_action_sheet_button_black)
            1 -> resources.getColor(R.color.tmsdk_action_sheet_button_red)
            2 -> resources.getColor(R.color.tmsdk_action_sheet_button_blue_bold)
            3 -> resources.getColor(R.color.tmsdk_action_sheet_button_blue_bold)
            4 -> resources.getColor(R.color.tmsdk_action_sheet_button_gray)
            5 -> resources.getColor(R.color.tmsdk_item_press_color)
            6 -> resources.getColor(R.color.tmsdk_action_sheet_button_gray)
            else -> resources.getColor(R.color.tmsdk_action_sheet_button_black)
        }
    }

    /**
     * Builds the rows only once per content: later calls do nothing until init resets mIsReady.
     * The title goes in at index 0 and counts toward initCount, which initContent uses to pick the
     * row backgrounds.
     */
    private fun prepareContentViews() {
        if (mIsReady) return
        val context = context
        val inflater = layoutInflater
        var initCount = 0

        // title 区域
        mMainTitle?.let {
            val titleView = inflater.inflate(R.layout.tmsdk_action_sheet_title, null)
            titleView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom_bg_normal))
            // The empty listener consumes taps on the title so they do not fall through and close
            // the sheet.
            titleView.setOnClickListener {
                // 解决误点击消失
            }

            // actionsheet title
            val titleTV = titleView.findViewById<View>(R.id.actionSheetTitle) as TextView
            titleTV.visibility = View.VISIBLE
            titleTV.text = it
            titleTV.contentDescription = it

            // actionsheet secondary title
            mSecondaryTitle?.let { secondaryTitle ->
                val secondTitleTV = titleView.findViewById<View>(R.id.actionSheetSecondaryTitle) as TextView
                secondTitleTV.visibility = View.VISIBLE
                secondTitleTV.text = secondaryTitle
                secondTitleTV.contentDescription = secondaryTitle
            }
            mContentContainer.addView(titleView, 0)
            initCount += 1
        }
        mContents?.let {
            initContent(it, initCount, inflater)
        }

        // 取消按钮区域
        mCancelText?.let {
            val cancelButton = inflater.inflate(R.layout.tmsdk_action_sheet_cancel_button, null)
            val btnCancel = cancelButton.findViewById<View>(R.id.actionSheetBtnCancel) as Button
            // Slides out first, then calls the cancel callback once and clears it, so a second
            // throttled tap cannot call it again.
            btnCancel.setOnThrottleClickListener {
                dismissAnimated()
                mCancelListener?.invoke()
                mCancelListener = null
            }
            btnCancel.text = it
            btnCancel.contentDescription = it
            mContentContainer.addView(cancelButton)
        }
        mIsReady = true
    }

    private fun initContent(
        contents: ArrayList<ActionSheetInterface.ActionSheetButton>,
        initCount: Int,
        inflater: LayoutInflater
    ) {
        // dividerCount is the number of rows above the cancel row. No title and 3 buttons: index 0
        // and 1 get the bottom line and index 2 the background. A title with 1 button gives
        // dividerCount 2, so that single button takes the last-row branch and gets the background.
        val dividerCount = initCount + contents.size
        val count = contents.size
        val textArray = ArrayList<TextView>()
        var mixLeft = 0
        for (index in 0 until count) {
            val contentLayout = inflater.inflate(R.layout.tmsdk_action_sheet_common_button, null)
            val button = contentLayout.findViewById<View>(R.id.actionSheetButton) as TextView
            val btn = contents[index]
            // 设置 id
            if (btn.viewId > 0) {
                contentLayout.id = btn.viewId
            } else {
                contentLayout.id = index
            }
            contentLayout.tag = index
            button.text = btn.text

            // 设置左侧图标
            val drawableMapItem = mLeftDrawableMap?.get(index, null)
            // Rows without an entry in mLeftDrawableMap get no left drawable and zero padding.
            button.compoundDrawablePadding = if (drawableMapItem != null) drawableMapItem.padding else 0
            button.setCompoundDrawables(drawableMapItem?.drawable, null, null, null)

            // 设置入口图标
            val actionButtonIcon = contentLayout.findViewById<View>(R.id.actionSheetShowIcon) as ImageView
            val actionButtonlayoutParams = actionButtonIcon.layoutParams as RelativeLayout.LayoutParams
            actionButtonlayoutParams.rightMargin = DensityUtil.dpToPx(15f)
            actionButtonIcon.layoutParams = actionButtonlayoutParams
            val index1 = mIconsMap.indexOfKey(index)
            // indexOfKey is negative when the row has no entry icon; the image is then cleared and
            // the icon removed from layout.
            if (index1 >= 0) {
                actionButtonIcon.visibility = View.VISIBLE
                actionButtonIcon.setImageResource(mIconsMap.valueAt(index1))
            } else {
                actionButtonIcon.setImageResource(0)
                actionButtonIcon.visibility = View.GONE
            }
            // 设置右侧图标
            val actionButtonRightIcon = contentLayout.findViewById<View>(R.id.actionSheetShowIconRight) as ImageView
            val rightIconIndex = mRightIconTextsMap.indexOfKey(index)
            if (rightIconIndex >= 0) {
                // The stored icon applies itself to the right image view; rows without one get it
                // cleared and hidden.
                mRightIconTextsMap.valueAt(rightIconIndex)?.applyTo(actionButtonRightIcon)
            } else {
                actionButtonRightIcon.setImageResource(0)
                actionButtonRightIcon.visibility = View.GONE
            }

            // The left image view is always cleared and hidden; left images only come through the
            // compound drawable above.
            val actionButtonLeftIcon = contentLayout.findViewById<View>(R.id.actionSheetShowIconLeft) as ImageView
            val actionButtonLeftlayoutParams = actionButtonLeftIcon.layoutParams as RelativeLayout.LayoutParams
            actionButtonLeftlayoutParams.rightMargin = DensityUtil.dpToPx(5f)
            actionButtonLeftIcon.layoutParams = actionButtonLeftlayoutParams
            actionButtonLeftIcon.setImageDrawable(null)
            actionButtonLeftIcon.visibility = View.GONE

            // 按钮颜色
            button.setTextColor(getActionButtonColorByType(btn.style))
            // 背景选择器
            contentLayout.setBackgroundDrawable(
                when {
                    index == 0 && dividerCount == count && dividerCount == 1 -> { // 处理有且只有一项的情况
                        getSelectorByType(SELECTOR_TYPE_BG)
                    }
                    index == 0 && dividerCount == count -> {
                        getSelectorByType(SELECTOR_TYPE_BOTTOM)
                    }
                    index == count - 1 && dividerCount > 1 -> {
                        getSelectorByType(SELECTOR_TYPE_BG)
                    }
                    else -> {
                        getSelectorByType(SELECTOR_TYPE_BOTTOM)
                    }
                }
            )
            contentLayout.setOnThrottleClickListener(mDefaultClickListener)
            // Style 6 rows are drawn gray and disabled.
            if (btn.style == 6) {
                contentLayout.isEnabled = false
            }
            mContentContainer.addView(contentLayout)
            // Left-align mode: each row posts a task that runs after layout and keeps the smallest
            // nonzero text left edge in mixLeft, with 0 meaning unset. The last row's task runs
            // last and gives every collected text view that left margin. Example: edges 120, 96,
            // 140 give a margin of 96 for all three.
            if (mButtonGravity == CENTER_LEFT_ALIGN) {
                contentLayout.post { // 居左对齐：所有按钮文字取最小的左边距
                    mixLeft = if (button.left >= mixLeft && mixLeft != 0) {
                        mixLeft
                    } else {
                        button.left
                    }
                    if (index == count - 1) {
                        for (item in textArray) {
                            val buttonLayoutParams = item.layoutParams as RelativeLayout.LayoutParams
                            buttonLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                            buttonLayoutParams.leftMargin = mixLeft
                        }
                    }
                    contentLayout.requestLayout()
                }
                // Added before any posted task runs, so textArray holds every row's text view by
                // the time the last task walks it.
                textArray.add(button)
            }
        }
    }

    /**
     * Clears the content but keeps the current view, returning the sheet so callers can fill it
     * again.
     */
    fun reuse(): ActionSheetInterface {
        init(mMVVMView)
        return this
    }

    /**
     * Makes the root visible and builds the rows if they are not built yet.
     */
    fun update() {
        mRootView.visibility = View.VISIBLE
        prepareContentViews()
    }

    /**
     * Content is prepared even when the sheet is already showing; show and the slide-in only
     * happen when it is not.
     */
    override fun showAnimated() {
        update()
        if (!isShowing) {
            show()
            startActionViewAnimation(mAnimationShow)
        }
    }

    /**
     * Does nothing if the dialog is not showing; otherwise the real dismiss happens when the
     * slide-out ends.
     */
    override fun dismissAnimated() {
        if (!isShowing) {
            return
        }
        startActionViewAnimation(mAnimationDismiss)
    }

    /**
     * A left compound drawable for a row and the padding between it and the text.
     */
    private data class TextDrawableItem(val drawable: Drawable?, val padding: Int)

    companion object {
        private const val TAG = "ActionSheet"
        private val FLAG_TRANSLUCENT_STATUS = 0x04000000
        private const val ANIMATION_SHOW_START_MS = 300L
        private const val ANIMATION_SHOW_DURATION_MS = 300L
        private const val ANIMATION_DISMISS_DURATION_MS = 200L
        private const val SELECTOR_TYPE_BG = 0 // 背景
        private const val SELECTOR_TYPE_BOTTOM = 1 // bottom线

        private fun createShowAnimation(): Animation {
            val animation: TranslateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
            )
            animation.isFillEnabled = true
            animation.startTime = ANIMATION_SHOW_START_MS
            // The slide-in lasts 300 ms.
            animation.duration = ANIMATION_SHOW_DURATION_MS
            return animation
        }

        private fun createDismissAnimation(listener: Animation.AnimationListener?): Animation {
            val animation: TranslateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
            )
            // The slide-out lasts 200 ms, and fillAfter keeps the panel off-screen until onDismiss
            // clears the animation.
            animation.duration = ANIMATION_DISMISS_DURATION_MS
            animation.fillAfter = true
            animation.setAnimationListener(listener)
            return animation
        }
    }
}
