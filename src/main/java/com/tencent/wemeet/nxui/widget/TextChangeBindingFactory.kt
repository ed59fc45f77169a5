/*
 * Builds a TextChangeBinding from a TextView and its ViewBinding2.EventDispatcher, exposed as a
 * two-argument function object.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.widget.TextBindings.TextChangeBinding

internal class TextChangeBindingFactory(private val receiver: TextBindings) : (TextView, ViewBinding2.EventDispatcher) -> TextChangeBinding {
  override fun invoke(view: TextView, dispatcher: ViewBinding2.EventDispatcher):
      TextChangeBinding = createTextEvents(view, dispatcher)

  /**
   * The fully qualified name is needed because the import binds the simple name TextChangeBinding
   * to TextBindings.TextChangeBinding, which serves here only as the return type; this constructs
   * the top-level class of the same name in this package.
   */
  private fun createTextEvents(view: TextView, dispatcher: ViewBinding2.EventDispatcher):
      TextChangeBinding = com.tencent.wemeet.nxui.widget.TextChangeBinding(view, dispatcher)
}
