/*
 * Shows a resolution menu from a map the view model pushes, and sends the chosen row back to that
 * view model. onFinishInflate binds the child views, picks the cancel button's background by
 * orientation and wires cancel to close the hosting activity. Each updateUiData call rebuilds the
 * title, an optional warning line and the whole row list. Each row carries its list position as a
 * tag, which a click forwards to the view model. CenteredImageSpan keeps the warning icon
 * vertically centred on its text line.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getDrawable
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.binding.VideoResolutionSwitchDialogBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.widget.WMDivider

@WemeetModule(name = "video")
class VideoResolutionSwitchDialogView(context: Context, attrs: AttributeSet) :
    ScrollView(context, attrs),
    MVVMView<StatefulViewModel> {
    /**
     * Set in onFinishInflate; updateUiData reaches every view through it, so calling it before
     * inflation completes throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: VideoResolutionSwitchDialogBinding

    override val viewModelType get() = 139444261

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoResolutionSwitchDialogBinding.bind(this)
        // Orientation is read only here, at inflation, so the background is not re-chosen if the
        // configuration later changes without re-inflating.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.btnCancel.background =
                getDrawable(R.drawable.tmsdk_wm_video_selector_resolution_switch_cancel_btn)
        } else {
            binding.btnCancel.background =
                getDrawable(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_wm_selector_white_btn_cornerless)
        }
        binding.btnCancel.setOnClickListener { this.closeOnCancel(it) }
    }

    private fun closeOnCancel(view: View) {
        // Cancelling tells the view model nothing; it only finishes the activity that hosts this
        // view.
        this.activity.finish()
    }

    @VMProperty(name = 620025)
    fun updateUiData(data: Variant.Map) = with(binding) {
        tvTitle.text = data["VideoResolutionMenuMenuDataFields_kStringTitle"].asString()
        val cancelText = data["VideoResolutionMenuMenuDataFields_kStringCancelText"].asString()
        // Compared against each row's position below; a value outside 0 until the list size leaves
        // no row marked as selected.
        val selectedIndex = data["VideoResolutionMenuMenuDataFields_kIntegerSelectedIndex"].asInt()
        val showWarningIcon = data["VideoResolutionMenuMenuDataFields_kBooleanShowWarningIcon"].asBoolean()

        // The warning text and its divider appear only when this key is present; otherwise both
        // become GONE so they take no space.
        if (data.has("VideoResolutionMenuMenuDataFields_kStringMainTitle")) {
            tvWarnReason.visibility = VISIBLE
            divider1.visibility = VISIBLE
            val suggestionText = data["VideoResolutionMenuMenuDataFields_kStringMainTitle"].asString()
            if (showWarningIcon) {
                // The leading space is replaced by the warning icon
                val str = SpannableStringBuilder(" $suggestionText")
                val imgDrawable = ContextCompat.getDrawable(context, R.drawable.tmsdk_wm_video_resolution_tips_icon)
                imgDrawable?.let {
                    it.setBounds(0, 0, DensityUtil.dp2px(16f), DensityUtil.dp2px(16f))
                    val imgSpan = CenteredImageSpan(it)
                    // The span covers only character 0, the leading space. If the drawable can't
                    // be loaded, the text still shows, just with a plain leading space.
                    str.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                tvWarnReason.text = str
            } else {
                tvWarnReason.text = suggestionText
            }
        } else {
            tvWarnReason.visibility = GONE
            divider1.visibility = GONE
        }

        btnCancel.text = cancelText

        val resolutionArray = data["VideoResolutionMenuMenuDataFields_kArrayMenuList"].asList()
        // Clearing first makes repeated updates rebuild the list instead of appending duplicate
        // rows.
        binding.layoutVideoResolutionRadioBtn.removeAllViews()
        // One params object is shared by every row, and dividerParams by every divider, so
        // changing either affects all of them.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityHelper.dp2px(56f))
        layoutParams.marginStart = DensityHelper.dp2px(24f)
        val dividerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityHelper.dp2px(0.5f))
        for (index in 0 until resolutionArray.sizeDeprecated()) {
            val data = resolutionArray[index].asMap().copy()
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.tmsdk_wm_video_resolution_radio_button_item, binding.layoutVideoResolutionRadioBtn, false)
            // The tag is the row's index in the menu list, not its child index in the layout,
            // which also counts dividers.
            itemView.tag = index
            itemView.setOnThrottleClickListener {
                handleItemClick(it)
            }
            val itemTitleTV = itemView.findViewById<TextView>(R.id.tvItemTitle)
            val itemVipIconIv = itemView.findViewById<ImageView>(R.id.ivVipIcon)
            val itemSelectIconIv = itemView.findViewById<ImageView>(R.id.ivVideoResolutionSelectIcon)
            val isVip = data["VideoResolutionMenuMenuDataFields_kBooleanMenuListIsVip"].asBoolean()
            itemVipIconIv.visibility = if (isVip) VISIBLE else GONE
            val itemTitleText = data["VideoResolutionMenuMenuDataFields_kStringMenuListResolutionText"].asString()
            itemTitleTV.text = itemTitleText
            itemSelectIconIv.visibility = if (index == selectedIndex) VISIBLE else GONE
            binding.layoutVideoResolutionRadioBtn.addView(itemView, layoutParams)
            // Dividers go only between rows: three rows give row, divider, row, divider, row. An
            // empty list adds nothing.
            if (index < resolutionArray.sizeDeprecated() - 1) {
                val view = WMDivider(context)
                binding.layoutVideoResolutionRadioBtn.addView(view, dividerParams)
            }
        }
    }

    private fun handleItemClick(view: View) {
        // The cast relies on the Int tag set when the row was built; the index is the only payload
        // sent.
        viewModel.handle(555703, Variant.ofInt(view.tag as Int))
    }

    /**
     * 添加图标居中后，需要添加Span，在重写一下draw
     */
    class CenteredImageSpan : ImageSpan {
        constructor(drawable: Drawable) : super(drawable)

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // Aligns the icon's centre with the midpoint of ascent and descent around baseline y.
            // Example: y=100, ascent=-30, descent=8 gives (108+70)/2=89; a 48px-tall icon then
            // starts at 89-24=65. Integer division drops any odd half pixel.
            val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // save and restore keep the translation from shifting anything drawn on the canvas
            // afterwards.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}
