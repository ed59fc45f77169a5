/*
 * Wraps a StepperView in a dialog that slides up from the bottom. setValueRange stores the value
 * and bounds. On its first call it inflates the layout into this view, wires the buttons and
 * builds the dialog; on later calls it only pushes the new range to the existing stepper. It must
 * run before show, which reaches stepperView. Confirm and cancel taps go to a ConfirmListener, and
 * taps on a disabled stepper button go to a DisabledClickListener.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.util.DisplayUtil

// 步进器view的封装，UI上从下方弹出
class NumberStepperPickerLayout(ctx: Context) : LinearLayout(ctx) {
    private lateinit var stepperView: StepperView
    private lateinit var positiveTextView: TextView
    private lateinit var negativeTextView: TextView

    private var confirmClickListener: ConfirmListener? = null // 确认回调
    /**
     * It is read at tap time, so it can be set directly or through setOnDisabledClickedListener,
     * before or after inflation.
     */
    internal var disabledClickListener: DisabledClickListener? = null // disabled回调

    private var dialog: Dialog? = null
    private var minValue = 1 // 最小数值
    private var maxValue = 50 // 最大数值
    private var value = 1 // 当前展示的值

    fun setValueRange(value: Int, minValue: Int, maxValue: Int) {
        this.value = value
        this.minValue = minValue
        this.maxValue = maxValue
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        // An initialised stepperView means the layout is already inflated; inflating again would
        // attach a second copy of the layout to this view.
        if (::stepperView.isInitialized) {
            stepperView.setRange(value, minValue, maxValue)
            return
        }
        // With attachToRoot true, inflate returns the root, so parentView is this layout itself,
        // and setupDialog makes it the dialog content.
        val parentView =
            LayoutInflater.from(context).inflate(R.layout.tmsdk_layout_number_stepper_picker, this, true) ?: return
        initView()
        setupDialog(parentView)
    }

    private fun initView() {
        positiveTextView = findViewById(R.id.tvNumPickPositive)
        negativeTextView = findViewById(R.id.tvNumPickNegative)
        stepperView = findViewById(R.id.stepper)

        stepperView.setRange(value, minValue, maxValue)
        // Confirm does not dismiss or hide anything; the listener has to call dismissDialog if the
        // sheet should close.
        positiveTextView.setOnClickListener {
            confirmClickListener?.onConfirm(stepperView.value)
        }
        negativeTextView.setOnClickListener {
            // Cancel only acts when a confirm listener is set; otherwise the tap leaves the dialog
            // open.
            if (confirmClickListener != null) {
                visibility = GONE
                confirmClickListener?.onCancel()
                dialog?.dismiss()
            }
        }

        // The lambda reads disabledClickListener on each tap and passes StepperView's decrease
        // flag through unchanged.
        stepperView.setOnDisabledClickedListener { decrease ->
            disabledClickListener?.onDisabledClick(decrease)
        }
    }

    fun setConfirmClickListener(confirmClickListener: ConfirmListener) {
        this.confirmClickListener = confirmClickListener
    }

    fun setOnDisabledClickedListener(listener: DisabledClickListener) {
        disabledClickListener = listener
    }

    fun show() {
        // Visibility is restored here because cancel sets it to GONE. hideKeyboard is posted to
        // run 100 ms after dialog.show() returns.
        visibility = VISIBLE
        dialog?.show()
        postDelayed({
            stepperView.hideKeyboard()
        }, 100)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun setupDialog(view: View) {
        // The dialog is built once. It is full width and 140dp tall, sits at the bottom and can be
        // closed by back or an outside touch. Those closings skip onCancel and leave visibility
        // unchanged.
        if (dialog == null) {
            dialog = Dialog(context, com.tencent.wemeet.module.base.R.style.TMSDKcustom_dialog2).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                setContentView(view)
                window?.let { window ->
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dpToPx(140f)
                    )
                    window.setWindowAnimations(com.tencent.wemeet.module.base.R.style.TMSDKpicker_view_slide_anim)
                    window.setGravity(Gravity.BOTTOM)
                }
            }
        }
    }

    // view上的确认按钮回调
    interface ConfirmListener {
        fun onConfirm(num: Int)
        fun onCancel()
    }

    interface DisabledClickListener {
        fun onDisabledClick(decrease: Boolean)
    }
}
