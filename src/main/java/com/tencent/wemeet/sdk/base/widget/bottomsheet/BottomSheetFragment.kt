package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMDialog
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.visibility.FragmentVisibilityListener

/**
 * A sheet at the bottom of a dimmed window. It follows drags (unless not draggable), a swipe down
 * dismisses it (unless disabled), and an expandable sheet with a set height can be pulled up to
 * fill the window.
 */
abstract class BottomSheetFragment : BaseBottomSheetFragment() {

    override val fragmentVisibilityChangedListeners: MutableList<FragmentVisibilityListener> = mutableListOf()

    private var sheet: FrameLayout? = null

    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * 0 leaves it unset: full screen sheets then fill the window, others wrap their content.
     */
    open fun getSheetHeight(): Int = 0

    private fun sheetHeight(): Int = getSheetHeight().takeIf { it != 0 }
        ?: if (isFullScreen()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

    open fun isFullScreen(): Boolean = true

    open fun isExpandable(): Boolean = true

    open fun isDraggable(): Boolean = true

    open fun isSwipeDismissEnabled(): Boolean = true

    /**
     * Space kept between the sheet and the window's edges.
     */
    open fun getMargin(): Int = 0

    open fun getDimAmount(): Float = 0.6f

    /** Called on each tap beside the sheet, before the dialog decides whether to cancel. */
    open fun onTouchOutside() {}

    /**
     * A positive height on an expandable sheet is where it rests; it can be pulled up from there.
     */
    fun setSheetHeight(height: Int) {
        val container = sheet ?: return
        val sheetBehavior = behavior ?: return
        val peek = height > 0 && isExpandable()
        container.layoutParams = container.layoutParams.apply {
            this.height = if (peek) ViewGroup.LayoutParams.MATCH_PARENT else height
        }
        sheetBehavior.skipCollapsed = !peek
        if (peek) {
            sheetBehavior.peekHeight = height
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateFragmentDialog(savedInstanceState: Bundle?): MVVMDialog = SheetDialog(requireContext(), theme)

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(getDimAmount())
        }
    }

    private inner class SheetDialog(context: Context, theme: Int) : MVVMDialog(context, theme) {

        private var cancelOnTouchOutside = true

        override fun setCanceledOnTouchOutside(cancel: Boolean) {
            super.setCanceledOnTouchOutside(cancel)
            cancelOnTouchOutside = cancel
        }

        /**
         * The content is put in a sheet at the bottom of a window-wide layout; a tap beside the
         * sheet cancels the dialog.
         */
        override fun setContentView(view: View) {
            val root = CoordinatorLayout(context)
            root.setOnClickListener {
                onTouchOutside()
                if (cancelOnTouchOutside) cancel()
            }
            val container = FrameLayout(context).apply { isClickable = true }
            container.addView(view)
            val sheetBehavior = BottomSheetBehavior<FrameLayout>().apply {
                isDraggable = this@BottomSheetFragment.isDraggable()
                isHideable = isSwipeDismissEnabled()
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss()
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
            val margin = getMargin()
            // The behaviour moves the sheet down from the top, where the layout leaves it.
            root.addView(container, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight()).apply {
                setMargins(margin, margin, margin, margin)
                behavior = sheetBehavior
            })
            sheet = container
            behavior = sheetBehavior
            setSheetHeight(sheetHeight())
            super.setContentView(root)
        }
    }
}
