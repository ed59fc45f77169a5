/*
 * Creates a SpanClickHandler from a TextView and its event dispatcher, passes it to
 * TextBindings.registerClickHandler together with the TextBindings instance given at construction,
 * and then returns it.
 */
package com.tencent.wemeet.nxui.widget

import android.widget.TextView
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.widget.TextBindings.SpanClickHandler

internal class TextClickHandlerFactory(private val bindings: TextBindings) : (TextView, ViewBinding2.EventDispatcher) -> SpanClickHandler {
  override fun invoke(view: TextView, dispatcher: ViewBinding2.EventDispatcher):
      SpanClickHandler = createEventListener(view, dispatcher)

  private fun createEventListener(view: TextView, dispatcher: ViewBinding2.EventDispatcher):
      SpanClickHandler {
    // The qualified name constructs the package-level SpanClickHandler, not the imported
    // TextBindings.SpanClickHandler, and the also block registers it before it is returned.
    return com.tencent.wemeet.nxui.widget.SpanClickHandler(view, dispatcher).also {
      TextBindings.registerClickHandler(bindings, it)
    }
  }
}
