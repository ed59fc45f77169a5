/*
 * Wraps the NXImageBindings companion so an NXImageView can be turned into a ViewBinding2 with a
 * plain function call; every invoke delegates to receiver.create.
 */
package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.ViewBinding2

internal class ImageBindingsCreator(private val receiver: NXImageBindings.Companion) : (NXImageView) -> ViewBinding2<NXImageView> {
  override fun invoke(view: NXImageView): ViewBinding2<NXImageView> = bindImageView(view)

  private fun bindImageView(view: NXImageView): ViewBinding2<NXImageView> = receiver.create(view)
}
