/*
 * A LinearLayout whose child views are managed through MVVMViewGroup and described by
 * ViewModelMetadata.of(327). Each child-change iteration goes through iterateChildViewItem
 * straight to the inherited handling, so the class adds only a typed entry point.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "app")
class HomeDetailGuideRoomsExtensionContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), MVVMViewGroup {
    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        // The cast throws ClassCastException if a different ViewGroup type is passed.
        iterateChildViewItem(item, group as HomeDetailGuideRoomsExtensionContainerView)
    }

    fun iterateChildViewItem(item: ExtensionViewItem, view: HomeDetailGuideRoomsExtensionContainerView){
        super.onChildViewsChangedIterate(item, view)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(327)
    }
}
