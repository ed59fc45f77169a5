/*
 * Shows an in-meeting watermark whose text, type and transparency come from view-model property
 * callbacks, and registers itself so the watermark can be captured as a bitmap. onShowWaterMark
 * stores the values in fields. updateWatermarkContent then passes a block to doOnPreDraw that lays
 * out the text, rebuilds the multi-row background and picks which child to show. A global-layout
 * listener re-runs the same update from the stored fields, but only between view-model attach and
 * detach. The picture-in-picture state of the hosting activity decides whether the stored type or
 * pipWatermarkType is used.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.settings.binding.WatermarkViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.base.widget.WatermarkDrawable
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.GlWaterMarkProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.TextLayoutUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.doOnPreDraw
import com.tencent.wemeet.sdk.view.hide
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.show

@WemeetModule(name = "settings")
class InMeetingGlobalWatermarkView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : RelativeLayout(context, attributeSet, defStyle), ViewTreeObserver.OnGlobalLayoutListener,
    MVVMStatefulView, GlWaterMarkProvider {

    val binding: WatermarkViewBinding = WatermarkViewBinding.inflate(LayoutInflater.from(context), this)
    private var inPipMode: Boolean = false
    private var immersiveMode = false
    private var pipWatermarkType = 0

    init {
        // Registers a WatermarkProvider wrapping this view under GlWaterMarkProvider, bound to
        // baseActivity.
        ProviderRegistry
            .Registration(GlWaterMarkProvider::class.java, WatermarkProvider(this))
            .bindTo(baseActivity)
    }

    override fun getGlWaterMarkVideoBitmap(): Bitmap? {
        // A bitmap is returned only when the view is visible and the capture is non-null. Every
        // other case falls through to the level-6 log and returns null.
        if (isViewVisible()) {
            BitmapCaptureUtil.capture(this)?.let {
                return it
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "waterMarkView is null", null, "unknown_file", "unknown_method", 0)
        return null
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata(232027453)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The listener is removed again on detach, so later layout passes stop refreshing the
        // watermark.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mScreenWidth = ScreenUtil.getScreenWidth(context)
    }

    private var mScreenWidth: Int = 0

    //观察者
    override fun onGlobalLayout() {
        // Re-applies the stored content on every layout pass, so the text and background are
        // rebuilt after size or orientation changes.
        updateWatermarkContent(mContent, watermarkType)
    }

    @VMProperty(name = 101000)
    fun onShowWaterMark(data: Variant.Map) {
        // The is_show flag controls only this container's visibility. The content below is still
        // stored and applied even when it is false.
        if (data.getBoolean("is_show")) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        mContent = data.getString("watermark_id")
        watermarkType = data.getInt("watermark_type")
        // The double is narrowed to a float and later used as the alpha of both children, so 0.25
        // gives 25% opacity.
        transparency = data.getDouble("watermark_transparency").toFloat()
        updateWatermarkContent(mContent, watermarkType)
        requestLayout()
    }

    @VMProperty(name = 101002)
    fun onImmersiveMode(isImmersiveMode: Boolean) {
        immersiveMode = isImmersiveMode
    }

    private fun updateWatermarkContent(data: String, type: Int) {
        // Empty content hides both children and returns before watermarkType is stored or any
        // pre-draw work is queued.
        if (data.isEmpty()) {
            binding.inMeetingSingleWatermark.visibility = GONE
            binding.inImmersiveModeMeetingMultRowsWatermark.visibility = GONE
            return
        }
        watermarkType = type
        // Text must be applied before the background is built, because the drawable is given
        // watermarkTexts, which applyWatermarkText refills.
        this.doOnPreDraw {
            applyWatermarkText(data)
            updateMultiRowBackground()
            applyWatermarkMode()
        }
    }

    private fun applyWatermarkText(data: String) {
        val lines = TextLayoutUtil.splitToLines(data, context)
        when (lines.size) {
            // Zero lines gives an empty label, one line is used as is, and several lines are
            // joined with any tab characters turned into non-breaking spaces.
            0 -> binding.inMeetingSingleWatermark.text = ""
            1 -> binding.inMeetingSingleWatermark.text = lines[0]
            else -> binding.inMeetingSingleWatermark.text = TextLayoutUtil.joinToLine(lines)
                    .replace("\t", "\u00A0")
        }
        binding.inMeetingSingleWatermark.alpha = transparency
        // The list is cleared and refilled on each call, so it always holds the latest split lines
        // for the multi-row drawable.
        watermarkTexts.clear()
        watermarkTexts.addAll(lines)
    }

    //画中画水印类型picture in picture
    private fun applyWatermarkMode() {
        if (mContent.isEmpty()) {
            return
        }
        // In picture-in-picture, pipWatermarkType (0, single-line) is used instead of the type
        // from the view model.
        if (isInPipMode()) {
            inPipMode = false
            showWatermarkView(pipWatermarkType)
        } else {
            inPipMode = true
            showWatermarkView(watermarkType)
        }
    }

    private fun isInPipMode(): Boolean {
        // Returns false when the context's activity is not an InMeetingController or has no
        // pipController.
        return (context.asActivity() as? InMeetingController)
            ?.pipController?.isInPipMode() ?: false
    }

    private fun showWatermarkView(markType: Int) {
        // Any type other than 0 or 1, such as the initial -1, hides both children.
        when (markType) {
            // single-line watermark
            0 -> {
                binding.inImmersiveModeMeetingMultRowsWatermark.hide()
                binding.inMeetingSingleWatermark.show()
            }
            // multi-row watermark
            1 -> {
                binding.inMeetingSingleWatermark.hide()
                binding.inImmersiveModeMeetingMultRowsWatermark.show()
            }
            else -> {
                binding.inImmersiveModeMeetingMultRowsWatermark.hide()
                binding.inMeetingSingleWatermark.hide()
            }
        }
    }

    //水印背景颜色
    private fun updateMultiRowBackground() {
        // Passes 5 in landscape and 3 otherwise, together with the constant 13. The choice is
        // re-evaluated each time the background is rebuilt.
        val orientation = if (isLandscape(resources)) 5 else 3
        binding.inImmersiveModeMeetingMultRowsWatermark.background =
            WatermarkDrawable(
                context,
                watermarkTexts,
                13,
                orientation
            )
        binding.inImmersiveModeMeetingMultRowsWatermark.alpha = transparency
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    private fun isLandscape(resources: Resources): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private val watermarkTexts = mutableListOf<String>()

    private var transparency: Float = 0.25f

    /**
     * Starts at -1, so showWatermarkView hides both children until the view model supplies a type.
     */
    private var watermarkType = -1

    /**
     * Starts empty, so no watermark text is shown before the first onShowWaterMark call.
     */
    private var mContent = ""

}
