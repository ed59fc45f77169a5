/*
 * A LinearLayout that takes part in the MVVM view-group framework, reporting its view-model
 * metadata from one fixed constant.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "app")
class HomeTopContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMViewGroup {
    /**
     * This is a getter, so ViewModelMetadata.of runs on every read, always with the same argument.
     */
    override val viewModelMetadata get() = ViewModelMetadata.of(264)
}
