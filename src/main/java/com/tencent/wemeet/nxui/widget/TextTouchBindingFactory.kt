/*
 * Creates a TouchBinding from a TextView paired with its ViewBinding2.EventDispatcher, exposed as
 * a two-argument function object.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.widget.TextBindings.TouchBinding

internal class TextTouchBindingFactory(private val receiver: TextBindings) : (TextView, ViewBinding2.EventDispatcher) -> TouchBinding {
  override fun invoke(view: TextView, dispatcher: ViewBinding2.EventDispatcher): TouchBinding =
      createViewEvents(view, dispatcher)

  /**
   * The qualified name constructs the top-level TouchBinding class, because the imported simple
   * name refers to TextBindings.TouchBinding, which is used here only as the return type.
   */
  private fun createViewEvents(view: TextView, dispatcher: ViewBinding2.EventDispatcher):
      TouchBinding = com.tencent.wemeet.nxui.widget.TouchBinding(view, dispatcher)
}
