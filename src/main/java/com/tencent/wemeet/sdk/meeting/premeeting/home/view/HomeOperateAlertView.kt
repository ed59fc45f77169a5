/*
 * Shows a home-screen operation alert driven by a view model. When the view model attaches,
 * throttled click listeners on the close button, the ad area and two bottom buttons each forward a
 * fixed action id to it. The view model pushes a map of UI data into updateUI. updateUI validates
 * the image path and file type, finishing the hosting activity if either fails, then sizes the ad
 * area, applies one of three close styles and shows either an animation player or a Glide-loaded
 * image. bindBottomButtons reads the text and color maps for the two buttons and passes each set
 * through styleButton, which builds its rounded background.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.account.view.CommonProgressButton
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.binding.HomeOperateAlertBinding
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible

/**
 * Inflates its binding during construction, so every child view exists before the view model
 * attaches or pushes data.
 */
@WemeetModule(name = "app")
class HomeOperateAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMViewGroup {

    /**
     * Returns metadata built from a fixed numeric id on every read.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(304)

    /**
     * Built once with this view as parent, and every later method reaches the child views through
     * it; the LayoutParams casts below assume those children sit in a ConstraintLayout.
     */
    val binding: HomeOperateAlertBinding =
        HomeOperateAlertBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Calls super first, then registers the listeners; each listener sends only a fixed action id
     * and no data, so the view model decides what every click does.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.btnClose.setOnThrottleClickListener {
            // close 关闭弹窗
            viewModel.handle(234049)
        }
        binding.adWrapView.setOnThrottleClickListener {
            // ad 广告点击
            viewModel.handle(474089)
        }
        // Bottom buttons are shown only under close style 3, but their listeners are registered in
        // every case.
        binding.leftBottomBtn.setOnThrottleClickListener {
            viewModel.handle(454634)
        }
        binding.rightBottomBtn.setOnThrottleClickListener {
            viewModel.handle(492087)
        }

    }

    /**
     * Every check runs before any view changes, so a blank or rejected path, or an unsupported
     * type, finishes the activity and returns without a half-configured alert. Example: fileType 2
     * with a valid path shows adAnimPlayer and hides ivAd, while fileType 3 does the reverse and
     * loads through Glide.
     */
    @VMProperty(name = 645674)
    fun updateUI(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "HomeOperateAlertView updateUI $data", null, "unknown_file", "unknown_method", 0)
        val fileType =
            data.getInt("MainHeteroideusAlertUiDataFields_kIntegerFileType")
        val imagePath = data.getString("MainHeteroideusAlertUiDataFields_kStringImagePath")
        // isNotBlank is checked first, so PathValidator never sees a blank path.
        val isValid = imagePath.isNotBlank() && PathValidator.isValidPath(imagePath)
        if (!isValid) {
            logInfo("main_image_alert_path is invalid")
            activity.finish()
            return
        }
        // only file types 0, 2, 3 and 4 can be shown
        if (fileType != 2 &&
            fileType != 3 &&
            fileType != 0 &&
            fileType != 4
        ) {
            logInfo("file_type is not support")
            activity.finish()
            return
        }
        // file type 2 goes to the animation player, the others to the image view
        val isPlayAnim = (fileType == 2)
            // The ratio is applied to every alert that passed validation, whatever its file type
            // or close style.
            updateAspectRatio(data.getDouble("MainHeteroideusAlertUiDataFields_kDoubleAspectRatio"))

        // Style 2 moves the close button outside the ad, style 3 shows the bottom buttons and
        // leaves btnClose as the layout has it, and any other value shows btnClose in its layout
        // position.
        when (data.getInt("MainHeteroideusAlertUiDataFields_kIntegerCloseStyle")) {
            2 -> {
                layoutCloseButton()
            }

            3 -> {
               bindBottomButtons(data)
            }

            else -> {
                binding.btnClose.setVisible(true)
            }
        }

        // After this pair of calls, exactly one of the two content views is visible.
        binding.adAnimPlayer.setVisible(isPlayAnim)
        binding.ivAd.setVisible(!isPlayAnim)
        if (isPlayAnim) {
            // The player receives the path wrapped in a Variant map under the key "path", not as a
            // plain string.
            val params = Variant.newMap()
            params.set("path", imagePath)
            binding.adAnimPlayer.setRepeatCount(0)
            binding.adAnimPlayer.playParams(params)
        } else {
            // Images for types 0, 3 and 4 are loaded asynchronously into ivAd.
            GlideImageLoader.loadImage(context, imagePath, ImageViewTarget2(binding.ivAd, 0))
        }
    }

    /**
     * A ratio of exactly 1.0 leaves the wrapper untouched, so the ratio declared in the layout
     * stays in effect. Any other value is written in its string form, e.g. 1.5 becomes "1.5",
     * which ConstraintLayout reads as width divided by height.
     */
    private fun updateAspectRatio(value: Double) {
        if (value != 1.0) {
            val layoutParams =
                (binding.adWrapView.layoutParams as LayoutParams).apply {
                    dimensionRatio = value.toString()
                }
            // Reassigning layoutParams makes the view request a new layout, which mutating the
            // object alone would not do.
            binding.adWrapView.layoutParams = layoutParams
        }
    }
    /**
     * 外部关闭按钮
     */
    private fun layoutCloseButton() {
        // Start and top-to-bottom anchors are cleared before the new ones are set, so they can't
        // compete with the new placement: above adWrapView, aligned to its end, and inset by 38dp
        // and 12dp converted to pixels.
        val layout = binding.btnClose.layoutParams as LayoutParams
        layout.startToStart = ConstraintLayout.LayoutParams.UNSET
        layout.topToBottom = ConstraintLayout.LayoutParams.UNSET
        layout.bottomToTop = R.id.adWrapView
        layout.endToEnd = R.id.adWrapView
        layout.marginEnd = DisplayUtil.dp2px(38f)
        layout.bottomMargin = DisplayUtil.dp2px(12f)
        binding.btnClose.layoutParams = layout
        binding.btnClose.setVisible(true)

    }

    /**
     * Both style maps are dereferenced with !!, so a missing map throws a NullPointerException.
     * Text and background colors fall back to defaults through toColorOrDefault, and an empty
     * border string gives a null stroke.
     */
    fun bindBottomButtons(data: Variant.Map) {
        /*bottom btns*/
        val leftBtnText = data.getString("MainHeteroideusAlertUiDataFields_kStringNegativeBtnText")
        val leftBtnBgColorSet = data.getMap("MainHeteroideusAlertUiDataFields_kPtrNegativeBtnStyle")!!
        val leftTextColor: Int = leftBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringTextColor").toColorOrDefault(Color.BLACK)
        val leftBtnBgColor: Int = leftBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringBackgroundColor").toColorOrDefault(Color.WHITE)
        // For the left button, a border string that is not empty but can't be used gets the
        // fallback color, whereas on the right such a value drops the stroke.
        val leftBtnStrokeColor: Int? = leftBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringBorderColor").takeIf { it.isNotEmpty() }?.toColorOrDefault(Color.parseColor("#B0B6C3"))

        val leftBtnRippleColor = Color.parseColor("#FFA000")
        val rightBtnText = data.getString("MainHeteroideusAlertUiDataFields_kStringPositiveBtnText")
        val rightBtnBgColorSet = data.getMap("MainHeteroideusAlertUiDataFields_kPtrPositiveBtnStyle")!!
        val rightTextColor: Int = rightBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringTextColor").toColorOrDefault(Color.BLACK)
        val rightBtnBgColor: Int = rightBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringBackgroundColor").toColorOrDefault(Color.parseColor("#006FFF"))
        val rightBtnStrokeColor: Int? =  rightBtnBgColorSet.getString("MainHeteroideusAlertBtnStyleFields_kStringBorderColor").takeIf { it.isNotEmpty() }?.let { colorString ->
            // an unparsable border color leaves the button without a stroke
            runCatching { Color.parseColor(colorString) }
                .onFailure {
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "an exception occurred when parsing color: $colorString \n${it.stackTraceToString()}",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
                .getOrNull()
        }
        val rightBtnRippleColor = Color.parseColor("#FFA000")

        // ui style
        styleButton(
            binding.leftBottomBtn,
            leftBtnBgColor,
            leftBtnRippleColor,
            leftBtnText,
            leftTextColor,
            leftBtnStrokeColor
        )
        styleButton(
            binding.rightBottomBtn,
            rightBtnBgColor,
            rightBtnRippleColor,
            rightBtnText,
            rightTextColor,
            rightBtnStrokeColor
        )
        // The container becomes visible only after both buttons have been styled.
        binding.bottomBtnsStyleLayout.setVisible(true)

    }

    /**
     * The StateListDrawable's only entry uses the empty state set, which matches every state, so
     * the button looks the same pressed or not. The 8dp radius and 1dp stroke are converted to
     * pixels at the device density.
     */
    private fun styleButton(
        button: CommonProgressButton,
        bgColor: Int,
        rippleColor: Int,
        text: String,
        textColor: Int,
        strokeColor: Int?
    ) {
        val normalStateBackground = GradientDrawable()
        val stateListDrawable = StateListDrawable()
        val radius = DisplayUtil.dp2px(8f).toFloat()
        val stroke = DisplayUtil.dp2px(1f)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "device density ${DisplayUtil.getDensity()} radius $radius $stroke", null, "unknown_file", "unknown_method", 0)
        normalStateBackground.also {
            it.setColor(bgColor)
            it.cornerRadius = radius
            // the corner radius is applied twice
            it.cornerRadius =
                radius
            // A stroke is drawn only when a border color was resolved.
            if (strokeColor != null) {
                it.setStroke(stroke, strokeColor)
            }
        }
        stateListDrawable.addState(intArrayOf(), normalStateBackground)
        logInfo("$rippleColor")
        // Assigning the background replaces any drawable the layout had set on the button.
        button.background = stateListDrawable
        button.setText(text)
        button.setTextColor(textColor)
    }

}
