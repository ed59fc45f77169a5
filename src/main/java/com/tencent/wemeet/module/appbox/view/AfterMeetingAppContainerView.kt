/*
 * Embeds child views supplied through the MVVM view-group mechanism in a frame layout bound to a
 * fixed view-model id.
 */
package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "appbox")
class AfterMeetingAppContainerView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), MVVMViewGroup {

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(1027134224)
    }

    /**
     * After the default add handling, a child whose view is a WebThirdAppInmeetingView has its
     * immersive margins zeroed, while other children are left unchanged.
     */
    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        super.onChildViewAdd(childItem)
        (childItem.view as? WebThirdAppInmeetingView)?.setImmersiveMargin(0, 0)
    }
}
