/*
 * Web-content tile that sends its web view's touch events to a GestureDetector, attaching the
 * listener at most once, as tracked by bindTouch.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "video")
class VideoCustomWebItemView : BaseVideoCustomWebView {
      private var bindTouch = false
      fun isBindTouch() = bindTouch
      fun setBindTouch(bindTouch: Boolean) {
            this.bindTouch = bindTouch
      }
      constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
      /**
       * The flag is set even when webView is null, so later calls do not retry; the listener
       * returns the detector's result.
       */
      fun setTouchListener(gd: GestureDetector) {
            if(bindTouch)
                  return
            tmWebView.webView?.setOnTouchListener { _, event ->
                  gd.onTouchEvent(event)
            }
            bindTouch = true
      }
}
