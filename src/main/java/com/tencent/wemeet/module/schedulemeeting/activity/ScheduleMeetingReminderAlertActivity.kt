/*
 * Shows a reminder item as a dimmed popup. The switch row gets the "content_title" extra as its
 * title and is forced off and disabled, and the confirm and content texts come from the "extra"
 * Variant map. After each resume the views are first shifted by the "location_y" extra, and then a
 * 0.6 dim is put behind the window, in the same order ScheduleCustomPopupActivity uses. Tapping
 * the tip area just finishes the activity, with no result code set.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.os.Bundle
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.TmsdkWmScheduleMeetingReminderAlertBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity

class ScheduleMeetingReminderAlertActivity : BaseActivity() {
    private lateinit var binding: TmsdkWmScheduleMeetingReminderAlertBinding
    /**
     * Never reassigned in the code shown, so touch-outside handling always reports enabled.
     */
    private var touchOutsideEnabled = true
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_schedule_meeting_reminder_alert
    }

    override fun isTouchOutsideEnabled(): Boolean {
        return touchOutsideEnabled
    }

    companion object {}
    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
    }

    override val isInitializedState get() = true
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = TmsdkWmScheduleMeetingReminderAlertBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)
        val bundle = intent.extras
        if (bundle != null) {
            val extraVariant = bundle.getParcelable<Variant>("extra")
            val contentTitle = bundle.getString("content_title")
            if (extraVariant != null) {
                val extraMap = extraVariant.asMap()
                if (extraMap != null) {
                    // The title is applied only when the "extra" map is present too; a title
                    // without the map is ignored.
                    if (contentTitle != null) {
                        binding.switchReminder.setTableTitleText(contentTitle)
                    }
                    // The switch is shown unchecked and its control disabled, so the reminder
                    // reads as off and cannot be toggled here.
                    binding.switchReminder.setChecked(false, false)
                    binding.switchReminder.switch.isEnabled = false
                    binding.tvConfirm.text = extraMap.getString("confirm_button_text")
                    binding.tvContent.text = extraMap.getString("content_text")
                }
            }
        }
        // Finishing without setResult leaves the caller with the default result.
        binding.clReminderItemTips.setOnThrottleClickListener {
            finish()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        setupLayoutListener()
        applyPopupWindowDim()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupLayoutListener() {
        val bundle = intent.extras
        if (bundle != null) {
            // Matches the dim set in applyPopupWindowDim, so only the first resume adds the
            // offsets; each tip view's offset includes its current y and would grow if applied
            // twice.
            val newDimValue = 0.6f
            // Offset the views only while the dim has not been applied yet
            if (newDimValue != window.attributes.dimAmount) {
                binding.switchReminder.translationY = bundle.getInt("location_y").toFloat()
                binding.clReminderItemTips.translationY = bundle.getInt("location_y").toFloat() + binding.clReminderItemTips.y
                binding.ivTips.translationY = bundle.getInt("location_y").toFloat() + binding.ivTips.y
            }
        }
    }

    private fun applyPopupWindowDim() {
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        val dimAmount = 0.6f
        window.setDimAmount(dimAmount)
    }
}
