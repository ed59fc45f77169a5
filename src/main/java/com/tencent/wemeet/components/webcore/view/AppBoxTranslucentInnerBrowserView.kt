package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * The app box's inner browser laid over the app as a see-through layer: no header, and the page
 * is drawn on a transparent background.
 */
class AppBoxTranslucentInnerBrowserView(context: Context, attrs: AttributeSet) :
    AppBoxInnerBrowserView(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundColor(Color.TRANSPARENT)
        tmWebView.setBackgroundColor(Color.TRANSPARENT)
        webViewNavBar.visibility = View.GONE
    }
}
