/*
 * Turns an NXEditText into a ViewBinding2 by passing it to the shared TextBindings.FACTORY, the
 * same path plain and rich text views take.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.ViewBinding2

internal object EditTextBindings : (NXEditText) -> ViewBinding2<NXEditText> {
  override fun invoke(view: NXEditText): ViewBinding2<NXEditText> = bindEditText(view)

  private fun bindEditText(view: NXEditText): ViewBinding2<NXEditText> = TextBindings.FACTORY.create(view)
}
