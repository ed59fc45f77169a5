/*
 * Creates a new NXWindow for the supplied Context whenever it is invoked, so it can be passed as a
 * (Context) -> NXWindow function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import com.tencent.wemeet.nxui.NXWindow

internal object WindowFactory : (Context) -> NXWindow {
  override fun invoke(context: Context): NXWindow = WindowFactory.createWindow(context)

  private fun createWindow(context: Context) = NXWindow(context)
}
