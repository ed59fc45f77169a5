/*
 * Lays chat send buttons out in one horizontal row where each child gets an equal share of the
 * width. With five children or fewer, each child takes a fifth of the width. With more than five,
 * they split the whole width evenly. Weights are recomputed whenever a child is added or removed,
 * and XML-inflated children start at a fifth.
 */
package com.tencent.wemeet.module.chat.view.sendbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import kotlin.math.max

@WemeetModule(name = "chat")
class SendButtonContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attrs, style), MVVMViewGroup {

    init {
        orientation = LinearLayout.HORIZONTAL
        // A weightSum of 1 makes each weight a fraction of the row's width.
        weightSum = 1f
    }

    override val viewModelMetadata = ViewModelMetadata(249992559)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return super.generateLayoutParams(attrs).apply {
            // Width 0 lets the weight alone decide each child's width.
            width = 0
            height = LayoutParams.WRAP_CONTENT
            weight = 1f / MAX_CHILD_COUNT
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        updateChildWeights()
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        updateChildWeights()
    }

    private fun updateChildWeights() {
        val childCount = childCount
        if (childCount == 0) return

        // With 3 children each gets 0.2, which leaves 40% of the row empty. With 7 children each
        // gets 1/7, which fills the row.
        val weight = 1f / max(MAX_CHILD_COUNT, childCount)

        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            // Assumes every child carries LinearLayout params.
            val params = child.layoutParams as LayoutParams
            params.weight = weight
        }
    }

    companion object {
        private const val MAX_CHILD_COUNT = 5
    }
}
