/*
 * A LinearLayout tagged for the rooms_controller module that implements MVVMViewGroup by reporting
 * a fixed view-model id. It adds no layout or drawing logic.
 */
package com.tencent.wemeet.module.roomscontroller.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata

@WemeetModule(name = "rooms_controller")
class RoomsControllerScanIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMViewGroup {

    /**
     * This getter builds new metadata from the same id on every access.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(949101939)
    }
}
