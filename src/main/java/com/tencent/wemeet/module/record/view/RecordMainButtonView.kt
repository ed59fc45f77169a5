package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * 录制按钮: the record button that the invite toolbar icon inflates by class name into its stub.
 * The tree names neither its view-model type nor its ids: like the other toolbar buttons, it shows
 * the title its view model gives and sends a tap to it.
 */
@WemeetModule(name = "record")
class RecordMainButtonView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(437128596)

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener { viewModel.handle(0) }
    }

    @VMProperty(name = 1)
    fun onTitleChanged(title: String) {
        findViewById<TextView>(R.id.recordTitle).text = title
    }

    /**
     * Where the button is too low for its title (under the invite's icon and title in a toolbar
     * cell), it gives way whole: it shows no cut title and takes no tap.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val title = findViewById<TextView>(R.id.recordTitle)
        visibility = if (title.height < title.layout.height) INVISIBLE else VISIBLE
    }
}
