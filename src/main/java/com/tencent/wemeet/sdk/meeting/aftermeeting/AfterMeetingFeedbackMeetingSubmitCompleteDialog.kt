/*
 * Shows the bottom-sheet dialog that ends the feedback flow, with an image, a title, a
 * description, a confirm button and a close button. Construction, show-time callback wiring and
 * DismissListener handling follow the same pattern as the evaluation dialog. Init binds llContent
 * and attaches a BottomSheetStateCallback on show, and both cancel and back press reach the
 * listener. Callers fill in the texts and the image through the setters and register throttled
 * handlers for the two buttons.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.binding.SubmitCompleteBinding
import com.tencent.wemeet.sdk.util.FileUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * @description: 会中评价-结束所有评价的提交完成弹层
 */

class AfterMeetingFeedbackMeetingSubmitCompleteDialog (ctx: Context) :
    BottomSheetDialog(
        ctx,
        R.style.TMSDKGoogleBottomSheetStyle
    )  {
    /**
     * Bound to llContent in init; the !! on the lookup makes construction throw if the layout
     * lacks that view.
     */
    private val binding: SubmitCompleteBinding
    /**
     * Receives cancel and back-press events; these go unreported while it is null, until
     * setOnBottomSheetDialogDismiss sets it.
     */
    private var onListener: DismissListener? = null

    companion object {
        /**
         * Throttle interval shared by the confirm and close click setters.
         */
        private const val DOUBLE_CLICK = 1000
    }

    init {
        setContentView(R.layout.tmsdk_layout_feedback_meeting_experience_submit_complete_view)
        val rootView = findViewById<LinearLayoutCompat>(R.id.llContent)!!
        binding = SubmitCompleteBinding.bind(rootView)

        MeetingDialogHelper.setupBottomSheetDialog(this)

        setOnShowListener { dialog ->
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            // Hooks BottomSheetStateCallback to the sheet container once the dialog is shown.
            behavior.addBottomSheetCallback(BottomSheetStateCallback(this))
        }

        setOnCancelListener {
            onListener?.onCancel()
        }
    }

    override fun onStart() {
        val bottomSheet =
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // 初始状态为 展开
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed set, dragging the sheet down hides it directly instead of stopping at
        // the collapsed height.
        behavior.skipCollapsed = true
    }

    /**
     * 设置弹窗消失回调监听
     * @param listener DismissListener
     * @see [DismissListener]
     */
    fun setOnBottomSheetDialogDismiss(listener: DismissListener): AfterMeetingFeedbackMeetingSubmitCompleteDialog {
        this@AfterMeetingFeedbackMeetingSubmitCompleteDialog.onListener = listener
        return this@AfterMeetingFeedbackMeetingSubmitCompleteDialog
    }

    /**
     * 设置评价完成弹层标题
     * @param msg String
     */
    fun setSubmitCompleteTitle(msg: String) {
        binding.tvSubmitCompleteTitle.text = msg
    }

    /**
     * 设置评价完成弹层描述
     * @param msg String
     */
    fun setSubmitCompleteDesc(msg: String) {
        binding.tvSubmitCompleteDesc.text = msg
    }

    /**
     * 设置底部按钮
     * @param msg String
     */
    fun setSubmitButtonUI(msg: String) {
        binding.buttonNext.text = msg
    }

    /**
     * 设置评价完成弹层图片
     * @param fileType String
     * @param filePath String
     * @param url String
     */
    fun setSubmitSuccessImage(fileType:String, filePath: String, url: String) {
        // Writes all three arguments to the log before any loading happens.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "fileType:$fileType filePath:$filePath url:$url",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Only filePath chooses the source: a string that FileUtils.isUrl accepts goes to Glide
        // unchanged, and anything else is treated as a local path and wrapped in a File.
        if (FileUtils.isUrl(filePath)) {
            Glide.with(context).load(filePath).into(binding.ivSubmitSuccess)
        } else {
            Glide.with(context).load(File(filePath)).into(binding.ivSubmitSuccess)
        }
    }

    /**
     * 设置弹层确定按钮的点击事件
     * @param l View.OnClickListener
     */
    fun setSubmitClickListener(l: View.OnClickListener) {
        // Enlarges the button's touch area before attaching the throttled handler, as
        // setCloseClickListener does for the close button.
        binding.buttonNext.expandTouchArea()
        binding.buttonNext.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }

    /**
     * 设置弹层关闭按钮的点击事件
     * @param l View.OnClickListener
     */
    fun setCloseClickListener(l: View.OnClickListener) {
        binding.submitCompleteCloseBtn.expandTouchArea()
        binding.submitCompleteCloseBtn.setOnThrottleClickListener(l, DOUBLE_CLICK)
    }


    override fun onBackPressed() {
        // Same order as the evaluation dialog: dismiss, then notify the listener, then run the
        // base back handling.
        this@AfterMeetingFeedbackMeetingSubmitCompleteDialog.dismiss()
        onListener?.onBackPressed()
        super.onBackPressed()
    }
}
