/*
 * Shows a clickable webinar permission banner driven by a view model. View-model properties toggle
 * its visibility, set the check-button text, description, optional separate name label and red
 * dot, and ask to open the list. onUIUpdate shows either a ready description or a name/content
 * pair. While maxNameWidth is 0 or less, the pair is drawn combined and kept in
 * pendingNameAndDesc. Otherwise renderNameAndDesc chooses a combined or split layout by measured
 * width. Visibility changes are reported to bannerList.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.TmsdkWebinarPermissionBannerBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.BottomSeparatorOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.ControllerOwner
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarBannerList
import com.tencent.wemeet.sdk.view.setVisible

class WebinarPermissionBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel>,
    BottomSeparatorOwner,
    ControllerOwner {
    override val viewModelType = 196
    private val binding = TmsdkWebinarPermissionBannerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Defaults to 0; any value of 0 or less makes onUIUpdate draw the combined text and keep the
     * pair pending.
     */
    internal var maxNameWidth = 0
    /**
     * Last name/content pair drawn before a width was known; null once a width exists or a plain
     * description replaces it.
     */
    internal var pendingNameAndDesc: Pair<String, String>? = null

    override var bannerList: WebinarBannerList? = null

    init {
        // Forward the banner click to the view model.
        setOnClickListener { getViewModel().handle(585916) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only for XML inflation, so a banner built in code gets no layout
        // listener on desc.
        binding.desc.addOnLayoutChangeListener(BannerLayoutChangeListener(this))
    }

    @VMProperty(name = 676709)
    fun onBannerVisible(isVisible: Boolean) {
        setVisible(isVisible)
        // Called after the visibility change so the list sees the new state; skipped when no list
        // is attached.
        bannerList?.onBannerVisibilityChanged()
    }

    @VMProperty(name = 505729)
    fun onUIUpdate(info: Variant.Map) {
        binding.checkButton.text =
            info.getString("ApplyPermissionTipsTipsUIFields_kStringBannerCheckButtonTitle")

        // A ready description takes priority over the name/content pair and hides the separate
        // name label.
        if (info.has("ApplyPermissionTipsTipsUIFields_kStringDesc")) {
            binding.desc.text = info.getString("ApplyPermissionTipsTipsUIFields_kStringDesc")
            binding.webinarPermissionName.setVisible(false)
            pendingNameAndDesc = null
        } else {
            val name = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionObject")
            val desc = info.getString("ApplyPermissionTipsTipsUIFields_kStringApplyPermissionContent")
            if (maxNameWidth <= 0) {
                pendingNameAndDesc = Pair(name, desc)
                renderNameAndDesc(Pair(name, desc), true)
            } else {
                pendingNameAndDesc = null
                renderNameAndDesc(Pair(name, desc))
            }
        }
    }

    @VMProperty(name = 605337)
    fun onOpenList(newValue: Variant) {
        // The property value is ignored; every update opens the list through controller.
        controller.openList()
    }

    @VMProperty(name = 510589)
    fun onRedShow(shouldShow: Boolean) {
        binding.webinarPermissionRed.setVisible(shouldShow)
    }

    internal fun renderNameAndDesc(
        pair: Pair<String, String>,
        longCheck: Boolean = false,
        requestLayout: Boolean = false,
    ) {
        if (longCheck) {
            renderCombinedNameDesc(pair)
            return
        }
        // Measured with the description's paint. Example: with maxNameWidth 200, a name measuring
        // 250 gets its own label and desc shows only the content; a name measuring 120 is joined
        // with the content in desc.
        val nameWidth = binding.desc.paint.measureText(pair.first)
        if (nameWidth >= maxNameWidth) {
            binding.webinarPermissionName.text = pair.first
            binding.webinarPermissionName.setVisible(true)
            binding.desc.apply {
                maxLines = 2
                text = pair.second
                if (requestLayout) {
                    // Posting defers the relayout until after the current pass, once the new text
                    // and line limit are set.
                    post {
                        this.requestLayout()
                    }
                }
            }
        } else {
            renderCombinedNameDesc(pair)
        }
    }

    private fun renderCombinedNameDesc(pair: Pair<String, String>) {
        binding.webinarPermissionName.setVisible(false)

        with(binding.desc) {
            maxLines = 2
            text = pair.first + pair.second
        }
    }
}
