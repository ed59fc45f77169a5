/*
 * Creates a new NXGestureDetectorView for the given Context on each call; invoke goes through the
 * private createGestureDetectorView, so the object can stand in for a (Context) -> view function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import com.tencent.wemeet.nxui.NXGestureDetectorView

internal object GestureDetectorViewFactory : (Context) -> NXGestureDetectorView {
  override fun invoke(context: Context): NXGestureDetectorView =
      GestureDetectorViewFactory.createGestureDetectorView(context)

  private fun createGestureDetectorView(context: Context) = NXGestureDetectorView(context)
}
