/*
 * A ConstraintLayout whose only added behavior is to pass itself to InteractiveGuideHelper.bind.
 */
package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.member.databinding.InteractiveGuideHelper
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "member")
class InteractiveGuideParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after super.onFinishInflate, so the XML children already exist when bind sees them.
        InteractiveGuideHelper.bind(this)
    }

}
