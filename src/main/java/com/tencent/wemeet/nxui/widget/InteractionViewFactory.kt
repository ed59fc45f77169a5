/*
 * Creates a new NXInteractionView for the given Context each time it is invoked and caches
 * nothing, so every call yields a separate view.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import com.tencent.wemeet.nxui.NXInteractionView

internal object InteractionViewFactory : (Context) -> NXInteractionView {
  override fun invoke(context: Context): NXInteractionView = InteractionViewFactory.createInteractionView(context)

  private fun createInteractionView(context: Context) = NXInteractionView(context)
}
