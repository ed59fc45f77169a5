package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.IndirectRefTable
import com.tencent.wemeet.sdk.appcommon.reference.IndirectWeakRefTable

/**
 * The context of a view group: also the children it holds by the ids its view model uses.
 */
class MVVMViewGroupContext internal constructor(
    lifecycle: MVVMLifecycle,
    navigatorContext: Variant,
    viewCreatedContext: Variant.Map
) : MVVMViewContext(lifecycle, navigatorContext, viewCreatedContext) {

    var childrenRefTable: IndirectRefTable<View> = IndirectRefTable()
        private set

    /**
     * The children of the last full list, held weakly once the group has placed them.
     */
    var weakChildrenRefTable: IndirectWeakRefTable<View>? = null
        private set

    fun weakenChildrenRefTable() {
        weakChildrenRefTable = childrenRefTable.weaken()
        childrenRefTable = IndirectRefTable()
    }
}
