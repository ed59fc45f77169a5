/*
 * Creates a ViewBinding2 for an NXRichText by passing it to TextBindings.FACTORY, sharing the
 * binding path of the other text views.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.ViewBinding2

internal object RichTextBindings : (NXRichText) -> ViewBinding2<NXRichText> {
  override fun invoke(view: NXRichText): ViewBinding2<NXRichText> = bindRichText(view)

  private fun bindRichText(view: NXRichText): ViewBinding2<NXRichText> = TextBindings.FACTORY.create(view)
}
