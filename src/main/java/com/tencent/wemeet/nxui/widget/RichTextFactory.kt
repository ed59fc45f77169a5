/*
 * Creates a new NXRichText from the supplied Context on each invoke, acting as a (Context) ->
 * NXRichText function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context

internal object RichTextFactory : (Context) -> NXRichText {
  override fun invoke(context: Context): NXRichText = RichTextFactory.createRichText(context)

  private fun createRichText(context: Context) = NXRichText(context)
}
