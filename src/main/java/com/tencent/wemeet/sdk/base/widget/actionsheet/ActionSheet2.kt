/*
 * Builds and runs a bottom action sheet dialog whose rows are assembled from queued buttons,
 * titles and a cancel entry, then inflated into views on first display. Callers queue content
 * through the addButton and title setters, then call showAnimated, which runs update to build the
 * views once, shows the dialog and slides the sheet up. Dismissal runs in reverse: dismissAnimated
 * slides the sheet down, the animation end calls dismiss, and onDismiss fires the user callback,
 * resets all queued state through init and unregisters from DialogManager. While shown, the dialog
 * listens to the attached view model so a detach closes it and drops every callback it holds.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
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
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface.ActionSheetButton
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault

/**
 * The dialog implements its own dismiss, animation, view-model lifecycle and touch-intercept
 * callbacks, so each of those events is routed back into this object; mCenter is read once in the
 * init block to center the sheet instead of pinning it to the bottom.
 */
class ActionSheet2(ctx: Context, internal var mCenter: Boolean, internal var mLand: Boolean):
    Dialog(ctx, R.style.TMSDKMenuDialogStyle),
    ActionSheetInterface,
    DialogInterface.OnDismissListener,
    Animation.AnimationListener,
    StatefulViewModel.LifecycleCallback,
    DispatchActionMoveScrollView.OnInterceptListener {

    companion object {
        private const val TAG = "ActionSheet"
        private const val ANIMATION_SHOW_START_MS = 300L
        private const val ANIMATION_SHOW_DURATION_MS = 300L
        private const val ANIMATION_DISMISS_DURATION_MS = 200L
        const val SELECTOR_TYPE_BG = 0
        const val SELECTOR_TYPE_BOTTOM = 1
        const val SELECTOR_TYPE_TOP = 2
        private val FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS

        /**
         * Slides the sheet from one full height of its own below its resting place up to the rest
         * position, using RELATIVE_TO_SELF deltas of 1.0 then 0.0 on the Y axis.
         */
        private fun createShowAnimation(): Animation {
            val animation: Animation = TranslateAnimation(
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
            animation.duration = ANIMATION_SHOW_DURATION_MS
            return animation
        }

        /**
         * Slides the sheet from rest down by its own height; fillAfter keeps it off screen after
         * the last frame, and the listener is the dialog itself so onAnimationEnd can call
         * dismiss.
         */
        private fun createDismissAnimation(listener: Animation.AnimationListener): Animation {
            val animation: Animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f
            )
            animation.duration = ANIMATION_DISMISS_DURATION_MS
            animation.fillAfter = true
            animation.setAnimationListener(listener)
            return animation
        }
    }

    /**
     * Holds the left compound drawable and its padding for one button row; equality and hash use
     * both fields, so two items with the same drawable and padding compare equal.
     */
    private class TextDrawableItem(
        val drawable: Drawable?,
        val padding: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextDrawableItem) return false

            if (drawable != other.drawable) return false
            if (padding != other.padding) return false

            return true
        }

        override fun hashCode(): Int {
            var result = drawable?.hashCode() ?: 0
            result = 31 * result + padding
            return result
        }

        override fun toString(): String {
            return "TextDrawableItem(drawable=$drawable, padding=$padding)"
        }
    }

    /**
     * Root view inflated in the init block; it reports touch intercepts back to this dialog
     * through onIntercept.
     */
    private val mRootView: DispatchActionMoveScrollView
    /**
     * Parent of the sheet body; it is the view the show and dismiss animations move, and
     * setActionContentView may replace all of its children.
     */
    private val mActionView: RelativeLayout
    /**
     * Vertical list that receives the title, button rows and cancel row built by
     * prepareContentViews.
     */
    private val mContentContainer: LinearLayout

    private var mOnDialogDismissListener: (() -> Unit)? = null
    /**
     * Sheet-wide button callback, invoked before any per-button listener when a row is clicked.
     */
    private var mButtonsListener: ((view: View, index: Int, b: ActionSheetInterface.ActionSheetButton) -> Unit)?=null

    private var mMainTitle: CharSequence? = null
    private var mSubTitle: CharSequence? = null
    private var mCancelText: CharSequence? = null
    private val mAnimationShow: Animation
    private val mAnimationDismiss: Animation
    /**
     * Set once prepareContentViews has built the rows so repeated update calls add nothing twice;
     * init clears it so the next update rebuilds from the new content.
     */
    private var mIsReady: Boolean = false
    /**
     * Queued buttons in display order; a row's position in this list is the index stored as its
     * view tag and used as the key in the icon maps. Null until the first button is added.
     */
    private var mContents: ArrayList<ActionSheetInterface.ActionSheetButton>? = null
    private var mTitleGravity: ActionSheetInterface.ActionSheetTextGravity = ActionSheetInterface.ActionSheetTextGravity.LEFT
    private var mButtonGravity: ActionSheetInterface.ActionSheetTextGravity = ActionSheetInterface.ActionSheetTextGravity.LEFT

    private var mMVVMView: MVVMView<*>? = null

    /**
     * Maps a button index to the drawable resource shown in that row's leading icon view.
     */
    private val mIconsMap: SparseIntArray = SparseIntArray()

    /**
     * Created lazily by ensureLeftDrawableMap only when a left compound drawable is first added.
     */
    private var mLeftDrawableMap: SparseArray<TextDrawableItem>? = null

    /**
     * Maps a button index to the icon object applied to that row's right-hand image view.
     */
    private val mRightIconTextsMap: SparseArray<ActionSheetButtonIcon> = SparseArray()

    private val resources: Resources
        get() = context.resources

    /**
     * Single point that names the view both animations run on, shared by the start, running check
     * and cancel paths.
     */
    private fun getAnimationTarget(): View {
        return mActionView
    }

    private val mDefaultDismissListener = View.OnClickListener{
        dismissAnimated()
    }
    /**
     * The row's tag holds its index into mContents, set in initContent; a tag that is not an Int
     * is ignored. The sheet-wide listener runs first, then the button's own listener.
     */
    private val mDefaultClickListener = View.OnClickListener { v ->
        val listener = mButtonsListener
        val index = v.tag
        if (index is Int) {
            val b = mContents!![index]
            listener?.invoke(v, index, b)
            b.clickListener?.let {
                it(v, index, b)
            }
        }
    }

    /**
     * A request for an animation that is already running on the target is dropped, so repeated
     * show or dismiss calls do not restart the slide; any other animation is cleared before the
     * new one starts.
     */
    private fun startActionViewAnimation(animation: Animation) {
        val view = getAnimationTarget()
        if (isAnimationRunning(animation)) {
            return
        }
        view.clearAnimation()
        view.startAnimation(animation)
    }

    /**
     * Returns null when no MVVM view is set or its view model is not attached, so callers never
     * register against a missing model.
     */
    private fun getViewModel(): StatefulViewModel? {
        val view = mMVVMView ?: return null
        if (!view.isViewModelAttached) {
            return null
        }
        return view.getViewModel()
    }

    private fun addViewModelLifecycleListener() {
        val vm = getViewModel() ?: return
        vm.addLifecycleListener(this)
    }

    private fun removeViewModelLifecycleListener() {
        val vm = getViewModel() ?: return
        vm.removeLifecycleListener(this)
    }


    private fun removeItemListeners() {
        val items = mContents ?: return
        for (item in items) {
            item.clickListener = null
        }
    }


    /**
     * Drops every callback reference held by the sheet and its buttons so no listener is reached
     * after a reset or a view-model detach.
     */
    private fun removeActionSheetListeners() {
        mButtonsListener = null
        mOnDialogDismissListener = null
        removeItemListeners()
    }

    /**
     * Resets the sheet for new content while keeping the dialog and its root views; onDismiss
     * passes null, reuse passes the current MVVM view.
     */
    internal fun init(view: MVVMView<*>?) {
        removeActionSheetListeners()
        // Runs before mMVVMView is replaced so the listener is removed from the previous view's
        // model, not the new one.
        removeViewModelLifecycleListener()
        mMVVMView = view
        mIsReady = false
        mMainTitle = null
        mSubTitle = null
        mCancelText = null

        // mIsReady is false again, so the next update builds rows only from content added after
        // this reset.
        mIconsMap.clear()
        mLeftDrawableMap?.clear()
        mRightIconTextsMap.clear()
        mContents?.clear()
        mContentContainer.removeAllViews()
        // setActionContentView can remove the content container from mActionView, so it is put
        // back here after clearing.
        mActionView.removeAllViews()
        mActionView.addView(mContentContainer)
    }

    /**
     * True while the slide-down animation is active or still set on the sheet view.
     */
    internal val isDismissing: Boolean
        get() = isAnimationRunning(mAnimationDismiss)

    /**
     * Counts an animation as running either between its start and end, or while it is still the
     * view's current animation, which covers an animation set on the view but not yet started.
     */
    private fun isAnimationRunning(animation: Animation?): Boolean {
        if (animation == null) {
            return false
        }

        if (animation.hasStarted() && !animation.hasEnded()) {
            return true
        }

        val view = getAnimationTarget()
        return view.animation === animation
    }
    /**
     * Returning true consumes the touch. Touches are swallowed during either slide, and when the
     * MVVM view's model is no longer attached the sheet logs a fault and dismisses itself instead
     * of handling the touch.
     */
    override fun onIntercept(ev: MotionEvent): Boolean {
        if (isAnimationRunning(mAnimationShow) || isAnimationRunning(mAnimationDismiss)) {
            return true
        }
        val view = mMVVMView ?: return false
        if (!view.isViewModelAttached) {
            val viewName: String? = view::class.java.canonicalName

            logFault("dangling ActionSheet, view=%s".format(viewName))
            dismiss()
            return true
        }
        return false
    }

    /**
     * Called when the view model detaches: all callbacks are cleared and the MVVM view dropped
     * before dismissing, so the resulting onDismiss has no user callback left to fire.
     */
    override fun onDetached(vm: StatefulViewModel) {
        removeActionSheetListeners()
        mMVVMView = null
        vm.removeLifecycleListener(this)
        // An IllegalArgumentException from dismiss is logged when logging is enabled rather than
        // propagating out of the lifecycle callback.
        try {
            dismiss()
        } catch (e: IllegalArgumentException) {
            val tag = LogTag.DEFAULT
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(7, tag.name, "dismiss with ignored error, ${e.message}", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun setTitleGravity(gravity: ActionSheetInterface.ActionSheetTextGravity) {
        mTitleGravity = gravity
    }

    override fun setButtonGravity(gravity: ActionSheetInterface.ActionSheetTextGravity) {
        mButtonGravity = gravity
    }

    /**
     * The lifecycle listener is registered only after the dialog is shown, and the dialog is
     * tracked by DialogManager until onDismiss removes it.
     */
    override fun show() {
        super.show()
        addViewModelLifecycleListener()

        DialogManager.getInstance().addDialog(this)
    }

    override fun setOnDialogDismissListener(listener: (() -> Unit)?) {
        mOnDialogDismissListener = listener
    }

    /**
     * The callback is cleared after it runs, so one registration fires at most once.
     */
    private fun fireOnDialogDismiss() {
        mOnDialogDismissListener?.let {
            it()
            mOnDialogDismissListener = null
        }
    }

    /**
     * Both animations are cancelled and the view's animation cleared so a reused sheet does not
     * start with a stale slide-down still applied.
     */
    private fun cancelAnimations() {
        mAnimationShow.cancel()
        mAnimationDismiss.cancel()

        getAnimationTarget().clearAnimation()

    }

    /**
     * Runs for every dismissal path, including the end of the slide-down animation; the user
     * callback fires before init clears it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        fireOnDialogDismiss()
        init(null)
        cancelAnimations()

        DialogManager.getInstance().removeDialog(this)
    }

    /**
     * Null or empty text is ignored, so a title once set can only be cleared by init; the
     * secondary title below follows the same rule.
     */
    override fun setMainTitle(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            mMainTitle = text
        }
    }

    override fun setSecondaryTitle(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            mSubTitle = text
        }
    }

    /**
     * Replaces everything in mActionView, including the default content container, with the given
     * view. In center and landscape mode the view takes half the screen width minus 14dp on each
     * side and aligns right; for example a 1080px wide screen at density 3 gives 540 - 84 = 456px.
     */
    override fun setActionContentView(
        view: View?,
        center: Boolean,
        land: Boolean
    ) {
        if (view != null) {
            mActionView.removeAllViews()

            if (center) {
                val lp: RelativeLayout.LayoutParams
                if (land) {
                    val screenWidth = resources.displayMetrics.widthPixels
                    lp = RelativeLayout.LayoutParams(
                        screenWidth / 2 - dp2px(14) * 2,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.leftMargin = dp2px(14)
                    lp.rightMargin = dp2px(14)
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else {
                    lp = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.leftMargin = dp2px(8)
                    lp.rightMargin = dp2px(8)
                }
                mActionView.addView(view, lp)
            } else {
                mActionView.addView(
                    view,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 14dp at density 2.625 gives
     * 36.75 + 0.5 = 37.25, so 37.
     */
    private fun dp2px(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density + 0.5).toInt()
    }

    /**
     * Resource overloads load the text from resId and also store that same resId on the button;
     * text-only overloads store 0.
     */
    override fun addButton(resId: Int, viewId: Int, isChecked: Boolean) {
        addButton(resources.getText(resId), resId, 0, viewId, isChecked)
    }

    override fun addButton(
        resId: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        addButton(resources.getText(resId), resId, 0, viewId, isChecked, listener)
    }

    override fun addButton(
        text: CharSequence?, viewId: Int, isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        addButton(text, 0, 0, viewId, isChecked, listener)
    }

    override fun addButton(
        resId: Int, styleType: Int, viewId: Int, isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetInterface.ActionSheetButton) -> Unit)?
    ) {
        addButton(
            resources.getText(resId),
            resId,
            styleType,
            viewId,
            isChecked,
            listener
        )
    }

    override fun addButton(
        text: CharSequence?, resId: Int, btnStyleType: Int,
        viewId: Int, isChecked: Boolean
    ) {
        addButton(text, resId, btnStyleType, viewId, isChecked, null)
    }

    /**
     * Creates mContents on first use and appends the button unless an equal item is already
     * present. Returns mContents.size - 1, the last list position after the add, which callers use
     * as the key for icon maps; null text adds nothing and returns null.
     */
    private fun doAddButton(
        text: CharSequence?, resId: Int, buttonStyleType: Int,
        viewId: Int, isChecked: Boolean, listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ): Int? {
        if (text != null) {
            if (mContents == null) {
                mContents = ArrayList()
            }
            val item = ActionSheetInterface.ActionSheetButton(
                text, resId, buttonStyleType, isChecked,
                viewId, listener
            )
            if (!mContents!!.contains(item)) {
                mContents!!.add(item)
            }
            return mContents!!.size - 1
        }
        return null
    }

    override fun addButton(
        text: CharSequence?, resId: Int, btnStyleType: Int,
        viewId: Int, isChecked: Boolean, listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        doAddButton(text, resId, btnStyleType, viewId, isChecked, listener)
    }

    /**
     * The resId is stored both on the button and in mIconsMap under the returned index, which
     * makes initContent show that resource in the row's leading icon view.
     */
    override fun addButtonWithIcon(
        text: CharSequence, resId: Int, styleType: Int,
        viewId: Int, isChecked: Boolean, listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        val btnIndex = doAddButton(text, resId, styleType, viewId, isChecked, listener)

        if (btnIndex != null) {
            mIconsMap.put(btnIndex, resId)
        }
    }

    /**
     * Returns the existing map or creates and stores one, so callers always get a non-null map.
     */
    private fun ensureLeftDrawableMap(): SparseArray<TextDrawableItem> {
        var map = mLeftDrawableMap
        if (map == null) {
            map = SparseArray()
            mLeftDrawableMap = map
        }
        return map
    }

    /**
     * Stores resId 0 on the button; the drawable and padding are kept by index and later set as
     * the row text's left compound drawable.
     */
    override fun addButtonWithLeftCompoundDrawable(
        text: CharSequence,
        d: Drawable?,
        padding: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        val btnIndex = doAddButton(text,
                0,
                styleType,
                viewId,
                isChecked,
                listener,
        )

        if (btnIndex != null) {
            ensureLeftDrawableMap().put(btnIndex, TextDrawableItem(d, padding))
        }
    }

    /**
     * Delegates with viewId passed into the animationId parameter, which occupies the viewId slot
     * when the button is built.
     */
    override fun addButtonWithRightIcon(
        text: CharSequence,
        resId: Int,
        styleType: Int,
        viewId: Int,
        isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        addButtonWithTextInRightIcon(text, styleType, viewId, ActionSheetButtonIcon(resId), isChecked, listener)
    }

    /**
     * Builds the button directly rather than through doAddButton, with the icon's resId as the
     * button's resId.
     */
    override fun addButtonWithTextInRightIcon(
        text: CharSequence,
        buttonStyleType: Int,
        animationId: Int,
        icon: ActionSheetButtonIcon,
        isChecked: Boolean,
        listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?
    ) {
        if (mContents == null) {
            mContents = ArrayList()
        }
        val item = ActionSheetInterface.ActionSheetButton(
            text,
            icon.resId,
            buttonStyleType,
            isChecked,
            animationId,
            listener
        )
        if (!mContents!!.contains(item)) {
            mContents!!.add(item)
        }
        // Only a positive resId registers the right icon, keyed by the last list position;
        // otherwise the row hides its right icon view.
        if (icon.resId > 0) {
            mRightIconTextsMap.put(mContents!!.size - 1, icon)
        }
    }

    override fun addCancelButton(resId: Int) {
        addCancelButton(resources.getText(resId))
    }

    /**
     * Null text keeps any earlier cancel text; a cancel row is built only when this is non-null.
     */
    override fun addCancelButton(text: CharSequence?) {
        if (text != null) {
            mCancelText = text
        }
    }

    /**
     * Picks the row background by position type; any unknown type falls back to the bottom
     * drawable.
     */
    internal fun getSelectorByType(selectorType: Int): Drawable {
        return when (selectorType) {
            SELECTOR_TYPE_BG -> resources.getDrawable(R.drawable.tmsdk_action_sheet_bg)
            SELECTOR_TYPE_BOTTOM -> resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom)
            SELECTOR_TYPE_TOP -> resources.getDrawable(R.drawable.tmsdk_action_sheet_top_round_corner_bg)
            else -> resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom)
        }
    }

    /**
     * Maps a button style number to a text color; 2 and 3 share one color, 4 and 6 share another,
     * and any unlisted value gets the same color as 0.
     */
    fun getActionButtonColorByType(type: Int): Int {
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
     * Builds the title row, one row per queued button, then the cancel row, in that order, and
     * only once per reset. count tracks how many header rows precede the buttons so initContent
     * can choose row backgrounds.
     */
    private fun prepareContentViews() {
        if (mIsReady) return
        val ctx = context
        val inflater = layoutInflater

        var count = 0

        if (mMainTitle != null) {
            val titleView = inflater.inflate(
                R.layout.tmsdk_action_sheet_title_new_type,
                null
            )
            // setOnClickListener with an empty body makes the title view clickable, so taps on it
            // are consumed without doing anything.
            titleView.setBackgroundDrawable(ctx.resources.getDrawable(R.drawable.tmsdk_actionsheet_bottom_bg_roundcorner_normal))
            titleView.setOnClickListener{ }

            val title =
                titleView.findViewById<TextView>(R.id.actionSheetTitle)
            title.visibility = View.VISIBLE
            title.text = mMainTitle
            title.contentDescription = mMainTitle
            // CENTER and CENTER_LEFT_ALIGN both map to horizontal centering here; the subtitle
            // reuses the title gravity, not the button gravity.
            val titleGravity: Int = when (mTitleGravity) {
                ActionSheetInterface.ActionSheetTextGravity.LEFT -> Gravity.START
                ActionSheetInterface.ActionSheetTextGravity.CENTER -> Gravity.CENTER_HORIZONTAL
                ActionSheetInterface.ActionSheetTextGravity.CENTER_LEFT_ALIGN -> Gravity.CENTER_HORIZONTAL
                ActionSheetInterface.ActionSheetTextGravity.RIGHT -> Gravity.END
            }
            title.gravity = titleGravity

            if (mSubTitle != null) {
                val subtitle =
                    titleView.findViewById<TextView>(R.id.actionSheetSubtitle)
                subtitle.visibility = View.VISIBLE
                subtitle.text = mSubTitle
                subtitle.contentDescription = mSubTitle
                val subtitleGravity: Int = when (mTitleGravity) {
                    ActionSheetInterface.ActionSheetTextGravity.LEFT -> Gravity.START
                    ActionSheetInterface.ActionSheetTextGravity.CENTER -> Gravity.CENTER_HORIZONTAL
                    ActionSheetInterface.ActionSheetTextGravity.CENTER_LEFT_ALIGN -> Gravity.CENTER_HORIZONTAL
                    ActionSheetInterface.ActionSheetTextGravity.RIGHT -> Gravity.END
                }
                subtitle.gravity = subtitleGravity
            }
            // Inserted at position 0 so the title stays above any rows already in the container.
            mContentContainer.addView(titleView, 0)
            count++
        }

        val cs = mContents
        if (cs != null) {
            initContent(cs, count, inflater)
        }

        // Cancel button
        if (mCancelText != null) {
            // The cancel row always closes the sheet through the animated dismiss.
            val cancelView =
                inflater.inflate(R.layout.tmsdk_action_sheet_cancel_button_new_type, null)
            val cancelButtonViewHolder =
                cancelView.findViewById<FrameLayout>(R.id.actionSheetBtnCancel)
            val cancelTextButtonViewHolder =
                cancelView.findViewById<TextView>(R.id.actionSheetBtnCancelText)

            cancelButtonViewHolder.setOnThrottleClickListener(mDefaultDismissListener)

            cancelTextButtonViewHolder.setText(mCancelText)
            cancelButtonViewHolder.contentDescription = mCancelText
            mContentContainer.addView(cancelView)
        }

        mIsReady = true
    }

    /**
     * Inflates one row per queued button; each row's tag is its list index, the key the click
     * listener and all three icon maps use.
     */
    private fun initContent(cs: ArrayList<ActionSheetButton>, count: Int, inflater: LayoutInflater) {
        // btnGroupCount equals btnCount only when no title row was added, which decides whether
        // the first button takes the top background.
        val btnGroupCount = count + cs.size
        val btnCount = cs.size

        for (i in 0 until btnCount) {
            val btnGroupView =
                inflater.inflate(R.layout.tmsdk_action_sheet_common_button_new_type, null)
            val action =
                btnGroupView.findViewById<TextView>(R.id.actionSheetButton)
            val actionIcon =
                btnGroupView.findViewById<ImageView>(R.id.actionSheetCheckedIcon)
            val cGravity = when (mButtonGravity) {
                ActionSheetInterface.ActionSheetTextGravity.LEFT -> Gravity.START
                ActionSheetInterface.ActionSheetTextGravity.CENTER -> Gravity.CENTER_HORIZONTAL
                ActionSheetInterface.ActionSheetTextGravity.CENTER_LEFT_ALIGN -> Gravity.CENTER_HORIZONTAL
                ActionSheetInterface.ActionSheetTextGravity.RIGHT -> Gravity.END
            }
            action.gravity = cGravity
            val btn = cs[i]
            // A positive viewId from the caller becomes the row's view id; otherwise the index is
            // used.
            btnGroupView.id = if (btn.viewId > 0) btn.viewId else i
            btnGroupView.tag = i
            action.text = btn.text
            action.setTextColor(getActionButtonColorByType(btn.style))
            // Without a title and three buttons: index 0 gets TOP, 1 gets BOTTOM and 2 gets BG.
            // With a title and three buttons, btnGroupCount is 4, so index 0 gets BOTTOM and 2
            // gets BG. A single button with a title gives btnGroupCount 2, so it gets BG.
            val selector =
                if (i == 0 && btnGroupCount == btnCount && btnGroupCount == 1) {
                    getSelectorByType(SELECTOR_TYPE_TOP)
                } else if (i == 0 && btnGroupCount == btnCount) {
                    getSelectorByType(SELECTOR_TYPE_TOP)
                } else if (i == btnCount - 1 && btnGroupCount > 1) {
                    getSelectorByType(SELECTOR_TYPE_BG)
                } else {
                    getSelectorByType(SELECTOR_TYPE_BOTTOM)
                }

            btnGroupView.setBackgroundDrawable(selector)

            if (btn.isChecked) {
                actionIcon.visibility = View.VISIBLE
            } else {
                actionIcon.visibility = View.GONE
            }

            // The icons stored by button index: the left drawable beside the text, the icon and
            // the right icon in their own views, each hidden when the button has none.
            val leftDrawable = mLeftDrawableMap?.get(i)
            action.compoundDrawablePadding = leftDrawable?.padding ?: 0
            action.setCompoundDrawables(leftDrawable?.drawable, null, null, null)
            val showIcon = btnGroupView.findViewById<ImageView>(R.id.actionSheetShowIcon)
            val iconIndex = mIconsMap.indexOfKey(i)
            if (iconIndex >= 0) {
                showIcon.setImageResource(mIconsMap.valueAt(iconIndex))
                showIcon.visibility = View.VISIBLE
            } else {
                showIcon.visibility = View.GONE
            }
            val rightIcon = btnGroupView.findViewById<ImageView>(R.id.actionSheetShowIconRight)
            val rightIconText = mRightIconTextsMap.get(i)
            if (rightIconText != null) {
                rightIconText.applyTo(rightIcon)
            } else {
                rightIcon.visibility = View.GONE
            }

            // Every row shares the same listener, which reads the row's tag to find its button.
            btnGroupView.setOnThrottleClickListener(mDefaultClickListener)

            // style 6 marks an inactive button
            if (btn.style == 6) {
                btnGroupView.isEnabled = false
            }

            mContentContainer.addView(btnGroupView)
        }
    }

    /**
     * Casts the activity resolved from the context to BaseActivity; the cast throws if it is
     * another type.
     */
    override fun getActivity(): BaseActivity {
        return context.asActivity() as BaseActivity
    }
    override fun getMvvmDialogContext(): Context {
        return context
    }

    /**
     * Clears all content and listeners but keeps the current MVVM view, so the same dialog can be
     * refilled and shown again.
     */
    override fun reuse(): ActionSheetInterface {
        this.init(mMVVMView)
        return this
    }

    /**
     * Makes the root visible and builds rows if they are not already built; content added after a
     * build is not shown until init runs.
     */
    override fun update() {
        mRootView.visibility = View.VISIBLE
        prepareContentViews()
    }

    /**
     * Rows are built even when already showing, but the show call and slide-up run only when the
     * dialog is not yet visible.
     */
    override fun showAnimated() {
        update()
        if (!isShowing) {
            show()
            startActionViewAnimation(mAnimationShow)
        }
    }

    override fun onAnimationStart(animation: Animation) {
        // NOP
    }

    /**
     * Only the slide-down animation triggers dismiss; the slide-up ending does nothing.
     */
    override fun onAnimationEnd(animation: Animation) {
        if (animation === mAnimationDismiss) {
            dismiss()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        // NOP
    }

    /**
     * Has no effect when the dialog is not showing; the actual dismiss happens when the animation
     * ends.
     */
    override fun dismissAnimated() {
        if (isShowing) {
            startActionViewAnimation(mAnimationDismiss)
        }
    }

    override fun setOnContentViewAddedListener(listener: (() -> Unit)?) {

    }

    /**
     * Stored until init, onDetached or a reset clears it.
     */
    override fun setOnButtonClickListener(listener: ((view: View, index: Int, b: ActionSheetButton) -> Unit)?) {
        mButtonsListener = listener
    }

    override fun setOnCancelClickListener(listener: (() -> Unit)?) {

    }

    override fun onCreated(vm: StatefulViewModel) {

    }

    override fun onAttached(vm: StatefulViewModel) {

    }

    override fun onDestroy(vm: StatefulViewModel) {

    }

    /**
     * Runs after the property initializers declared above it, so the click listeners and icon maps
     * already exist when views are wired here.
     */
    init {
        window?.apply {
            setDimAmount(0.5f)
        }

        mRootView =
                layoutInflater.inflate(R.layout.tmsdk_action_sheet_base, null) as DispatchActionMoveScrollView
        mActionView =
                mRootView.findViewById(R.id.actionSheetActionView) as RelativeLayout
        mContentContainer =
                mRootView.findViewById(R.id.actionSheetContentView) as LinearLayout

        // Lets the dialog lay out behind the status and navigation bars and makes both bars
        // transparent.
        window?.apply {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(Color.TRANSPARENT)
            setNavigationBarColor(Color.TRANSPARENT)
        }

        window?.setWindowAnimations(R.style.TMSDKActionSheetAnimation)

        setContentView(mRootView)

        mRootView.setOnInterceptListener(this)

        // setOnClickListener with null still marks the view clickable, so it consumes its own
        // taps.
        mActionView.setOnClickListener(null)
        val container: View? = this.mRootView.getChildAt(0)

        // Clicking the root's first child dismisses the sheet with the slide-down animation.
        container!!.setOnThrottleClickListener(mDefaultDismissListener)

        // Center Support
        if (mCenter) {
            val relayoutParam =
                mActionView.layoutParams as RelativeLayout.LayoutParams
            // Drops the bottom alignment from the layout so the sheet is centered in its parent.
            relayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            relayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT)
            mActionView.layoutParams = relayoutParam
        }
        // The dialog listens to its own dismissal so onDismiss runs for every close path.
        setOnDismissListener(this)

        // The animations are created last; the dismiss one takes this dialog as its listener.
        mAnimationShow = createShowAnimation()
        mAnimationDismiss = createDismissAnimation(this)
    }

    /**
     * Reports the event class name as android.app.Dialog and returns false, whatever the
     * superclass returned.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        super.dispatchPopulateAccessibilityEvent(event)
        event.setClassName("android.app.Dialog")
        return false
    }
}
