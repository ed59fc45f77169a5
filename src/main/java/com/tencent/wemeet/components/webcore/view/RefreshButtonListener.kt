/*
 * Click handler that reloads the outer browser view; invoke delegates so it works as a (View) ->
 * Unit listener.
 */
package com.tencent.wemeet.components.webcore.view

import android.view.View

class RefreshButtonListener(private val outerView: CommonBrowserView) : (View) -> Unit {

    fun onRefreshClicked(view: View) {
        this.outerView.reload()
    }

    override fun invoke(view: View) {
        this.onRefreshClicked(view)
    }

}
