/*
 * Fills a tips dialog from a view-model map containing a title, a description, an optional link
 * and two button labels, and plays a local GIF into the dialog's image view. Both button taps go
 * back to the view model as fixed action codes, so this view never closes or acts on its own. The
 * binding is created in onFinishInflate, and both property callbacks write through it, so they
 * depend on inflation having already finished.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.tencent.wemeet.module.video.binding.VideoHdUpgradeTipsDialogBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "video")
class VideoHdUpgradeTipsDialogView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {

    /**
     * Assigned in onFinishInflate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VideoHdUpgradeTipsDialogBinding

    /**
     * Fixed code reported to the MVVM layer as the type of this view's view model.
     */
    override val viewModelType: Int
        get() = 1155921029

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Bound after super so the inflated child views already exist.
        binding = VideoHdUpgradeTipsDialogBinding.bind(this)

        binding.btnCancel.setOnClickListener {
            onCancelClick(it)
        }

        binding.btnAction.setOnClickListener {
            onActionClick(it)
        }
    }

    /**
     * Cancel is not handled here; the view model gets a fixed action code and decides what
     * follows.
     */
    private fun onCancelClick(v: View) {
        viewModel.handle(338240)
    }

    private fun onActionClick(v: View) {
        viewModel.handle(941445)
    }

    /**
     * All four keys are required, while the link is optional. If any required key is missing, the
     * method logs and returns before touching a view, so the dialog keeps its previous content
     * rather than being half-filled.
     */
    @VMProperty(name = 714719)
    fun onUpdate(info: Variant.Map) {
        if (!info.has("VideoDefinitionUpgradeTipsTipsInfoFields_kStringTitle")
            || !info.has("VideoDefinitionUpgradeTipsTipsInfoFields_kStringDescription")
            || !info.has("VideoDefinitionUpgradeTipsTipsInfoFields_kStringCancelButtonTitle")
            || !info.has("VideoDefinitionUpgradeTipsTipsInfoFields_kStringActionButtonTitle")
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "info null", null, "unknown_file", "unknown_method", 0)
            return
        }

        val title =
            info.getString("VideoDefinitionUpgradeTipsTipsInfoFields_kStringTitle")
        val description =
            info.getString("VideoDefinitionUpgradeTipsTipsInfoFields_kStringDescription")
        val cancelText =
            info.getString("VideoDefinitionUpgradeTipsTipsInfoFields_kStringCancelButtonTitle")
        val actionText =
            info.getString("VideoDefinitionUpgradeTipsTipsInfoFields_kStringActionButtonTitle")
        // A builder is used so that the styled link can be appended after the description.
        val ssb = SpannableStringBuilder(description)

        // The link is appended right after the description with no separator. For example, "Learn
        // more about HD." plus "Details" shows as "Learn more about HD.Details", and only
        // "Details" is blue and carries the click span.
        if (info.has("VideoDefinitionUpgradeTipsTipsInfoFields_kStringLinkString")) {
            val linkString =
                info.getString("VideoDefinitionUpgradeTipsTipsInfoFields_kStringLinkString")
            val linkSsb = SpannableStringBuilder(linkString)

            linkSsb.setSpan(
                ForegroundColorSpan(Color.parseColor("#006FFF")),
                0,
                linkString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Covers the same range as the colour span, so the whole coloured text is the tap
            // target.
            linkSsb.setSpan(
                LinkClickSpan(this),
                0,
                linkString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // LinkMovementMethod is what lets a TextView route taps to clickable spans in its
            // text.
            binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()

            ssb.append(linkSsb)
            // Hides the default highlight drawn behind a tapped link.
            binding.tvDescription.highlightColor = Color.TRANSPARENT
        }
        binding.tvDescription.text = ssb

        binding.tvTitle.text = title

        binding.btnCancel.text = cancelText

        binding.btnAction.text = actionText
    }

    @VMProperty(name = 946055)
    fun onUpdatePayGuideVideoPath(path: Variant) {
        if (path.type() == 2) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "path: ${path.asString()}", null,
                "unknown_file", "unknown_method", 0
            )
            // Centre-crops first, then rounds only the top-left and top-right corners by 16dp; the
            // bottom corners stay square.
            val requestOptions = MultiTransformation<Bitmap>(
                CenterCrop(),
                GranularRoundedCorners(DensityUtil.dpToPx(16.0f).toFloat(), DensityUtil.dpToPx(16.0f).toFloat(), 0f, 0f)
            )
            // Glide.with(context) ties the request to that context's lifecycle, and asGif decodes
            // the file as an animated GIF rather than a still bitmap.
            val futureTarget = Glide.with(context)
                .asGif()
                .load("file://${path.asString()}")
                .transform(requestOptions)

            futureTarget.into(
                ImageViewTarget2(
                    binding.ivHdVideoGif,
                    loopCount = 0
                ).toTarget()
            )
        }
    }
}
