/*
 * Creates a new platform TextView for the given Context on each invoke, acting as a (Context) ->
 * TextView function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.widget.TextView

internal object TextViewFactory : (Context) -> TextView {
  override fun invoke(context: Context): TextView = TextViewFactory.createTextView(context)

  private fun createTextView(context: Context) = TextView(context)
}
