/*
 * Makes the whole layout a throttled click target that sends one fixed command to its stateful
 * view model. The listener is attached once inflation finishes. The constructor needs a non-null
 * AttributeSet, so the view can only be built where attributes are supplied, as in XML inflation.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

@WemeetModule(name = "screen_share")
class ScreenShareMoreMenuStopView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * A new metadata object is built on every read, always with the same view model type.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(
            viewModelType = 272994182,
        )

    /**
     * Passed as the throttle interval for the click listener below.
     */
    private val throttleDelay = 1 * 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(throttleDelay) {
            viewModel.handle(546443939)
        }
    }
}
