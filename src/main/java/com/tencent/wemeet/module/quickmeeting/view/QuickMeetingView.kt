/*
 * A clickable LinearLayout tied to a StatefulViewModel. Taps go through a throttled listener and
 * are forwarded to the view model as one handle call. The create button's icon is sized to fit the
 * window: after inflation and again on every configuration change, it gets 80 dp in a large window
 * that is not a compact activity and 56 dp otherwise.
 */
package com.tencent.wemeet.module.quickmeeting.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.setLayoutHeight
import com.tencent.wemeet.sdk.view.setLayoutWidth
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "quick_meeting")
class QuickMeetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    private val clickThrottleInterval = 1000

    override val viewModelType: Int
        get() = 393591524

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set up in onFinishInflate, after the children exist, so the listener and the
        // findViewById call in setIconSize can see the inflated buttonCreate.
        setOnThrottleClickListener(clickThrottleInterval) {
            // Forward the tap to the view model
            getViewModel().handle(664809697)
        }
        this.updateIconSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A rotation or a split-window resize can change which size branch applies, so the size is
        // worked out again here.
        this.updateIconSize()
    }

    private fun setIconSize(dp : Int) {
        // Width and height get the same value, so the icon stays square; buttonCreate must be
        // among the inflated children.
        val createBtn = findViewById<ImageView>(R.id.buttonCreate)
        createBtn.setLayoutWidth(dp)
        createBtn.setLayoutHeight(dp)
    }

    private fun updateIconSize() {
        // Example: a large window in a non-compact activity gives dpToPx(80); a compact activity
        // or a small window gives dpToPx(56).
        if(SplitWindowManager.isLargeWindow() && !SplitWindowManager.isCompactActivity(getActivity())) {
            this.setIconSize(DimenUtil.dpToPx(80))
        }else{
            this.setIconSize(DimenUtil.dpToPx(56))
        }
    }
}
