package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.wemeet.module.api.AfterMeetingConclusionProvider
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "app")
class InMeetingTopFullScreenContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attrs, style), MVVMViewGroup {

    var afterMeetingConclusionProvider: AfterMeetingConclusionProvider? = null
        private set


    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(353)


    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // A later provider child replaces the earlier one.
        if (child is AfterMeetingConclusionProvider) {
            afterMeetingConclusionProvider = child
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child === afterMeetingConclusionProvider) {
            afterMeetingConclusionProvider = null
        }
    }

    override fun onChildViewTake(childItem: ExtensionViewItem) {
        // Android throws when a view that still has a parent is added elsewhere, so the taken view
        // is removed first. The safe cast skips a view without a parent.
        // Detach the taken view from its current parent.
        (childItem.view.parent as? ViewGroup)?.removeView(childItem.view)
        super.onChildViewTake(childItem)
    }
}
