/*
 * A clickable settings icon tied to a view model through its metadata; each click that passes the
 * throttle sends one handle call to that view model.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

@WemeetModule(name = "settings")
class SettingsIconView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * A new metadata object is built on each read, always with the same id.
     */
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata(350749451)

    private val clickInterval: Int by lazy {
        1000
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clicks are throttled with clickInterval before the view model is called.
        setOnThrottleClickListener(clickInterval) {
            viewModel.handle(977918552)
        }

    }

}
