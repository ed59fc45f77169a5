/*
 * Shows an after-meeting award card that a stateful view model drives. Once the view model is
 * attached, the two click listeners send taps back to it, and it pushes a data map through
 * onReceiveData. That map sets the title and content text and colors. It can then resize the card
 * and the main button from integer width and height entries. Last, it picks an animated or a
 * static background for the card and for the button. onPreLoadDataByStyle only sends a command
 * back to the view model, and all view state is reached through the inflated binding.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.binding.AfterMeetingPictureBinding
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil

@WemeetModule(name = "app")
class AfterMeetingPictureView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    /**
     * Inflated with this view as parent; every method below reaches its child views only through
     * this binding.
     */
    private val binding: AfterMeetingPictureBinding =
        AfterMeetingPictureBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Measures the full text with the view's own paint and blanks it when it is wider than the
     * view. Width is 0 before layout, so any non-empty text would be cleared, which is why the
     * caller posts this call.
     */
    private fun clearTextIfOverflow(textView: TextView) {
        val textWidth = textView.paint.measureText(textView.text.toString())
        if (textWidth > textView.width) {
            textView.text = ""
        }
    }

    /**
     * The listeners call getViewModel at tap time, so a view model must be attached before a tap
     * is handled.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 设置按钮回调
        binding.layoutBtnMain.setOnClickListener { getViewModel().handle(728343) }
        binding.ivClose.setOnClickListener { getViewModel().handle(721329) }
    }

    /**
     * When this property fires, the view only hands a command back to the view model and draws
     * nothing itself.
     */
    @VMProperty(431789)
    fun onPreLoadDataByStyle() {
        getViewModel().handle(622549)
    }

    @VMProperty(547155)
    fun onReceiveData(data: Variant.Map) {
        // Logs the whole map, including URLs and paths, before anything is applied.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive after meeting picture data:$data", null, "unknown_file", "unknown_method", 0)
        // 标题文案
        binding.tvTitle.text = data.getString("AfterMeetingAwardDataFields_kStringTitle")
        binding.tvTitle.setTextColor(data.getString("AfterMeetingAwardDataFields_kStringTitleColor").toColorOrDefault())
        // 内容文案
        binding.tvContent.text = data.getString("AfterMeetingAwardDataFields_kStringContent")
        binding.tvContent.setTextColor(data.getString("AfterMeetingAwardDataFields_kStringContentColor").toColorOrDefault())
        // 长度超过了一行则清空文本
        binding.tvTitle.post { clearTextIfOverflow(binding.tvTitle) }
        // 图片尺寸处理
        applyPictureSize(data)
        // 按钮尺寸处理
        applyButtonSize(data)
        // 设置背景主体
        val backgroundUrl = data.getString("AfterMeetingAwardDataFields_kStringBackgroundUrl")
        val backgroundPath = data.getString("AfterMeetingAwardDataFields_kStringBackgroundPath")
        // The case-insensitive suffix check is made on the URL, but the animated view plays from
        // the separate path key; for example, a URL ending in .PAG still takes this branch.
        if (backgroundUrl.endsWith(".pag", true)) {
            binding.pagCardBg.visibility = View.VISIBLE;
            binding.pagCardBg.setRepeatCount(0);
            // The player takes a Variant map whose path entry names the file to play.
            val params = Variant.newMap()
            params["path"] = backgroundPath
            binding.pagCardBg.playParams(params)
        } else {
            binding.ivCardBg.visibility = View.VISIBLE;
            Glide.with(context).load(backgroundUrl).into(binding.ivCardBg)
        }
        // 设置按钮背景资源
        val btnBackgroundUrl = data.getString("AfterMeetingAwardDataFields_kStringBtnTextBackgroundUrl")
        val btnBackgroundPath = data.getString("AfterMeetingAwardDataFields_kStringBtnTextBackgroundPath")
        // This is the same choice as for the card background but made on its own, so the card can
        // be animated while the button is a static image, or the reverse.
        if (btnBackgroundUrl.endsWith(".pag", true)) {
            binding.pagBtnMain.visibility = View.VISIBLE;
            binding.pagBtnMain.setRepeatCount(0);
            val params = Variant.newMap()
            params["path"] = btnBackgroundPath
            binding.pagBtnMain.playParams(params)
        } else {
            binding.ivBtnMain.visibility = View.VISIBLE
            Glide.with(context).load(btnBackgroundUrl)
                .into(binding.ivBtnMain)
        }
    }

    override val viewModelType: Int
        get() = 160

    /**
     * Uses a custom size only when both keys exist; otherwise the defaults apply and cause an
     * early return, as does a zero width or height. For example, 400 by 300 passes and gives a
     * ratio of 1.3333334, while 373 by 340 leaves the layout untouched.
     */
    private fun applyPictureSize(value: Variant.Map) {
        var backgroundWidth: Int
        var backgroundHeight: Int

        if (value.has("AfterMeetingAwardDataFields_kIntegerBackgroundWidth") &&
            value.has("AfterMeetingAwardDataFields_kIntegerBackgroundHeight")
        ) {
            backgroundWidth = value.getInt("AfterMeetingAwardDataFields_kIntegerBackgroundWidth")
            backgroundHeight = value.getInt("AfterMeetingAwardDataFields_kIntegerBackgroundHeight")
        } else {
            backgroundWidth = DEFAULT_PICTURE_WIDTH_DP;
            backgroundHeight = DEFAULT_PICTURE_HEIGHT_DP;
        }

        if ((backgroundWidth == DEFAULT_PICTURE_WIDTH_DP && backgroundHeight == DEFAULT_PICTURE_HEIGHT_DP) ||
            (backgroundWidth == 0 || backgroundHeight == 0)
        ) {
            return;
        }

        val width = backgroundWidth.toFloat()
        val layoutParams = binding.layoutCard.layoutParams as LayoutParams

        // Caps the width at the given dp times density; for example, 400 dp at density 3.0 gives
        // at most 1200 px, and the ratio string then sets the height from that width.
        layoutParams.matchConstraintMaxWidth = (width * DisplayUtil.getDensity()).toInt()
        layoutParams.dimensionRatio = "${width / backgroundHeight}"
        binding.layoutCard.layoutParams = layoutParams
        // Margins change only on this custom-size path; with the default or zero sizes they stay
        // as the layout defines them.
        applyMargins()
    }

    // 处理顶部和底部的值
    private fun applyMargins() {
        // These params are changed in place without being reassigned, so they rely on a layout
        // pass that happens after this call.
        val btnParams = binding.ivClose.layoutParams as LayoutParams
        btnParams.setMarginEnd(DimenUtil.dpToPx(40));
        btnParams.bottomMargin = DimenUtil.dpToPx(4)

        val tvTitleParams = binding.tvTitle.layoutParams as LayoutParams
        tvTitleParams.topMargin = DimenUtil.dpToPx(36);

        val contentParams = binding.tvContent.layoutParams as LayoutParams
        contentParams.topMargin = DimenUtil.dpToPx(2)
    }

    /**
     * Uses the same gate as the picture size. For example, 200 by 48 at density 2.0 becomes 400 by
     * 96 px with a fixed 37 dp bottom margin.
     */
    private fun applyButtonSize(value: Variant.Map) {
        var btnWidth: Int
        var btnHeight: Int

        if (value.has("AfterMeetingAwardDataFields_kIntegerBtnWidth") &&
            value.has("AfterMeetingAwardDataFields_kIntegerBtnHeight")
        ) {
            btnWidth = value.getInt("AfterMeetingAwardDataFields_kIntegerBtnWidth")
            btnHeight = value.getInt("AfterMeetingAwardDataFields_kIntegerBtnHeight")
        } else {
            btnWidth = DEFAULT_BUTTON_WIDTH_DP;
            btnHeight = DEFAULT_BUTTON_HEIGHT_DP;
        }
        if ((btnWidth == DEFAULT_BUTTON_WIDTH_DP && btnHeight == DEFAULT_BUTTON_HEIGHT_DP) ||
            (btnWidth == 0 || btnHeight == 0)
        ) {
            return;
        }
        val needWidth = (btnWidth * DisplayUtil.getDensity()).toInt()
        val needHeight = (btnHeight * DisplayUtil.getDensity()).toInt()

        val layoutParams = binding.layoutBtnMain.layoutParams as LayoutParams
        layoutParams.width = needWidth
        layoutParams.height = needHeight
        layoutParams.bottomMargin = DimenUtil.dpToPx(37)
        binding.layoutBtnMain.layoutParams = layoutParams
    }

    companion object {
        /**
         * Default sizes in dp; a map that carries exactly a default pair is treated as having no
         * custom size.
         */
        const val DEFAULT_BUTTON_WIDTH_DP = 180;
        const val DEFAULT_BUTTON_HEIGHT_DP = 40;

        const val DEFAULT_PICTURE_WIDTH_DP = 373;
        const val DEFAULT_PICTURE_HEIGHT_DP = 340;
    }
}
