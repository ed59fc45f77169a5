/*
 * Full-screen dialog that shows its content as a sheet pinned to one edge. Each setContentView
 * call wraps the content in a CoordinatorLayout with a full-size click mask underneath and a
 * themed FrameLayout sheet on top. The sheet's gravity and size come from the bottomSheetStyle
 * theme attribute, with defaults picked by the stored orientation. A tap on the mask cancels only
 * when both the cancelable flag and outside-touch cancelling are on. setCancelable and
 * setCanceledOnTouchOutside keep those two flags in step. Back presses go to the optional
 * DialogParent first.
 */
package com.tencent.wemeet.sdk.base.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialog
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class BottomDialog
constructor(context: Context, theme: Int = 0) :
    MVVMDialog(context, getThemeResId(context, theme)) {

    companion object {
        /**
         * A theme of 0 means none was given, so the context theme's bottomDialogTheme attribute is
         * resolved; if that attribute is absent, the resolved id is still 0.
         */
        private fun getThemeResId(context: Context, theme: Int): Int {
            var ret = theme
            if (ret == 0) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(com.tencent.wemeet.sdk.util.R.attr.bottomDialogTheme, outValue, true)
                ret = outValue.resourceId
            }
            return ret
        }
    }

    // Asked on each back press; when it is null or returns false, the dialog handles back as
    // usual.
    var dialogParent: DialogParent? = null

    private var mBottomView: ViewGroup? = null

    // Tracks the cancelable flag passed to the superclass; the mask click listener reads it.
    private var mCancelable = false

    // Null until it is set or first read, after which it caches the value.
    private var mCanceledOnTouchOutside: Boolean? = null

    private val canceledOnTouchOutside: Boolean
        get() {
            // On first read with nothing set, falls back to the theme's windowCloseOnTouchOutside,
            // defaulting to true, and caches the result.
            mCanceledOnTouchOutside?.let { return it }
            val a = context.obtainStyledAttributes(
                intArrayOf(android.R.attr.windowCloseOnTouchOutside)
            )
            val value = a.getBoolean(0, true)
            a.recycle()
            mCanceledOnTouchOutside = value
            return value
        }

    // Read again in onCreate; applyAttributes uses it to choose the sheet's default gravity and
    // size.
    private var currentOrientation = context.resources.configuration.orientation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read again here because the configuration may have changed between construction and
        // creation.
        currentOrientation = context.resources.configuration.orientation
        LoggerHolder.log(6, LogTag.DEFAULT.name, "orientation = $currentOrientation", null, "unknown_file", "unknown_method", 0)

        val w = window
        if (w != null) {
            // opaque status bar, the window draws the system bar backgrounds
            w.clearFlags(67108864)
            w.addFlags(Int.MIN_VALUE)
            w.setBackgroundDrawableResource(android.R.color.transparent)
            // The window fills the screen so the mask can catch taps anywhere outside the sheet.
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    // Styles the sheet: its background comes from the theme's windowBackground, then gravity,
    // width and height from the bottomSheetStyle style, each falling back to an orientation
    // default. For example, in portrait with no style values the sheet is MATCH_PARENT wide,
    // WRAP_CONTENT tall and at the bottom; in landscape it is WRAP_CONTENT wide, full height and
    // at the end edge.
    private fun applyAttributes(target: ViewGroup) {
        val typedValue = TypedValue()
        target.context.theme.resolveAttribute(
            android.R.attr.windowBackground,
            typedValue,
            true
        )
        target.setBackgroundResource(typedValue.resourceId)
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "window bg: 0x${typedValue.resourceId.toString(16)}", null, "unknown_file", "unknown_method", 0)
        }

        // The same TypedValue is reused; its resourceId now names the bottom sheet style read
        // below.
        target.context.theme.resolveAttribute(
            R.attr.bottomSheetStyle,
            typedValue,
            true
        )

        val a = target.context.obtainStyledAttributes(
            typedValue.resourceId,
            intArrayOf(
                android.R.attr.gravity,
                android.R.attr.layout_width,
                android.R.attr.layout_height
            )
        )

        val isPortrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT
        val defaultWidth = if (isPortrait) ViewGroup.LayoutParams.MATCH_PARENT
        else ViewGroup.LayoutParams.WRAP_CONTENT
        val defaultHeight = if (isPortrait) ViewGroup.LayoutParams.WRAP_CONTENT
        else ViewGroup.LayoutParams.MATCH_PARENT
        val gravity = a.getInt(0, if (isPortrait) Gravity.BOTTOM else Gravity.END)
        val width = a.getLayoutDimension(1, defaultWidth)
        val height = a.getLayoutDimension(2, defaultHeight)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "update window size: $width x $height", null, "unknown_file", "unknown_method", 0)

        // update container layout params
        target.layoutParams =
            target.layoutParams?.apply {
                // Existing params are cast to CoordinatorLayout params to set gravity; when there
                // are none, new CoordinatorLayout params are built.
                this.width = width
                this.height = height
                (this as CoordinatorLayout.LayoutParams).gravity = gravity
            }
                ?: CoordinatorLayout.LayoutParams(width, height).apply { this.gravity = gravity }

        // Recycled only after all three values have been copied into locals.
        a.recycle()
    }

    // The layout is inflated against the CoordinatorLayout without attaching it, then added to the
    // sheet with whatever params inflation produced.
    override fun setContentView(layoutResID: Int) {
        super.setContentView(
            wrapContentView(params = null) {
                layoutInflater.inflate(layoutResID, it, false)
            }
        )
    }

    override fun setContentView(view: View) {
        // Passes the view's own params on; a view without params is added with the sheet's
        // defaults.
        super.setContentView(wrapContentView(view.layoutParams) { view })
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapContentView(params) { view })
    }

    // Order matters: the mask is added first so it lies below the sheet, and applyAttributes runs
    // before the sheet joins the CoordinatorLayout. mBottomView is replaced on every call.
    private fun wrapContentView(
        params: ViewGroup.LayoutParams?,
        contentView: (ViewGroup) -> View
    ): ViewGroup = CoordinatorLayout(context)
        .apply { fitsSystemWindows = true }
        .also {
            val mask = View(context)
            mask.isSoundEffectsEnabled = false
            // Taps outside the sheet land on the mask; all three conditions must hold for it to
            // cancel.
            mask.setOnClickListener { _ ->
                if (mCancelable && isShowing && canceledOnTouchOutside) {
                    cancel()
                }
            }
            it.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }. also {
            val bottomWrapper = FrameLayout(context)
            mBottomView = bottomWrapper
            applyAttributes(bottomWrapper)

            // consume touches on the bottom view so they don't reach the mask below
            bottomWrapper.setOnTouchListener { _, _ -> true }
            it.addView(bottomWrapper)

            // The content factory receives the CoordinatorLayout as parent for inflation.
            val view = contentView(it)
            if (params == null) {
                bottomWrapper.addView(view)
            } else {
                bottomWrapper.addView(view, params)
            }
        }

    override fun setCancelable(flag: Boolean) {
        // While outside-touch cancelling is on, the dialog is forced to be cancelable; for
        // example, setCancelable(false) after setCanceledOnTouchOutside(true) still leaves it
        // cancelable.
        val f = if (canceledOnTouchOutside) true else flag
        super.setCancelable(f)
        if (mCancelable != f) {
            mCancelable = f
        }
    }

    // Enabling it also marks the dialog cancelable, while disabling it leaves mCancelable
    // unchanged; the stored value then overrides the theme default in canceledOnTouchOutside.
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        if (cancel && !mCancelable) {
            mCancelable = true
        }
        mCanceledOnTouchOutside = cancel
    }

    // Only records the orientation; applyAttributes reads it the next time setContentView runs.
    fun onConfigurationChanged(newConfig: Configuration) {
        val newOrientation = newConfig.orientation
        if (newOrientation != currentOrientation) {
            currentOrientation = newOrientation
        }
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
        super.onWindowAttributesChanged(params)
    }

    // The superclass handles back only when there is no parent or the parent doesn't report the
    // press as consumed.
    override fun onBackPressed() {
        val parent = dialogParent
        if (parent?.interceptBackPress() != true) {
            super.onBackPressed()
        }
    }

}
