package com.tencent.wemeet.sdk.meeting.inmeeting

import android.os.Bundle
import android.view.KeyEvent
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2

/**
 * A meeting dialog shown as a bottom sheet, its content inflated from [getLayoutId].
 */
abstract class BaseMeetingFragment : BottomSheetFragment2() {

    private var touchOutsideInterceptListener: BottomSheetDialog.SheetCallback? = null

    /** The invisible view that carries the dialog's statistics view model, if the layout has one. */
    open fun getDialogStatView(): DialogStatView? = null

    /** Declared for the dialogs that name one; this base doesn't read it. */
    open fun getStatusBarFormat(): Int = 0

    /** A DialogFragment style (STYLE_NORMAL, STYLE_NO_TITLE, STYLE_NO_FRAME, STYLE_NO_INPUT). */
    open fun getDialogStyle(): Int = STYLE_NORMAL

    open fun isDismissOnOutsideTouch(): Boolean = true

    /** The host hands back presses to the dialog first; true when it took one. */
    open fun handleBackPressed(): Boolean = false

    /** Called when the dialog's content view goes away. */
    open fun onViewDetached() {}

    /**
     * A tap beside the sheet goes to [listener]: the sheet stays when it says so, otherwise it is
     * told and the dialog closes.
     */
    fun setTouchOutsizeInterceptListener(listener: BottomSheetDialog.SheetCallback?) {
        touchOutsideInterceptListener = listener
    }

    fun closePanel() {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(getDialogStyle(), theme)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isDismissOnOutsideTouch())
        // Back lands on the dialog's window: the dialog takes it first, else the dialog cancels.
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && handleBackPressed()
        }
    }

    override fun onTouchOutside() {
        val listener = touchOutsideInterceptListener ?: return
        if (listener.canShowSheet()) {
            return
        }
        listener.onSheetHidden()
        closePanel()
    }

    override fun onDestroyView() {
        onViewDetached()
        super.onDestroyView()
    }
}
