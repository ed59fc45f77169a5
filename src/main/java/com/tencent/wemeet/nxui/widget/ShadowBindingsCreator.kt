/*
 * Binds an NXShadow through the ShadowPropertyBinder companion given at construction. invoke and
 * bindShadow only forward the shadow to receiver.create and add no logic of their own.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.ViewBinding2

/**
 * Adapts ShadowPropertyBinder.Companion to the (NXShadow) -> ViewBinding2 function type.
 */
internal class ShadowBindingsCreator(private val receiver: ShadowPropertyBinder.Companion) : (NXShadow) -> ViewBinding2<NXShadow> {
  override fun invoke(shadow: NXShadow): ViewBinding2<NXShadow> = bindShadow(shadow)

  private fun bindShadow(shadow: NXShadow): ViewBinding2<NXShadow> = receiver.create(shadow)
}
