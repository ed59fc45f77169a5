/*
 * Turns an NXWindow into a ViewBinding2 by forwarding it to the NXWindowBindings.Factory supplied
 * at construction; the creator holds no other state.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.NXWindow
import com.tencent.wemeet.nxui.NXWindowBindings
import com.tencent.wemeet.nxui.ViewBinding2

internal class WindowBindingsCreator(private val receiver: NXWindowBindings.Factory) : (NXWindow) -> ViewBinding2<NXWindow> {
  override fun invoke(win: NXWindow): ViewBinding2<NXWindow> = bindWindow(win)

  private fun bindWindow(win: NXWindow): ViewBinding2<NXWindow> = receiver.create(win)
}
