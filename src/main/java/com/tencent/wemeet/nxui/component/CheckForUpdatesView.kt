/*
 * Compound view that inflates the check-for-updates layout into itself and exposes the button
 * label and a click callback.
 */
package com.tencent.wemeet.nxui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.nxui.component.databinding.CheckForUpdatesLayout

class CheckForUpdatesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = CheckForUpdatesLayout.inflate(LayoutInflater.from(context), this)

    init {
        // Each tap is tracked first and then forwarded to onClick, with this view rather than the
        // inner button as the source. When onClick is null, only the tracking happens.
        binding.checkButton.setOnClickListener {
            binding.clickTracker.track()
            onClick?.onClick(this)
        }
    }

    fun setText(text: String) {
        binding.checkButton.text = text
    }

    var onClick: View.OnClickListener? = null
}
