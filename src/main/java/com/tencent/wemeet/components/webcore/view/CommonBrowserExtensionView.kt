/*
 * Layout view that hosts a browser view added at runtime, and is tied to its own view-model
 * metadata. It also marks itself as a RetainRemovedDescendantViewGroup.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.RetainRemovedDescendantViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CommonBrowserExtensionView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), MVVMStatefulView, RetainRemovedDescendantViewGroup {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(0x149)

    /**
     * Appends the browser view with default layout params; addView throws if the view already has
     * a parent.
     */
    fun attachBrowserView(browserView: CommonBrowserView){
        LoggerHolder.log(3, LogTag.DEFAULT.name, "createRealBrowserView", null, "unknown_file", "unknown_method", 0)
        addView(browserView)
    }
}
