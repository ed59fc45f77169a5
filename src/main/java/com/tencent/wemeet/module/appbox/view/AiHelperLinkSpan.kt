/*
 * Clickable text span drawn in a fixed blue with no underline; a tap sends a fixed event to the
 * setting view's view model.
 */
package com.tencent.wemeet.module.appbox.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class AiHelperLinkSpan(private val settingView: AIHelperSettingView) : ClickableSpan() {
  override fun updateDrawState(ds: TextPaint) {
    // 自定义文本颜色
    ds.color = Color.parseColor("#006FFF")
    ds.isUnderlineText = false  // 下划线
  }

  override fun onClick(widget: View) {
    // The click sends a fixed event code to the view model attached to settingView, regardless of
    // which widget was tapped.
    settingView.getViewModel().handle(815111)
  }
}
