/*
 * Shows a banner image with optional close buttons, driven by a Variant.Map passed to updateData.
 * The image is scaled to the view's usable width, so data that arrives before the first
 * measurement is stored and applied later from onLayout or onSizeChanged. Once the width is known,
 * the data is applied at once. applyBanner hides the view on bad input, then loads the image and
 * toggles the close buttons inside a main-dispatcher coroutine. Taps reach the BannerCallback set
 * through setCallback.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.module.historicalmeetings.databinding.MeetingBannerBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.attachJob
import com.tencent.wemeet.sdk.view.setVisible
import androidx.constraintlayout.widget.ConstraintLayout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The binding inflates the banner layout straight into this ConstraintLayout, and init pads it
 * horizontally by the same common margin that is later subtracted on both sides of the width.
 */
@WemeetModule(name = "historical_meetings")
class HistoryMeetingBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both close views report through onCloseClick, so the callback cannot tell which one was
     * tapped.
     */
    interface BannerCallback {
        fun onBannerClick();
        fun onCloseClick();
    }

    private var callback: BannerCallback? = null
    private val binding = MeetingBannerBinding.inflate(LayoutInflater.from(context), this)
    private val margin = resources.getDimensionPixelSize(R.dimen.tmsdk_historical_meetings_cell_common_margin)

    /**
     * Width available to the image, which is the laid-out width minus the margin on each side. It
     * stays 0 until the first layout or size change, and updateData treats 0 as "not measured
     * yet".
     */
    private var width = 0
    private var pendingData: Variant.Map? = null
    /**
     * True once updateData has applied the data itself with a known width. While it is true,
     * layout and size callbacks do not re-apply pendingData.
     */
    private var pendingUpdate = false

    init {
        val paddingTop = resources.getDimensionPixelSize(R.dimen.tmsdk_wm_historical_meetings_banner_padding_top)
        val paddingBottom =
            resources.getDimensionPixelSize(R.dimen.tmsdk_wm_historical_meetings_banner_padding_bottom)
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.tmsdk_historical_meetings_cell_common_margin)
        setPadding(
            paddingHorizontal,
            paddingTop,
            paddingHorizontal,
            paddingBottom
        )
    }

    /**
     * Runs on every applyBanner that gets past the path and width checks, so listeners are set
     * again each time.
     */
    private fun addClickListeners() {
        binding.ivClose.expandTouchArea(40)
        binding.ivClose2.expandTouchArea(40)
        binding.ivBanner.setOnThrottleClickListener {
            callback?.onBannerClick()
        }
        binding.ivClose.setOnThrottleClickListener {
            callback?.onCloseClick()
        }
        binding.ivClose2.setOnThrottleClickListener {
            callback?.onCloseClick()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // For example, a 1080 px measured width with a 48 px margin leaves 984 px for the image.
        width = measuredWidth - margin * 2
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "no history meetings banner width:$width",
            null, "unknown_file", "unknown_method", 0
        )
        // Applies data that arrived while width was still 0. This is skipped when updateData has
        // already applied it.
        if (!pendingUpdate) {
            pendingData?.apply {
                applyBanner(this)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputed from the new width, but it only triggers a re-apply while pendingUpdate is
        // still false.
        width = w - margin * 2
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "no history meetings banner width:$width update banner when size changed",
            null, "unknown_file", "unknown_method", 0
        )
        if (!pendingUpdate) {
            pendingData?.apply {
                applyBanner(this)
            }
        }
    }

    fun setCallback(callback: BannerCallback) {
        this.callback = callback
    }

    fun updateData(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "no history meetings update banner",
            null, "unknown_file", "unknown_method", 0
        )
        pendingData = data.copy()
        // Without a measured width the banner is applied later from onLayout/onSizeChanged
        if (width == 0) {
            pendingUpdate = false
        } else {
            // Marks the data as applied so that following layout passes do not apply it again.
            pendingUpdate = true
            pendingData?.apply {
                applyBanner(this)
            }
        }
    }

    private fun applyBanner(data: Variant.Map) {
        if (data.has("visible")) {
            setVisible(data.getBoolean("visible"))
        }
        if (data.has("background_img_local_path") && data.getString("background_img_local_path").isNotEmpty()) {
            // Int.MIN_VALUE means no close_button_position was given, and in that case the close
            // buttons are left as they are.
            var position = Int.MIN_VALUE
            if (data.has("close_button_position")) {
                position = data.getInt("close_button_position")
            }
            var isShowCancel = false
            if (data.has("show_close_btn")) {
                isShowCancel = data.getBoolean("show_close_btn")
            }
            val url: String =
                data.getString("background_img_local_path")
            // Rejects paths made only of whitespace, which pass the isNotEmpty check above.
            if (url.isBlank()) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "no history meeting list banner imageUrl blank",
                    null, "unknown_file", "unknown_method", 0
                )
                setVisible(false)
                return
            }
            val screenWidth = ScreenUtil.getScreenWidth(context)
            // A width of 0 or less means the view has not been measured. A width larger than the
            // screen is treated as a bad measurement. Both cases hide the banner.
            if (width <= 0 || width > screenWidth) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "no history meeting list banner measured bannerWidth:$width ",
                    null, "unknown_file", "unknown_method", 0
                )
                setVisible(false)
                return
            }
            addClickListeners()
            val activity = context.asActivity()
            // Unlike the checks above, this returns without hiding the view. No image load is
            // started for a missing, destroyed or finishing activity.
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                LoggerHolder.log(
                    4, LogTag.DEFAULT.name, "$this: activity destroyed",
                    null, "unknown_file", "unknown_method", 0
                )
                return
            }
            MainCoroutineScope.launch(Dispatchers.Main) {
                val options = BitmapFactory.Options()
                // Reads only the file's dimensions into options, without decoding pixels.
                options.inJustDecodeBounds = true
                BitmapCaptureUtil.decodeBounds(url, options)
                // Scales the image so its width matches the banner while keeping the aspect ratio.
                // For example, a 500×200 image in a 1000 px banner gives a scale of 2.0 and a
                // 1000×400 target, which is passed to Glide's override.
                val scale = width / options.outWidth.toFloat()
                val bitmapWidth = scale * options.outWidth
                val bitmapHeight = scale * options.outHeight

                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "no history meeting list banner width:$width bitmap width:${bitmapWidth.toInt()} height:${bitmapHeight.toInt()} scale:$scale",
                    null, "unknown_file", "unknown_method", 0
                )
                val builder =
                    Glide.with(context).load(File(url)).override(bitmapWidth.toInt(), bitmapHeight.toInt())
                val target = ImageViewTarget2(binding.ivBanner, 0)
                builder.into(target.imageView)
                // Position 2 shows ivClose2 and any other value shows ivClose. If show_close_btn
                // is false or absent, both are hidden.
                if (position != Int.MIN_VALUE) {
                    if (isShowCancel) {
                        if (position == 2) {
                            binding.ivClose2.setVisible(true)
                            binding.ivClose.setVisible(false)
                        } else {
                            binding.ivClose.setVisible(true)
                            binding.ivClose2.setVisible(false)
                        }
                    } else {
                        binding.ivClose2.setVisible(false)
                        binding.ivClose.setVisible(false)
                    }
                }
            }.attachJob(this)
        } else {
            setVisible(false)
        }
    }

}
