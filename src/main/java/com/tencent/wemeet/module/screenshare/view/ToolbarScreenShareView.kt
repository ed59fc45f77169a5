/*
 * Provides a toolbar layout that inflates its binding into itself during construction. Once
 * inflation from XML finishes, it attaches a red-dot callback to the screen-share icon. A
 * companion function gives other code access to the private binding.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.screenshare.databinding.ToolbarScreenShareBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "screen_share")
class ToolbarScreenShareView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        fun getBinding(toolbarScreenShareView: ToolbarScreenShareView) =
                toolbarScreenShareView.binding
    }

    /**
     * Passing this as the parent adds the inflated views to this layout at construction time.
     */
    private val binding: ToolbarScreenShareBinding =
            ToolbarScreenShareBinding.inflate(LayoutInflater.from(context), this)

    /**
     * onFinishInflate runs only for XML inflation, so a view built in code gets no callback.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.screenShareIcon.setCallback(ScreenShareRedDotBinder(this))
    }

}
