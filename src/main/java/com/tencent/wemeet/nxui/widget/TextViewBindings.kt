/*
 * Produces a ViewBinding2 for a plain platform TextView by passing it to TextBindings.FACTORY, the
 * same factory the edit-text and rich-text bindings use.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewBinding2

internal object TextViewBindings : (TextView) -> ViewBinding2<TextView> {
  override fun invoke(view: TextView): ViewBinding2<TextView> = bindTextView(view)

  private fun bindTextView(view: TextView): ViewBinding2<TextView> = TextBindings.FACTORY.create(view)
}
