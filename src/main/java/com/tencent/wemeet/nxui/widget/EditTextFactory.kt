/*
 * Builds a new NXEditText from the given Context on every invoke, so the object can be passed
 * wherever a (Context) -> NXEditText function is expected.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context

internal object EditTextFactory : (Context) -> NXEditText {
  override fun invoke(context: Context): NXEditText = EditTextFactory.createEditText(context)

  private fun createEditText(context: Context) = NXEditText(context)
}
