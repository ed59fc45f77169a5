/*
 * Hosts the home screen's fixed extension area as a LinearLayout whose children are managed
 * through MVVMViewGroup with ViewModelMetadata.of(282). Child-change iteration is forwarded to the
 * inherited handling via iterateChildViewItem, and when a round of changes ends the container is
 * made visible if any child is visible.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.visibleChildCount
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * 首页固定扩展业务区域
 */
@WemeetModule(name = "app")
class HomeHeadExtensionContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), MVVMViewGroup {
    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        iterateChildViewItem(item, group as HomeHeadExtensionContainerView)
    }

    fun iterateChildViewItem(item: ExtensionViewItem, view: HomeHeadExtensionContainerView){
        super.onChildViewsChangedIterate(item, view)
    }

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(282)
    }

    override fun onChildViewsChangedEnd() {
        logInfo("onChildViewsChangedEnd : ${visibleChildCount}")
        // Visibility is only ever raised here: with zero visible children the container keeps its
        // current visibility, so one hidden in the layout stays hidden and one already shown is
        // not hidden again.
        if(visibleChildCount != 0){
            this.visibility = View.VISIBLE
        }
        // The inherited end step runs after the visibility update.
        super.onChildViewsChangedEnd()
    }
}
