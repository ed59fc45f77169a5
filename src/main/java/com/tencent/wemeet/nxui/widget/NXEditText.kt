/*
 * An EditText that refuses focus requests unless a view tag opts it in.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.EditText
import com.tencent.wemeet.nxui.R

/**
 * NXEditText EditText进行一次自定义定义
 */
class NXEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : EditText(context, attrs) {

  override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
    // The tag must be the Boolean true. A missing tag, false, or any other type makes the request
    // return false without focusing.
    if (getTag(R.id.nxui_request_focus) as? Boolean == true) {
      return super.requestFocus(direction, previouslyFocusedRect)
    } else {
      return false
    }
  }
}
