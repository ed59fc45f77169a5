/*
 * Shows a one-line entry with a title and a selectable value for choosing a PSTN outgoing number,
 * filled from a Variant.Map by setEntryValue. The value text takes its colour from "font_color"
 * and gets a trailing arrow when "has_more" is true. Taps on that value go to whatever listener is
 * assigned to clickCallback.
 */
package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.PstnOutNumberEntryBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil

@WemeetModule(name = "invite")
class PstnOutNumberEntry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: PstnOutNumberEntryBinding =
        PstnOutNumberEntryBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * The setter passes the listener straight to tvSelected, so only taps on the selected value
     * trigger it, and assigning null removes it.
     */
    var clickCallback: View.OnClickListener? = null
        set(value) {
            binding.tvSelected.setOnClickListener(value)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setEntryValue(newValue: Variant.Map) {
        val fontColor = newValue.getString("font_color").toColorOrDefault()
        binding.tvTitle.text = newValue.getString("title")
        binding.tvSelected.text = newValue.getString("selected")
        binding.tvSelected.setTextColor(fontColor)
        // The else branch clears all four compound drawables, so an entry that showed the arrow
        // earlier loses it when it is updated again.
        if (newValue.getBoolean("has_more")) {
            binding.tvSelected.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.tmsdk_pstn_out_number_arrow,
                0
            )
            binding.tvSelected.compoundDrawablePadding = DisplayUtil.dpToPx(4f)
        } else {
            binding.tvSelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
