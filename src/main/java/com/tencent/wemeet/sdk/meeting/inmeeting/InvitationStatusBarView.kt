/*
 * Shows an invitation status bar whose content comes from a stateful view model. Methods annotated
 * with VMProperty receive the title, subtitle and visibility pushed from the view model, and
 * tapping the bar sends an action back to it. The initial data map always sets the title but fills
 * the subtitle only when the bar is visible.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.binding.InvitationStatusBarBinding

@WemeetModule(name = "app")
class InvitationStatusBarView(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs), MVVMView<StatefulViewModel> {
    /**
     * Inflates the layout at construction and attaches it as a child of this view.
     */
    private val binding: InvitationStatusBarBinding = InvitationStatusBarBinding.inflate(LayoutInflater.from(context), this, true)

    override val viewModelType: Int
        get() = 215

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The click handler is set on attach, and the view model is looked up only when the bar is
        // tapped.
        setOnClickListener {
            getViewModel().handle(262294)
        }
    }


    @VMProperty(name = 365383)
    fun onSubTitleUpdate(title: String) {
        binding.subTitle.text = title
    }

    @VMProperty(name = 848972)
    fun onVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When the map says the bar is invisible, the subtitle keeps its previous text and the view is
     * hidden with GONE so it takes no space.
     */
    @VMProperty(name = 371378)
    fun onInitUi(uiData: Variant.Map) {
        val title = uiData.getString("InvitationStatusBarDataFields_kStringTitle")
        binding.title.text = title

        val visible = uiData.getBoolean("InvitationStatusBarDataFields_kBooleanVisible")
        if (visible) {
            val subTitle = uiData.getString("InvitationStatusBarDataFields_kStringSubTitle")
            binding.subTitle.text = subTitle

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

}
