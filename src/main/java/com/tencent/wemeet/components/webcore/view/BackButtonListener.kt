/*
 * Click handler for a back button that steps back in web history when back navigation is enabled
 * and history exists, and otherwise finishes the hosting activity.
 */
package com.tencent.wemeet.components.webcore.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity

class BackButtonListener(private val outerView: CommonBrowserView) : (View) -> Unit {

    fun onBackClicked(view: View) {
        if (this.outerView.enableBackButton && outerView.canGoBack()) {
            outerView.goBack()
        } else {
            this.outerView.getActivity().finish()
        }
    }

    override fun invoke(view: View) {
        this.onBackClicked(view)
    }

}
