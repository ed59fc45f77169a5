/*
 * A vertical or horizontal LinearLayout container that takes part in the view-model tree as an
 * MVVMViewGroup, under a fixed metadata id. Child updates are passed on to the default behaviour
 * without change.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "account")
class ProfileTopContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMViewGroup {

    /**
     * The id is a fixed number, and a new ViewModelMetadata is built on each read of the getter.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(850467268)

    /**
     * Only calls super; changes to a single child get no extra handling here.
     */
    override fun onChildViewUpdate(childItem: ExtensionViewItem) {
        super.onChildViewUpdate(childItem)
    }

    /**
     * Only calls super as well, for a change to the whole list of children.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        super.onChildViewsChanged(childrenItems)
    }
}
