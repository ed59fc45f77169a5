/*
 * Builds and shows a modal dialog from one layout that is inflated when the dialog is constructed.
 * Chained setters, each returning the dialog, make the title, content, sub-content, two check
 * boxes, up to three buttons and an icon row visible and fill them in. Construction inflates the
 * view and requires an Activity. It sets the content view, which through the overridden
 * setContentView binds the button fields to the horizontal layout, and then sets the window width.
 * applyBtnsLayoutStyle can switch to the vertical buttons; it rebinds the fields, so button
 * setters must come after it. Both show paths consult the Activity's DialogShowGate, restyle a
 * lone button and guard the platform show.
 */
package com.tencent.wemeet.sdk.uikit.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.DeadObjectException
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.sdk.app.isActivityInvalid
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil

/**
 * The width argument is written into the window attributes as a pixel width. By default it is
 * whatever DensityUtil.dp2px returns for the dialog-width dimension. The dialog is made
 * non-cancelable during construction.
 */
open class WmDialog constructor(
    context: Context,
    width: Int = DensityUtil.dp2px(R.dimen.tmsdk_wm_dialog_width)
) : Dialog(context) {

    companion object {
        const val TAG = "WmDialog"
        /**
         * Values for applyBtnsLayoutStyle. Any other value is logged, and the button fields are
         * then bound to the horizontal views, because only the vertical value is tested when
         * rebinding.
         */
        const val BUTTONS_HORIZONTAL_STYLE = 0
        const val BUTTONS_VERTICAL_STYLE = 1

        /**
         * Values for the lineSpace argument of content. Only CONTENT_LINE_EXTRA_SPACING changes
         * the spacing; any other value leaves the TextView's spacing as it already was.
         */
        const val CONTENT_LINE_EXTRA_SPACING = 1
        const val CONTENT_LINE_NORMAL_SPACING = 2

        /**
         * Values for the maxWidth argument of content. Only CONTENT_MAX_WIDTH_FIX is tested. Any
         * other value simply skips setting the fixed width.
         */
        const val CONTENT_MAX_WIDTH_MATCH_PARENT = 1
        const val CONTENT_MAX_WIDTH_FIX = 2

        /**
         * Icon types returned by IconItem.iconType() and mapped in updateImgItem, one drawable
         * each. Any other value sets background resource 0.
         */
        const val ICON_TYPE_CLOUD_RECORD = 0
        const val ICON_TYPE_LARGE_ROOM = 1
        const val ICON_TYPE_TRANSLATE = 2
        const val ICON_TYPE_MEETING_CONTROL = 3
        const val ICON_TYPE_LAYOUT = 4

    }

    /**
     * context's activity
     */
    private var mActivity: Activity

    /**
     * An Activity can implement this to veto dialogs. Both show paths ask it, and a false answer
     * makes them return without displaying anything.
     */
    interface DialogShowGate {
        /**
         * Ask if dialog can be shown.
         *
         * @return `true` if it can be shown
         */
        fun canShow(dialog: Dialog): Boolean
    }

    /**
     * Root of the inflated layout and the dialog's content view. Every view this class looks up
     * with findViewById lives inside it.
     */
    private val mView: View

    /**
     * Bound by applyBtnsLayoutStyle to the buttons of the chosen style. After a style change these
     * fields point to the newly chosen views, and earlier setters stay on the old ones.
     */
    private var mNegativeBtn: TextView? = null
    /**
     * Only the vertical style binds this field. In horizontal style it is null, so neutralBtn, its
     * colour overload and setButtonSize leave the neutral button alone.
     */
    private var mNeutralBtn: TextView? = null
    private var mPositiveBtn: TextView? = null

    /**
     * Main and secondary check boxes. checked and subChecked read their state back and return
     * false when a view is absent.
     */
    private var mCbBtn: CheckBox? = null
    private var mSubCbBtn: CheckBox? = null

    private var mTvTitle: TextView? = null

    /**
     * Container of icon items; its children are filled by index in updateImgList.
     */
    private var mImgListLayout: LinearLayout? = null

    // 是否当前在画中画, 告知是否需要判断是否在前台
    private var mShowInPip: Boolean = false

    /**
     * Order matters here. mView must exist before setContentView, and requestWindowFeature must
     * come before content is set, as the platform requires. setContentView calls
     * applyBtnsLayoutStyle, so all view fields are bound by the end of init.
     */
    init {
        mView = View.inflate(context, R.layout.tmsdk_wm_view_dialog, null)
        // Construction fails with IllegalArgumentException when the context yields no Activity.
        // show and dismiss both read this Activity.
        mActivity = context.asActivity()
            ?: throw IllegalArgumentException("context must be a activity for dialog!")
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Replaces the default window background with a transparent one, so only what the inflated
        // layout draws is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        setContentView(mView)

        // Writes the width into the window's attributes object. If window is null, the width is
        // not applied at all.
        var layoutParams = window?.attributes
        layoutParams?.width = width

        setCancelable(false)
    }

    /**
     * Shows one button container, hides the other, hides the buttons bound for the previous style,
     * and then rebinds every view field. For example, style 1 shows verticalBtnsLayout and binds
     * btnPositiveVertical, btnNeutralVertical and btnNegativeVertical. Newly bound buttons keep
     * the visibility the layout gives them.
     */
    fun applyBtnsLayoutStyle(style: Int): WmDialog {
        val tmsdkWmBtnsVerticalLayout = findViewById<LinearLayout>(R.id.verticalBtnsLayout)
        val tmsdkWmBtnsHorizontalLayout = findViewById<LinearLayout>(R.id.horizontalBtnsLayout)
        when (style) {
            BUTTONS_HORIZONTAL_STYLE -> {
                tmsdkWmBtnsHorizontalLayout?.visibility = View.VISIBLE
                tmsdkWmBtnsVerticalLayout?.visibility = View.GONE

                // These still reference the previous style's buttons, or are null on the first
                // call from init, so the old buttons are hidden before the fields are replaced
                // below.
                mPositiveBtn?.visibility = View.GONE
                mNeutralBtn?.visibility = View.GONE
                mNegativeBtn?.visibility = View.GONE
            }
            BUTTONS_VERTICAL_STYLE -> {
                tmsdkWmBtnsVerticalLayout?.visibility = View.VISIBLE
                tmsdkWmBtnsHorizontalLayout?.visibility = View.GONE

                mPositiveBtn?.visibility = View.GONE
                mNegativeBtn?.visibility = View.GONE
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid WmDialog buttons layout", null,
                    "unknown_file", "unknown_method", 0)
            }
        }

        val isVertical = BUTTONS_VERTICAL_STYLE == style
        mPositiveBtn = findViewById(if (isVertical) R.id.btnPositiveVertical else R.id.btnPositive)
        mNeutralBtn = if (isVertical) findViewById(R.id.btnNeutralVertical) else null
        mNegativeBtn = findViewById(if (isVertical) R.id.btnNegativeVertical else R.id.btnNegative)

        // Check boxes, title and image row are looked up by the same IDs in both styles.
        mCbBtn = findViewById(R.id.cbBtn)
        mSubCbBtn = findViewById(R.id.subCbBtn)

        mTvTitle = findViewById(R.id.tvTitle)

        mImgListLayout = findViewById(R.id.imgListLayout)

        LoggerHolder.log(6, LogTag.DEFAULT.name, "WmDialog buttons orientation, isVertical:$isVertical", null,
            "unknown_file", "unknown_method", 0)

        return this
    }

    /**
     * Both overrides rebind the view fields after any content change and reset to horizontal
     * style. Replacing the content view therefore drops a vertical style chosen earlier.
     */
    override fun setContentView(view: View) {

        super.setContentView(view)
        applyBtnsLayoutStyle(BUTTONS_HORIZONTAL_STYLE)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyBtnsLayoutStyle(BUTTONS_HORIZONTAL_STYLE)
    }

    final override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
    }

    /**
     * Checks the gate, then passes the Activity and a block to postOnUiThreadAfterWindowAttached.
     * Inside that block, func configures the dialog, the lone-button style is applied and the
     * Activity is checked again before showing. Unlike show(), this path ignores mShowInPip, and
     * its exceptions are only printed.
     */
    fun show(func: (WmDialog).() -> Unit) {
        // check if it can be shown
        val activity = mActivity
        if (activity is DialogShowGate && !activity.canShow(this)) {
            return
        }

        postOnUiThreadAfterWindowAttached(activity) {
            func()
            // Must run after func, because the single-button test reads the visibilities that func
            // just set.
            applyButtonStyle()
            try {
                // 最后再检查一次，防止在执行func的时候，页面消失了
                if (isActivityInvalid(context)) {
                    return@postOnUiThreadAfterWindowAttached
                }
                // Calls Dialog.show directly, bypassing this class's show() override and its
                // logging.
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据按键数量确定样式
     */
    internal fun applyButtonStyle() {
        // For example, if only negativeBtn was called, the negative button is VISIBLE and the
        // positive one GONE, so the negative button gets the single-button background. When both
        // buttons or neither are visible, nothing changes.
        if (isSingleNegativeBtn()) {
            mNegativeBtn?.setBackgroundResource(R.drawable.tmsdk_wm_selector_dialog_single_btn)
        } else if (isSinglePositiveBtn()) {
            mPositiveBtn?.setBackgroundResource(R.drawable.tmsdk_wm_selector_dialog_single_btn)
        }
    }

    /**
     * While mShowInPip is true, the DialogShowGate is not consulted. Failures from showing on a
     * dead or detached window are caught and logged, so no Exception escapes super.show.
     */
    override fun show() {
        // check if it can be shown
        val activity = mActivity
        if (activity is DialogShowGate &&!mShowInPip && !activity.canShow(this)) {
            return
        }

        applyButtonStyle()
        try {
            super.show()
        } catch (e: DeadObjectException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "dead obj exception when show toast: \n" + e.stackTraceToString(),
                null, "unknown_file", "unknown_method", 0)
        } catch (e: WindowManager.BadTokenException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "BadTokenException : \n" + e.stackTraceToString(),
                null, "unknown_file", "unknown_method", 0)
        } catch (e: java.lang.NullPointerException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "NullPointerException : \n" + e.stackTraceToString(),
                null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "Exception : \n" + e.stackTraceToString(),
                null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Read only by show(). It must be set before show() is called to skip the gate.
     */
    fun setShowInPip(showInPip: Boolean) {
        this.mShowInPip = showInPip
    }

    fun title(@StringRes textId: Int): WmDialog {
        return this.title(context.getString(textId))
    }

    fun title(text: CharSequence): WmDialog {
        mTvTitle?.visibility = View.VISIBLE
        mTvTitle?.text = text
        return this
    }

    /**
     * textSize is in pixels, and 0 keeps the layout's size. margin is in dp and is converted by
     * DimenUtil.dpToPx. It sets the left and right margins only, keeps the top and bottom ones,
     * and 0 leaves the margins untouched. Margins apply only when the title's layout params are
     * MarginLayoutParams.
     */
    fun title(
        text: String,
        textSize: Float = 0f,
        @Dimension(unit = Dimension.DP) margin: Int = 0
    ): WmDialog {
        mTvTitle?.visibility = View.VISIBLE
        mTvTitle?.text = text
        if (textSize != 0f) {
            mTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        if (margin != 0) {
            val layoutParams = mTvTitle?.layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.setMargins(
                    DimenUtil.dpToPx(margin), layoutParams.topMargin,
                    DimenUtil.dpToPx(margin), layoutParams.bottomMargin
                )
            }
        }
        return this
    }

    /**
     * Sets the colour first and then delegates. Because color has a default, this overload always
     * overwrites any title colour set earlier.
     */
    fun title(
        text: String,
        textSize: Float = 0f,
        @Dimension(unit = Dimension.DP) margin: Int = 0,
        @ColorInt color: Int = ContextCompat.getColor(context, R.color.tmsdk_wm_text_primary_light)
    ): WmDialog {
        mTvTitle?.setTextColor(color)
        return this.title(text, textSize, margin)
    }

    /**
     * Always installs LinkMovementMethod so that clickable spans respond to taps. Unlike the long
     * overload, it never hides the view or changes its colour, spacing or width.
     */
    fun content(
        text: SpannableString,
        textSize: Float = 0f,
    ): WmDialog {
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent?.visibility = View.VISIBLE
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        tvContent?.text = text
        if (textSize != 0f) {
            tvContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        return this
    }

    fun checkBox(
        @StringRes textId: Int, checked: Boolean = false,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        return this.checkBox(context.getString(textId), checked, function)
    }

    fun checked(): Boolean {
        return mCbBtn?.isChecked ?: false
    }

    fun checkBox(
        text: CharSequence,
        checked: Boolean = false,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        // When the check box view is absent, nothing is set and the dialog is returned unchanged.
        mCbBtn?.let { return setCheckBox(it, text, checked, function) }
        return this
    }

    fun subChecked(): Boolean {
        return mSubCbBtn?.isChecked ?: false
    }

    fun subCheckBox(
        text: CharSequence,
        checked: Boolean = false,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        mSubCbBtn?.let { return setCheckBox(it, text, checked, function) }
        return this
    }

    /**
     * The callback gets BUTTON_POSITIVE if the box is checked after the click and BUTTON_NEGATIVE
     * if it is unchecked, because isChecked is read after the toggle. Setting isChecked here does
     * not fire the callback, since it is a click listener. The dialog stays open either way.
     */
    protected fun setCheckBox(
        checkBoxInstance: CheckBox,
        text: CharSequence,
        checked: Boolean = false,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        checkBoxInstance.visibility = View.VISIBLE
        checkBoxInstance.text = text
        checkBoxInstance.isChecked = checked
        checkBoxInstance.setOnClickListener {
            function?.invoke(
                this@WmDialog,
                if (checkBoxInstance.isChecked) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE
            )
        }
        return this
    }

    /**
     * WmDialog 内容文字主控项
     * @param text 显示的文字内容 ：第一个参数，一定要有
     * @param color 文字的颜色 ：不传参数，默认是 k6
     * @param method 文字的ClickableSpan方法
     * @param highlightColor ClickableSpan的highlight文字颜色
     * @param maxHeight 内容显示的最大高度, -1 不设置
     * @param maxWidth 内容显示的最大宽度：fix 使用 tmsdk_wm_dialog_content_max_width
     * @param textSize 控制文字显示的px大小
     * @param textColor 控制文字显示的textColor 颜色
     * @param textSizeRes 控制文字显示的textSizeRes
     * @param lineSpace 1 为line extra space(1.25倍行距)，2为normal space, 默认1
     * @param contentGravity ： gravity 默认居中
     * @param margin ： dp left right 默认 0 不设置
    */
    fun content(
        text: CharSequence?,
        @ColorInt color: Int = ContextCompat.getColor(context, R.color.tmsdk_wm_k6),
        method: MovementMethod? = null,
        @ColorInt highlightColor: Int = -1,
        maxHeight: Int = -1,
        maxWidth: Int = CONTENT_MAX_WIDTH_FIX,
        textSize: Float = 0f,
        @ColorRes textColor: Int = Int.MIN_VALUE,
        @DimenRes textSizeRes: Int = 0,
        lineSpace: Int = CONTENT_LINE_EXTRA_SPACING,
        contentGravity: Int = Gravity.CENTER,
        @Dimension(unit = Dimension.DP) margin: Int = 0
    ): WmDialog {
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.text = text
        // Null or empty text hides the view, so content(null) clears the text and hides it.
        tvContent.visibility = if (text == null || text.isEmpty()) View.GONE else View.VISIBLE
        tvContent.setTextColor(color)
        tvContent.setHighlightColor(highlightColor)
        // The highlight colour and movement method are always applied, even at their defaults. A
        // later call therefore replaces earlier link handling, and with method null, links ignore
        // taps.
        tvContent.movementMethod = method
        if (textSize != 0f) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // textColor is a resource id, with Int.MIN_VALUE meaning it was not given. When given, it
        // overrides the color set above.
        if (textColor != Int.MIN_VALUE) {
            tvContent.setTextColor(ContextCompat.getColor(context, textColor))
        }
        if (textSizeRes != 0) {
            // Throws IllegalStateException when both a pixel textSize and textSizeRes are passed.
            // The dimension resource is applied in pixels.
            check(textSize == 0f)
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSizeRes))
        }
        if (lineSpace == CONTENT_LINE_EXTRA_SPACING) {
            // Multiplier 1.25 with no added pixels; for example, a line measuring 20px becomes
            // 25px.
            tvContent.setLineSpacing(0f, 1.25F)
        }
        if (maxHeight != -1) {
            // maxHeight is in pixels, and -1 leaves it unchanged.
            tvContent.maxHeight = maxHeight
        }
        // The fixed width is set only when no margin is given. With a margin, the width stays as
        // the layout defines it and only the side margins change.
        if (maxWidth == CONTENT_MAX_WIDTH_FIX && margin == 0) {
            val layoutParams = tvContent.layoutParams
            layoutParams.width = context.resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_dialog_content_max_width)
            tvContent.layoutParams = layoutParams
        }
        if (margin != 0) {
            val layoutParams = tvContent?.layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.setMargins(
                    DimenUtil.dpToPx(margin), layoutParams.topMargin,
                    DimenUtil.dpToPx(margin), layoutParams.bottomMargin
                )
            }
        }
        // CENTER is treated as "keep the layout's gravity", so only other gravities are written.
        if (contentGravity != Gravity.CENTER) {
            tvContent.gravity = contentGravity
        }
        return this
    }

    /**
     * The content as the privacy dialog sets it: colour and size as resources, with the text's
     * minimum lines, alignment and gravity.
     */
    fun content(
        text: CharSequence?,
        movementMethod: MovementMethod?,
        @ColorInt highlightColor: Int,
        minLines: Int,
        @DimenRes contentSize: Int,
        @ColorRes contentColor: Int,
        textAlignment: Int,
        gravity: Int
    ): WmDialog {
        // Delegates colour, size, gravity and link handling to the main overload with every other
        // argument at its default. The fixed content width and 1.25 line spacing therefore apply
        // as well.
        content(text, method = movementMethod, highlightColor = highlightColor, textColor = contentColor,
            textSizeRes = contentSize, contentGravity = gravity)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.minLines = minLines
        tvContent.textAlignment = textAlignment
        return this
    }

    fun subContent(text: String) {
        val tvSubContent = findViewById<TextView>(R.id.tvSubContent)
        tvSubContent.text = text
        // Empty text hides the sub-content view. This method returns nothing, so it ends a call
        // chain.
        tvSubContent.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Writes one gravity to both content views, including CENTER, which the content overload
     * skips.
     */
    fun setAlignment(contentGravity: Int) {
        findViewById<TextView>(R.id.tvContent)?.gravity = contentGravity
        findViewById<TextView>(R.id.tvSubContent)?.gravity = contentGravity
    }

    fun setPositiveColor(@ColorInt positiveColor: Int): WmDialog {
        mPositiveBtn?.setTextColor(positiveColor)
        return this
    }

    fun negativeBtn(
        @StringRes text: Int, dismiss: Boolean = true,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        return this.negativeBtn(context.getString(text), dismiss, function)
    }

    /**
     * When dismiss is true, dismiss() runs before function. When it is false, the callback must
     * close the dialog itself. This acts on whichever view mNegativeBtn holds at call time, and a
     * later call replaces the listener.
     */
    open fun negativeBtn(
        text: String, dismiss: Boolean = true,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        mNegativeBtn?.text = text
        mNegativeBtn?.visibility = View.VISIBLE
        mNegativeBtn?.setOnClickListener(View.OnClickListener {
            if (dismiss) {
                dismiss()
            }
            function?.invoke(this, DialogInterface.BUTTON_NEGATIVE)
        })
        return this
    }

    fun setNegativeColor(@ColorInt negativeColor: Int = ContextCompat.getColor(context, R.color.tmsdk_wm_k7)): WmDialog {
        mNegativeBtn?.setTextColor(negativeColor)
        return this
    }

    /**
     * 设置按钮字体大小
     * @param fontSize 字体大小，单位px，通过TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)转换
     */
    fun setButtonSize(fontSize: Float): WmDialog {
        // 0 means no change. Any other value is applied in pixels to each bound button, and a null
        // neutral field is skipped.
        if (fontSize != 0f) {
            mPositiveBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            mNeutralBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            mNegativeBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
        return this
    }

    /**
     * Takes effect only in vertical style, since mNeutralBtn is null otherwise. The callback
     * receives BUTTON_NEUTRAL after an optional dismiss.
     */
    open fun neutralBtn(
        text: String, dismiss: Boolean = true,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        mNeutralBtn?.text = text
        mNeutralBtn?.visibility = View.VISIBLE
        mNeutralBtn?.setOnClickListener(View.OnClickListener {
            if (dismiss) {
                dismiss()
            }
            function?.invoke(this, DialogInterface.BUTTON_NEUTRAL)
        })
        return this
    }

    /**
     * Despite sharing its name with the button setter, this overload only sets the neutral
     * button's text colour.
     */
    fun neutralBtn(@ColorInt neutralColor: Int = ContextCompat.getColor(context, R.color.tmsdk_wm_b3)): WmDialog {
        mNeutralBtn?.setTextColor(neutralColor)
        return this
    }

    fun positiveBtn(
        @StringRes textId: Int, dismiss: Boolean = true,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        return this.positiveBtn(context.getString(textId), dismiss, function)
    }

    /**
     * Sets only the positive button's text colour, exactly as setPositiveColor does.
     */
    fun positiveBtn(@ColorInt positiveColor: Int = ContextCompat.getColor(context, R.color.tmsdk_wm_b3)): WmDialog {
        mPositiveBtn?.setTextColor(positiveColor)
        return this
    }

    open fun positiveBtn(
        text: String, dismiss: Boolean = true,
        function: ((DialogInterface, Int) -> Unit)? = null
    ): WmDialog {
        // The logged value is true when the positive button field is null.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "positiveBtn positiveBtn positiveBtn mPositiveBtn:${mPositiveBtn == null}",
            null, "unknown_file", "unknown_method", 0)
        mPositiveBtn?.text = text
        mPositiveBtn?.visibility = View.VISIBLE
        mPositiveBtn?.setOnClickListener(View.OnClickListener {
            if (dismiss) {
                dismiss()
            }
            function?.invoke(this, DialogInterface.BUTTON_POSITIVE)
        })
        return this
    }


    /** The message in the content's default look; a link in it takes a tap. */
    fun setMessage(message: CharSequence): WmDialog = content(message, method = LinkMovementMethod.getInstance())

    /** The confirm button ("OK"), which closes the dialog and runs [function]. */
    fun setPositiveButton(function: () -> Unit): WmDialog = positiveBtn(R.string.tmsdk_ok) { _, _ -> function() }

    /** The cancel button, which closes the dialog and runs [function]. */
    fun setNegativeButton(function: () -> Unit): WmDialog = negativeBtn(R.string.tmsdk_cancel) { _, _ -> function() }

    /**
     * Changes only the label; the visibility and listener stay as positiveBtn set them.
     */
    fun updatePositiveBtnText(text: String) {
        mPositiveBtn?.text = text
    }

    /**
     * Clearing both flags stops taps and lets the view draw its disabled state. Passing true
     * restores both.
     */
    fun updatePositiveBtnClickable(clickable: Boolean) {
        mPositiveBtn?.isClickable = clickable
        mPositiveBtn?.isEnabled = clickable
    }

    /**
     * Pairs child views and list items by index and updates as many as the shorter of the two has.
     * For example, 3 children and 5 items update 3 children, and extra children keep their
     * previous content. Every child must be a LinearLayoutCompat, or the cast throws. The row is
     * made visible even for an empty list.
     */
    fun updateImgList(list: List<IconItem>) {
        mImgListLayout?.let {
            it.visibility = View.VISIBLE
            var rootViewIndex = 0
            it.children.toList().let { rootViewList ->
                while (rootViewIndex < rootViewList.size && rootViewIndex < list.size) {
                    updateImgItem(rootViewList[rootViewIndex] as LinearLayoutCompat, list[rootViewIndex])
                    rootViewIndex += 1
                }
            }
        }
    }

    private fun updateImgItem(rootView: LinearLayoutCompat, item_data: IconItem) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "rootView:${rootView}, item_data:${item_data}",
            null, "unknown_file", "unknown_method", 0)
        val ivIcon = rootView.findViewById<ImageView>(R.id.ivIcon)
        val tvDescription = rootView.findViewById<TextView>(R.id.tvDescription)
        val iconRes = when (item_data.iconType()) {
            ICON_TYPE_CLOUD_RECORD -> R.drawable.tmsdk_icon_cloud
            ICON_TYPE_LARGE_ROOM -> R.drawable.tmsdk_icon_large_room
            ICON_TYPE_TRANSLATE  -> R.drawable.tmsdk_icon_translate
            ICON_TYPE_MEETING_CONTROL  -> R.drawable.tmsdk_icon_meeting_control
            ICON_TYPE_LAYOUT  -> R.drawable.tmsdk_icon_layout
            else -> 0
        }
        // The icon is set as the view's background, not its image source, and the description is
        // set unconditionally.
        ivIcon.setBackgroundResource(iconRes)
        tvDescription.text = item_data.description()
    }

    /**
     * Does nothing while the Activity is finishing. Otherwise, exceptions from the platform
     * dismiss are printed rather than thrown. Button listeners created with dismiss true also go
     * through this override.
     */
    override fun dismiss() {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "call dismiss(): activity $mActivity: isDestroyed = ${mActivity.isDestroyed}, isFinishing = ${mActivity.isFinishing} ",
            null, "unknown_file", "unknown_method", 0)
        if (mActivity.isFinishing) {
            return
        }
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A button counts as absent only when it is GONE. A null field makes the comparison false, so
     * neither single-button style applies.
     */
    private fun isSingleNegativeBtn(): Boolean {
        return mNegativeBtn?.visibility == View.VISIBLE && mPositiveBtn?.visibility == View.GONE
    }

    private fun isSinglePositiveBtn(): Boolean {
        return mPositiveBtn?.visibility == View.VISIBLE && mNegativeBtn?.visibility == View.GONE
    }
}
