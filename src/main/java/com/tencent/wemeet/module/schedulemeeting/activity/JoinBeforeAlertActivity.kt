/*
 * A translucent alert that reads its texts from a Variant map in the launching intent, shows a
 * switch that is on and cannot be changed, and closes when the tips area is tapped.
 * inflateContentLayout creates the binding, and onPostResume relies on it to move several views
 * down by the launcher's vertical offset before it dims the window behind. The dim amount also
 * marks that the offsets have already been applied.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.os.Bundle
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.ScheduleMeetingJoinBeforeAlertBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.RichTextUtil
import com.tencent.wemeet.sdk.view.DimenUtil

class JoinBeforeAlertActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_schedule_meeting_join_before_host_alert
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    private lateinit var binding: ScheduleMeetingJoinBeforeAlertBinding

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
    }

    override val isInitializedState get() = true
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = ScheduleMeetingJoinBeforeAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = intent.extras
        if (extras != null) {
            // The texts arrive as a Variant stored under "extra". If the extras, the Variant or
            // its map form is missing, the layout's own texts stay, but the click setup below
            // still runs.
            val variant = extras.getParcelable<Variant>("extra")
            if (variant != null) {
                val variantMap = variant.asMap()
                if (variantMap != null) {
                    // 替换文字
                    binding.tableItem.setTableTitleText(variantMap.getString("reminder_allow_join_before_host_text"))
                    // The switch is set on and then disabled, so the user can see the setting but
                    // cannot change it in this alert.
                    binding.tableItem.setChecked(true, false)
                    binding.tableItem.switch.isEnabled = false
                    binding.confirmButton.text = variantMap.getString("reminder_confirm_button_text")
                    binding.contentText.text = RichTextUtil.buildSizedText(
                        DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_20),
                        variantMap.getString("reminder_content_text")
                    )
                }
            }
        }

        // Tapping the tips area is the only way shown here to close the alert.
        binding.clTextTips.setOnThrottleClickListener {
            finish()
        }
    }

    override fun  onPostResume() {
        super.onPostResume()
        val bundle = intent.extras
        if (bundle != null) {
            // If "location_y" is absent, Bundle.getInt returns 0, so the views below keep their
            // laid-out positions.
            val locationY = bundle.getInt("location_y")
            // applyDimBackground sets the dim amount to 0.6 after this block, so the block runs
            // only on the first resume. Because v.y already includes translationY, running it
            // again would push the views further down on every resume.
            if (0.6F != window.attributes.dimAmount) {
                binding.tableItem.translationY = locationY.toFloat()
                // For example, with location_y 300 and the icon laid out at y 40, translationY
                // becomes 340 minus 10 dp in pixels, so the icon ends 10 dp higher than the items
                // shifted by location_y + v.y.
                binding.tipsIcon.let { v ->
                    v.translationY = locationY + v.y - DimenUtil.dpToPx(10)
                }
                binding.clTextTips.let { v ->
                    v.translationY = locationY + v.y
                }
                binding.bottomImage.let { v ->
                    v.translationY = locationY + v.y
                }
            }
        }

        applyDimBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * FLAG_DIM_BEHIND and a 0.6 dim amount darken what lies behind the translucent window. The 0.6
     * must stay equal to the value checked in onPostResume.
     */
    private fun applyDimBackground() {
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.setDimAmount(0.6F)
    }

    companion object
}
