/*
 * Shows a webinar permission tips view driven by a view model. onUIUpdate sets the check-button
 * text, toggles the icon when told to, then shows either a ready description or a name/content
 * pair. While maxNameWidth is 0 or less, the pair is drawn combined and kept in
 * pendingNameAndDesc. Otherwise renderNameAndDesc measures the name to choose a combined or split
 * layout. The check button reports to the view model, and the open-list property launches the
 * in-meeting activity on its permissions page.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.databinding.TmsdkWebinarPermissionTipsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.view.setVisible

class WebinarPermissionTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {
    override val viewModelType = 196
    private val binding = TmsdkWebinarPermissionTipsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Defaults to 0; while it is 0 or less, onUIUpdate draws the combined text and stores the pair
     * as pending.
     */
    internal var maxNameWidth = 0
    /**
     * Cleared whenever a width is known or a ready description replaces the pair.
     */
    internal var pendingNameAndDesc: Pair<String, String>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Forward the check button click to the view model.
        binding.checkButton.setOnClickListener { getViewModel().handle(371074) }
        binding.desc.addOnLayoutChangeListener(TipsLayoutChangeListener(this))
    }

    @VMProperty(name = 282914)
    fun onTipsVisible(isVisible: Boolean) {
        setVisible(isVisible)
    }

    @VMProperty(name = 505729)
    fun onUIUpdate(info: Variant.Map) {
        binding.checkButton.text =
            info.getString("ApplyPermissionTipsTipsUIFields_kStringTipsCheckButtonTitle")

        // When the key is absent, the icon keeps its previous visibility.
        if (info.has("ApplyPermissionTipsTipsUIFields_kBooleanTipsIconIsShow")) {
            binding.webinarPermissionIcon.setVisible(
                info.getBoolean(
                    "ApplyPermissionTipsTipsUIFields_kBooleanTipsIconIsShow",
                ),
            )
        }

        // A ready description wins over the name/content pair and hides the separate name label.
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
    fun onOpenList() {
        // Opens the in-meeting activity with child_view_page set to permissions and no launch
        // options bundle.
        ContextCompat.startActivity(
            context,
            Intent(
                context,
                BaseModuleConfig.getInMeetingActivityClass(),
            ).putExtra("child_view_page", "permissions"),
            null,
        )
    }

    internal fun renderNameAndDesc(
        pair: Pair<String, String>,
        longCheck: Boolean = false,
    ) {
        // Used while no width is known, so nothing is measured.
        if (longCheck) {
            renderCombinedNameDesc(pair)
            return
        }
        // Example: with maxNameWidth 200, a name measuring 250 in the description's paint is shown
        // in its own label and desc holds only the content. A name measuring 120 goes into desc
        // together with the content as one string, capped at two lines.
        val nameWidth = binding.desc.paint.measureText(pair.first)
        if (nameWidth >= maxNameWidth) {
            binding.webinarPermissionName.text = pair.first
            binding.webinarPermissionName.setVisible(true)
            binding.desc.apply {
                maxLines = 2
                text = pair.second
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
