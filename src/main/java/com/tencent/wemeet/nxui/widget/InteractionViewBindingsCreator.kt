/*
 * Adapts an NXInteractionContainerBinding.Factory to the (NXInteractionView) -> ViewBinding2
 * function type. Each invoke forwards the view to receiver.create, so the binding returned is
 * whatever that factory builds, and the creator keeps no state of its own.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.NXInteractionContainerBinding
import com.tencent.wemeet.nxui.NXInteractionView
import com.tencent.wemeet.nxui.ViewBinding2

internal class InteractionViewBindingsCreator(private val receiver: NXInteractionContainerBinding.Factory) : (NXInteractionView) -> ViewBinding2<NXInteractionView> {
  override fun invoke(view: NXInteractionView): ViewBinding2<NXInteractionView> = bindInteractionView(view)

  private fun bindInteractionView(view: NXInteractionView):
      ViewBinding2<NXInteractionView> = receiver.create(view)
}
