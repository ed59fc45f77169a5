/*
 * Shows a promotion card as a dimmed popup, with text taken from the "extra" Variant map in the
 * intent. inflateContentLayout binds the layout, restyles the card, fills the text, wires the tip
 * area and registers a layout listener. onPostResume then shifts the views down by the
 * "location_y" extra and only afterwards turns on a 0.6 dim behind the window. Tapping the tip
 * area returns result code 100 to the caller and closes the popup.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.binding.TmsdkWmScheduleMeetingCustomCardPopupBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.RichTextUtil
import com.tencent.wemeet.sdk.view.ViewUtils

class ScheduleCustomPopupActivity : BaseActivity() {
    private lateinit var binding: TmsdkWmScheduleMeetingCustomCardPopupBinding
    /**
     * Never changed in the code shown, so isTouchOutsideEnabled always returns true.
     */
    private var touchOutsideEnabled = true
    override fun getLayoutId(): Int {
        return R.layout.tmsdk_wm_schedule_meeting_custom_card_popup
    }

    override val isInitializedState get() = true

    override fun isTouchOutsideEnabled(): Boolean {
        return touchOutsideEnabled
    }

    companion object {}

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        setStatusBarColor(android.R.color.transparent)
    }

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = TmsdkWmScheduleMeetingCustomCardPopupBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)
        // Clears all four margins of the card content, and the layout params are assigned back so
        // the change takes effect.
        val layoutParams = binding.promotionCard.clCardContent.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        binding.promotionCard.clCardContent.layoutParams = layoutParams
        val background = ContextCompat.getDrawable(this, R.drawable.tmsdk_wm_schedule_meeting_bg_promotion_popup)
        binding.promotionCard.root.background = background
        binding.promotionCard.tvTitle.setClickable(false)
        binding.promotionCard.tvTitle.setMovementMethod(BrowserChromeClient())
        binding.promotionCard.tvSubtitle.setClickable(false)
        binding.promotionCard.tvSubtitle.setMovementMethod(PopupMovementMethod())
        binding.promotionCard.btnPrimary.setClickable(false)
        binding.promotionCard.btnSecondary.setClickable(false)
        // These three steps all read binding, so they must stay after the inflate above.
        handleExtras()
        setupButtonListeners()
        setupPopupBackground()
    }

    private fun handleExtras() {
        val bundle = intent.extras
        // If the bundle, the "extra" Variant or its map is missing, the confirm and content texts
        // keep whatever the layout defines.
        if (bundle != null) {
            val extraVariant = bundle.getParcelable<Variant>("extra")
            if (extraVariant != null) {
                val extraMap = extraVariant.asMap()
                if (extraMap != null) {
                    binding.tvConfirm.text = extraMap.getString("reminder_confirm_button_text")
                    binding.tvContent.text = RichTextUtil.buildSizedText(
                            DensityUtil.dp2px(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_20),
                            extraMap.getString("reminder_content_text")
                    )
                }
            }
        }
    }

    private fun setupButtonListeners() {
        binding.clTextTips.setOnThrottleClickListener {
            // Result code 100 is what the starting activity receives in onActivityResult after
            // this tap.
            setResult(100)
            finish()
        }
        val overlay = binding.promotionCard.overlay
        ViewUtils.setVisible(overlay, true)
    }

    private fun setupPopupBackground() {
        // PopupLayoutListener is given this activity and runs on every global layout pass of the
        // card content.
        binding.promotionCard.clCardContent.getViewTreeObserver().addOnGlobalLayoutListener(PopupLayoutListener(this))
    }

    private fun setupLayoutListener() {
        val bundle = intent.extras
        if (bundle != null) {
            // Must equal the value applyPopupWindowDim sets. Once the dim is on, a later resume
            // skips this block, so the offsets, which add each view's current y, are not stacked
            // again.
            val newDimValue = 0.6f
            // Offset the views only while the dim has not been applied yet
            if (newDimValue != window.attributes.dimAmount) {
                binding.promotionCard.root.translationY = bundle.getInt("location_y").toFloat()
                // Example: with location_y 300 and a tip area whose y is 40 before any shift,
                // clTextTips gets translationY 340, while the card root gets exactly 300.
                binding.clTextTips.translationY = bundle.getInt("location_y").toFloat() + binding.clTextTips.y
                binding.ivTips.translationY = bundle.getInt("location_y").toFloat() + binding.ivTips.y
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        setupLayoutListener()
        // Runs after setupLayoutListener because the dim set here is what the next check sees;
        // swapping the two calls would skip the offsets even on the first resume.
        applyPopupWindowDim()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun applyPopupWindowDim() {
        // FLAG_DIM_BEHIND is ORed into the existing flags so the other flags are kept.
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        val dimAmount = 0.6f
        window.setDimAmount(dimAmount)
    }
}
