/*
 * Hosts extension child views supplied by the MVVM framework by swapping them in for placeholder
 * children. On each onChildViewsChanged it logs the list, applies the items' properties, then
 * matches items to placeholder ids by position. Item i replaces the child whose id is
 * childViewIds[i]. The list must not be longer than childViewIds, which has one entry; a longer
 * list throws ArrayIndexOutOfBoundsException.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.AutoRecordItemFragmentBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule("settings")
class AutoRecordItemFragmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
    MVVMViewGroup {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(760758679)

    /**
     * Set in onFinishInflate; accessing it before then throws.
     */
    lateinit var binding: AutoRecordItemFragmentBinding

    private val childViewIds = arrayOf(
        R.id.stubAutoRecord
    )

    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        // Logs the received list through LoggerHolder before applying it.
        LoggerHolder.log(6, LogTag.DEFAULT.name, childrenItems.toString(), null, "unknown_file", "unknown_method", 0)

        // 属性
        childrenItems.applyPropertiesToViews()

        // View
        childrenItems.forEachIndexed { index, item ->
            replaceChildView(childViewIds[index], item)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.binding = AutoRecordItemFragmentBinding.bind(this)
    }

    // Swaps the placeholder child with the given id for the item's view, keeping its position and layout params
    private fun replaceChildView(id: Int, item: ExtensionViewItem) {
        // If no child has this id, findChildIndexById returns -1 and the whole swap is skipped.
        ViewUtils.findChildIndexById(this, id).takeIf { it != -1 }?.let { index ->
            val childAt = getChildAt(index)
            // Removing first, then adding at the same index, keeps the child order. For example, a
            // placeholder at index 0 is replaced by the item view at index 0.
            removeViewAt(index)
            addView(item.view, index, childAt.layoutParams)
        }
    }
}
