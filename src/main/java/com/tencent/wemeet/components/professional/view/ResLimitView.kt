/*
 * Bare view that only declares itself an MVVM view of a stateful view model with view model type
 * 285, adding no drawing or property handlers.
 */
package com.tencent.wemeet.components.professional.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

class ResLimitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    override val viewModelType: Int = 285
}
