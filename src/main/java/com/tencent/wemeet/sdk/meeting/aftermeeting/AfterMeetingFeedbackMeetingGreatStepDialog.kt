/*
 * Shows a bottom-sheet dialog with two choice buttons, a confirm button and a close button, all
 * filled in by the caller. The constructor inflates and binds the layout and applies the shared
 * MeetingDialogHelper setup. When the dialog is shown, it attaches a BottomSheetStateCallback, and
 * onStart then opens the sheet fully. Callers push state through setTitle, setDesc and the three
 * Variant.Map setters, which read fixed keys for text, icon source and selection, and they
 * register throttled click handlers. A DismissListener set through setOnBottomSheetDialogDismiss
 * receives cancel and back-press events.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.binding.GreatStepBinding
import com.tencent.wemeet.sdk.view.ViewUtils

/**
 * @description: 会中评价-赞/踩-面板弹窗
 */

class AfterMeetingFeedbackMeetingGreatStepDialog(ctx: Context) :
    BottomSheetDialog(
        ctx,
        R.style.TMSDKGoogleBottomSheetStyle
    )  {
    /**
     * View binding over the llGreatOrStepOn root; it is assigned once in init, and every setter
     * relies on it.
     */
    private val binding: GreatStepBinding
    /**
     * Null until setOnBottomSheetDialogDismiss is called; the cancel and back-press paths use a
     * safe call, so with no listener they skip notifying.
     */
    private var onListener: DismissListener? = null

    companion object {
        /**
         * Interval passed to every setOnThrottleClickListener call in this class, so the close,
         * confirm and both choice buttons share the same throttle window.
         */
        private const val DOUBLE_CLICK = 1000
        private const val BOOL_PAG = false
    }

    init {
        setContentView(R.layout.tmsdk_layout_feedback_meeting_experience_great_step_view)
        // The !! makes construction throw if the inflated layout lacks llGreatOrStepOn, instead of
        // binding a null root.
        val rootView = findViewById<LinearLayoutCompat>(R.id.llGreatOrStepOn)!!
        binding = GreatStepBinding.bind(rootView)

        MeetingDialogHelper.setupBottomSheetDialog(this)

        // Hooks BottomSheetStateCallback to the design_bottom_sheet container that BottomSheetDialog
        // wraps the content in.
        setOnShowListener { dialog ->
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            behavior.addBottomSheetCallback(BottomSheetStateCallback(this))
        }

        // Any cancel of the dialog is forwarded to the listener's onCancel, if a listener is set.
        setOnCancelListener {
            onListener?.onCancel()
        }
    }

    override fun onStart() {
        val bottomSheet =
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        // The sheet container is looked up again on each start and set to expanded, so the dialog
        // starts fully open rather than at the collapsed peek height.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // 初始状态为 展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * 设置弹窗消失回调监听
     * @param listener DismissListener
     * @see [DismissListener]
     */
    fun setOnBottomSheetDialogDismiss(listener: DismissListener): AfterMeetingFeedbackMeetingGreatStepDialog {
        // Replaces any earlier listener; returning the dialog lets this call be chained right
        // after construction.
        this@AfterMeetingFeedbackMeetingGreatStepDialog.onListener = listener
        return this@AfterMeetingFeedbackMeetingGreatStepDialog
    }

    /**
     * 设置弹层关闭按钮的点击事件
     * @param l View.OnClickListener
     */
    fun setCloseClickListener(l: View.OnClickListener) {
        // Only the close button gets an enlarged touch area; the confirm and choice setters
        // register the throttled handler alone.
        binding.closeBtn.expandTouchArea()
        binding.closeBtn.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    /**
     * 设置弹窗title
     * @param msg String
     */
    fun setTitle(msg: String) {
        binding.tvTitle.text = msg
    }

    /**
     * 设置弹窗desc
     * @param msg String
     */
    fun setDesc(msg: String) {
        binding.tvDesc.text = msg
    }

    /**
     * 设置左侧按钮
     * @param data Variant.Map
     */
    fun setLeftIconButton(data: Variant.Map) {
        // Hides the animated view and shows the static ImageView before loading, so the left slot
        // displays the icon that data describes.
        ViewUtils.gone(binding.pagSmilingFaceView)
        ViewUtils.visible(binding.ivSmilingFaceView)
        MeetingDialogHelper.loadIcon(
            binding.ivSmilingFaceView,
            data.get(
                "ExperimentFeedbackEvaluateStateLeftIconFields_kStringIconFileType"
            ).asString(),
            data.get("ExperimentFeedbackEvaluateStateLeftIconFields_kStringIconPath").asString(),
            data.get("ExperimentFeedbackEvaluateStateLeftIconFields_kStringIconUrl").asString(),
            data.get("ExperimentFeedbackEvaluateStateLeftIconFields_kBooleanIsSelected").asBoolean()
        )
        binding.tvLeftText.text = data.get(
            "ExperimentFeedbackEvaluateStateLeftIconFields_kStringText"
        ).asString()
        // Reads the same IsSelected key that was passed to loadIcon, so the container's selected
        // state matches the icon; a map with that key true marks the left choice as picked.
        binding.evaluationUiDataGreat.isSelected =
            data.get("ExperimentFeedbackEvaluateStateLeftIconFields_kBooleanIsSelected")
                .asBoolean()
    }

    /**
     * 设置右侧按钮
     * @param data Variant.Map
     */
    fun setRightIconButton(data: Variant.Map) {
        // Same steps as setLeftIconButton, using the Right key prefix and the sigh views; the two
        // setters are independent, so the caller keeps both selections consistent.
        ViewUtils.gone(binding.pagSighView)
        ViewUtils.visible(binding.ivSighView)
        MeetingDialogHelper.loadIcon(
            binding.ivSighView,
            data.get("ExperimentFeedbackEvaluateStateRightIconFields_kStringIconFileType")
                .asString(),
            data.get("ExperimentFeedbackEvaluateStateRightIconFields_kStringIconPath")
                .asString(),
            data.get("ExperimentFeedbackEvaluateStateRightIconFields_kStringIconUrl")
                .asString(),
            data.get("ExperimentFeedbackEvaluateStateRightIconFields_kBooleanIsSelected")
                .asBoolean()
        )
        binding.tvRightText.text = data.get(
            "ExperimentFeedbackEvaluateStateRightIconFields_kStringText"
        ).asString()
        binding.evaluationUiDataStepOn.isSelected =
            data.get("ExperimentFeedbackEvaluateStateRightIconFields_kBooleanIsSelected")
                .asBoolean()
    }

    /**
     * 设置提交按钮
     * @param data Variant.Map
     */
    fun setConfirmButton(data: Variant.Map) {
        binding.buttonNext.text = data.get("ExperimentFeedbackEvaluateStateConfirmFields_kStringText").asString()
        // When kBooleanEnable is false the button is disabled, so the handler from
        // setConfirmButtonClickListener only fires after the caller enables it.
        binding.buttonNext.isEnabled = data.get("ExperimentFeedbackEvaluateStateConfirmFields_kBooleanEnable").asBoolean()
    }

    fun setConfirmButtonClickListener(l: View.OnClickListener) {
        binding.buttonNext.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    fun setGreatClickListener(l: View.OnClickListener) {
        binding.evaluationUiDataGreat.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    fun setStepClickListener(l: View.OnClickListener) {
        binding.evaluationUiDataStepOn.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    /**
     * Dismisses first, then notifies the listener, then lets the base class handle the key; by the
     * time the listener runs, the dialog is already dismissing.
     */
    override fun onBackPressed() {
        this@AfterMeetingFeedbackMeetingGreatStepDialog.dismiss()
        onListener?.onBackPressed()
        super.onBackPressed()
    }

}
