/*
 * Binds an NXGestureDetectorView by passing it to the NXGestureDetectorViewBinding.Factory given
 * at construction, so that factory can be used as a (view) -> ViewBinding2 function.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.NXGestureDetectorView
import com.tencent.wemeet.nxui.NXGestureDetectorViewBinding
import com.tencent.wemeet.nxui.ViewBinding2

/**
 * The factory comes in through the constructor, so each creator delegates to whichever instance it
 * was built with and keeps no other state.
 */
internal class GestureDetectorViewBindingsCreator(private val receiver: NXGestureDetectorViewBinding.Factory) : (NXGestureDetectorView) -> ViewBinding2<NXGestureDetectorView> {
  override fun invoke(view: NXGestureDetectorView): ViewBinding2<NXGestureDetectorView> =
      bindGestureDetectorView(view)

  private fun bindGestureDetectorView(view: NXGestureDetectorView): ViewBinding2<NXGestureDetectorView> = receiver.create(view)
}
