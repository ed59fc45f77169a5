/*
 * Shows a settings screen whose layout is bound on inflation. It forwards user actions to a
 * StatefulViewModel as numbered `handle` calls with integer payloads: the on/off switch, the three
 * access-scope rows and the feedback row. It redraws itself from properties the view model pushes
 * back. `onUIRefresh` receives a list of maps and routes each map by its "id" to one section
 * refresher, while the title and feedback text arrive as separate properties. Everything depends
 * on `binding`, so `onFinishInflate` must run before any click or refresh path. The header's back
 * action finishes the host activity.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.appbox.binding.AIHelperSettingBinding
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.appbox.R as AppBoxR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "appbox")
class AIHelperSettingView @JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * Assigned only in onFinishInflate; a property callback that arrives before inflation finishes
     * would throw UninitializedPropertyAccessException here.
     */
    private lateinit var binding: AIHelperSettingBinding
    /**
     * One span instance is created with the view and attached again to each new text built in
     * refreshBottomDesc.
     */
    private val linkSpan = AiHelperLinkSpan(this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AIHelperSettingBinding.bind(this)
        // The header title size comes from the base module's dimension resource, converted to
        // whole pixels.
        binding.headerView.setMiddleTextSize(binding.headerView.resources.getDimensionPixelSize(R.dimen.tmsdk_textSize16dp))
        binding.headerView.setLeftClickListener(::onHeaderBackClick)
        binding.useSwitch.setOnCheckedChangeListener(true) {
            // Checked maps to ENABLE and unchecked to DISABLE, so turning the switch on sends 1
            // and turning it off sends 2.
            val type = if (it) AIHelperEnable.ENABLE else AIHelperEnable.DISABLE
            getViewModel<StatefulViewModel>().handle(639895, Variant.ofInt(type.type))
        }
        // Each row sends its own scope value: the "all" row sends 2, the "apply" row sends 1 and
        // the "host" row sends 0.
        binding.tvPermissionAll.setOnThrottleClickListener { sendAccessScope(AIHelperAccessScope.ALL) }
        binding.tvPermissionApply.setOnThrottleClickListener { sendAccessScope(AIHelperAccessScope.IN_MEETING) }
        binding.tvPermissionHost.setOnThrottleClickListener { sendAccessScope(AIHelperAccessScope.ONLY_HOST) }
        binding.llFeedBack.setOnThrottleClickListener {
            // The feedback row sends its handle id with no payload.
            getViewModel<StatefulViewModel>().handle(1072005)
        }
    }

    private fun onHeaderBackClick(view: View) {
        getActivity().finish()
    }

    /**
     * Converts the scope to its integer; for example, IN_MEETING is sent as Variant.ofInt(1).
     */
    private fun sendAccessScope(scope: AIHelperAccessScope) {
        getViewModel<StatefulViewModel>().handle(356104, Variant.ofInt(scope.type))
    }

    @VMProperty(name = 769483)
    fun onUIRefresh(params: Variant.List) {
        logDebug("params = $params")
        // Entries are applied in list order, so if two entries carry the same id, the later one
        // overwrites the same views.
        params.forEach {
            val param = it.asMap()
            // unknown ids fall back to the switch section
            when(param.getInt("id")) {
                355503 -> refreshSwitchUI(param)
                428947 -> refreshMemberSettingUI(param)
                524313 -> refreshBottomDesc(param)
                else -> refreshSwitchUI(param)
            }
        }
    }

    @VMProperty(name = 174811)
    fun refreshFeedBackUI(content: String) {
        // An empty string hides the feedback row, but the text is still assigned, so the row shows
        // the latest value when it appears again.
        binding.llFeedBack.visible(content.isNotEmpty())
        binding.feedBack.text = content
    }

    @VMProperty(name = 135989)
    fun refreshTitleUI(title: String) {
        binding.headerView.setMiddleText(title)
    }

    private fun refreshSwitchUI(param: Variant.Map) {
        // A missing "is_show" key hides this section; the other sections read "is_show" without
        // checking that it exists.
        binding.clFirst.visible(if (param.has("is_show")) param.getBoolean("is_show") else false)
        binding.tvUseTitle.text = param.getString("name")
        binding.tvUseDesc.text = param.getString("sub_name")
        binding.useSwitch.setSwitch(param.getBoolean("checked"), false)
    }

    /**
     * The three option rows share one "can_selected" flag, which sets their enabled state, text
     * color and trailing selector drawable together. Each row's "*_is_show" flag also shows or
     * hides its matching divider line.
     */
    private fun refreshMemberSettingUI(param: Variant.Map) {
        binding.memberPermission.visible(param.getBoolean("is_show"))
        binding.tvMemberTitle.text = param.getString("name")
        val canSelected = param.getBoolean("can_selected")
        val allIsShow = param.getBoolean("all_is_show")
        val inmeetingIsShow = param.getBoolean("inmeeting_is_show")
        val onlyhostIsShow = param.getBoolean("only_host_is_show")
        // The color is resolved once and applied to all three rows.
        val color = ContextCompat.getColor(context, if (canSelected) {
            AppBoxR.color.tmsdk_wm_appbox_aihelper_text_color_normal
        } else {
            AppBoxR.color.tmsdk_wm_appbox_aihelper_text_color_disabled
        })

        binding.viewLineFirst.visible(allIsShow)
        binding.viewLineSecond.visible(inmeetingIsShow)
        binding.viewLineEnd.visible(onlyhostIsShow)
        binding.tvPermissionAll.apply {
            visible(allIsShow)
            text = param.getString("all_text")
            // Selected state comes from the row's own "*_checked" key, separately from whether the
            // row can be tapped.
            isSelected = param.getBoolean("all_checked")
            isEnabled = canSelected
            setTextColor(color)
            if (canSelected) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector, 0)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector_disable, 0)
            }
        }
        binding.tvPermissionApply.apply {
            visible(inmeetingIsShow)
            text = param.getString("inmeeting_text")
            isSelected = param.getBoolean("inmeeting_checked")
            isEnabled = canSelected
            setTextColor(color)
            if (canSelected) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector, 0)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector_disable, 0)
            }
        }
        binding.tvPermissionHost.apply {
            visible(onlyhostIsShow)
            text = param.getString("only_host_text")
            isSelected = param.getBoolean("only_host_checked")
            isEnabled = canSelected
            setTextColor(color)
            if (canSelected) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector, 0)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppBoxR.drawable.tmsdk_wm_appbox_ai_helper_permission_selector_disable, 0)
            }
        }
    }

    /**
     * An empty first or second text hides both that text view and its dot. The third text becomes
     * a link over the half-open range from "link_name_range_start" to "link_name_range_end". For
     * example, with "Read terms", start 5 and end 10, only "terms" is the link.
     */
    private fun refreshBottomDesc(param: Variant.Map) {
        binding.clBottom.visible(param.getBoolean("is_show"))
        val firstText = param.getString("name_first")
        val secondText = param.getString("name_second")
        val linkNameText = param.getString("name_third")
        binding.tvBottomFirst.text = firstText
        binding.tvBottomFirst.visible(firstText.isNotEmpty())
        binding.dot1.visible(firstText.isNotEmpty())
        binding.tvBottomSecond.text = secondText
        binding.tvBottomSecond.visible(secondText.isNotEmpty())
        binding.dot2.visible(secondText.isNotEmpty())
        binding.tvBottomThird.apply {
            visible(linkNameText.isNotEmpty())
            text = SpannableStringBuilder().apply {
                append(linkNameText)
                val linkNameRangeStart = param.getInt("link_name_range_start")
                val linkNameRangeEnd = param.getInt("link_name_range_end")
                // setSpan throws IndexOutOfBoundsException if start is greater than end or either
                // index lies beyond the appended text's length, including when the text is empty.
                setSpan(linkSpan, linkNameRangeStart, linkNameRangeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without LinkMovementMethod, taps would not reach the span; the transparent highlight
            // stops a colored background from appearing behind the link while it is pressed.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    override val viewModelType get() = 217296499

    /**
     * These integers are the payloads sent by sendAccessScope.
     */
    enum class AIHelperAccessScope(val type: Int) {
        ONLY_HOST(0),
        IN_MEETING(1),
        ALL(2),
    }

    /**
     * These integers are the payloads sent by the switch listener; neither value is zero.
     */
    enum class AIHelperEnable(val type: Int) {
        ENABLE(1),
        DISABLE(2),
    }
}
