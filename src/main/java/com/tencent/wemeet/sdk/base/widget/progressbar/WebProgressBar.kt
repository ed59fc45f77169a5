/*
 * A LinearLayout that inflates its progress-bar layout as a child during construction. setProgress
 * takes only values from 0 to 100 and logs the value it asked for next to the one the bar reports;
 * other values are dropped without change or log.
 */
package com.tencent.wemeet.sdk.base.widget.progressbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.databinding.WebProgressBarBinding

class WebProgressBar : LinearLayout {

    private val binding = WebProgressBarBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    fun setProgress(curProgress: Int) {
        if (curProgress in 0..100) {
            binding.progressBar.progress = curProgress
            Log.i("WebProgressBar", "onProgressChanged:$curProgress,currentP:${binding.progressBar.progress}")
        }
    }
}
