/*
 * Creates a new NXShadow for the given Context on every call, so the object can be used as a
 * (Context) -> NXShadow function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context

internal object ShadowFactory : (Context) -> NXShadow {
  override fun invoke(context: Context): NXShadow = ShadowFactory.createShadow(context)

  private fun createShadow(context: Context) = NXShadow(context)
}
