/*
 * When run, gets the NX view for the TextView through requireNXView and calls captureView on it.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.requireNXView

internal class NewSpanBuilderAction(private val textView: TextView) : () -> Unit {
  override fun invoke() {
    val view = textView.requireNXView()
    view.captureView()
  }
}
