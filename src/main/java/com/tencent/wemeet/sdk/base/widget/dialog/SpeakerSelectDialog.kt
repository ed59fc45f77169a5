/*
 * Lets the user pick an audio output device from four rows: bluetooth, headset, earphone and
 * speaker. It builds on CustomDialog with a blurred background color. Each row has a label, a
 * check mark and a click handler that reports to the caller. The init block and
 * setContentView(Int) both inflate the device layout and rebind it, so the binding always points
 * at the view currently shown. Headset and earphone rows disappear when their text is empty, while
 * bluetooth and speaker rows are always shown.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.binding.SpeakerSelectDialogBinding

class SpeakerSelectDialog(ctx: Context, themeResId: Int) : CustomDialog(ctx, themeResId) {
    /**
     * Reassigned by setContentView(Int), so any binding held elsewhere may point at views that are
     * no longer shown.
     */
    private var binding: SpeakerSelectDialogBinding
    init {
        val layout =  View.inflate(ctx, R.layout.tmsdk_dialog_wemeet_select_device, null)
        binding = SpeakerSelectDialogBinding.bind(layout)
        // This is the View overload, so the title stays visible here; only the overridden
        // resource-id version hides it.
        setContentView(layout)
        // Lets long text in the device container scroll within its bounds.
        binding.deviceContainer.scrollableText.movementMethod = ScrollingMovementMethod.getInstance();
    }

    override fun getBackgroundColorId(): Int {
        return R.color.tmsdk_dialog_gaussian_blur_background
    }

    override fun setContentView(layoutResID: Int) {
        val layout = View.inflate(context, layoutResID, null)
        binding = SpeakerSelectDialogBinding.bind(layout)
        super.setContentView(layout)
        // Hides the base dialog's title, which exists only when CustomDialog provides it.
        tvDialogTitle?.visibility = View.GONE
        binding.deviceContainer.scrollableText.movementMethod = ScrollingMovementMethod.getInstance();
    }

    /**
     * Does not call super. Passing true makes a tap on the content root dismiss the dialog.
     * Passing false returns at once and does not remove a listener set by an earlier true call.
     */
    override fun setCanceledOnTouchOutside(bCancel: Boolean) {
        val v = findViewById<View>(android.R.id.content)
        if (!bCancel) return
        v?.setOnClickListener { dismiss() }
    }

    fun setNoBottomButton() {
        llDialogBottom?.visibility = View.GONE
        btnNegative?.visibility = View.GONE
        btnPositive?.visibility = View.GONE
    }

    /**
     * Sets labels only; the earphone row and all check marks and click handlers are untouched.
     */
    fun setDeviceText(
        blueToothText: String,
        headsetText: String,
        speakerText: String
    ) {
        binding.bluetoothText.text = blueToothText
        binding.headsetText.text = headsetText
        binding.speakerText.text = speakerText
    }

    fun setBluetooth(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        binding.bluetoothText.text = text
        if (select) {
            binding.bluetoothCheck.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so rows stay aligned
            // whether or not they are selected.
            binding.bluetoothCheck.visibility = View.INVISIBLE
        }
        binding.bluetoothItem.setOnClickListener {
            // Every row reports which as 0, so callers must tell rows apart by giving each one its
            // own listener.
            listener.onClick(this, 0)
        }
    }

    fun setHeadset(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        // An empty label hides the row, its text and its check mark, and no click handler is set.
        if (text.isEmpty()) {
            binding.headsetItem.visibility = View.GONE
            binding.headsetText.visibility = View.GONE
            binding.headsetCheck.visibility = View.GONE
        } else {
            binding.headsetItem.visibility = View.VISIBLE
            binding.headsetText.visibility = View.VISIBLE
            binding.headsetText.text = text
            if (select) {
                binding.headsetCheck.visibility = View.VISIBLE
            } else {
                binding.headsetCheck.visibility = View.INVISIBLE
            }
            binding.headsetItem.setOnClickListener {
                listener.onClick(this, 0)
            }
        }
    }

    fun setEarphone(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        // Same rule as the headset row: an empty label hides the whole earphone row.
        if (text.isEmpty()) {
            binding.earphoneItem.visibility = View.GONE
            binding.earphoneText.visibility = View.GONE
            binding.earphoneCheck.visibility = View.GONE
        } else {
            binding.earphoneItem.visibility = View.VISIBLE
            binding.earphoneText.visibility = View.VISIBLE
            binding.earphoneText.text = text
            if (select) {
                binding.earphoneCheck.visibility = View.VISIBLE
            } else {
                binding.earphoneCheck.visibility = View.INVISIBLE
            }
            binding.earphoneItem.setOnClickListener {
                listener.onClick(this, 0)
            }
        }
    }

    /**
     * Like bluetooth, the speaker row is never hidden, even when its text is empty.
     */
    fun setSpeaker(text: String, select: Boolean, listener: DialogInterface.OnClickListener) {
        binding.speakerText.text = text
        if (select) {
            binding.speakerCheck.visibility = View.VISIBLE
        } else {
            binding.speakerCheck.visibility = View.INVISIBLE
        }
        binding.speakerItem.setOnClickListener {
            listener.onClick(this, 0)
        }
    }

}
