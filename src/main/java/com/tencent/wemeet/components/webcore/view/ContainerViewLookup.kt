/*
 * Supplies the container view held by the hosting activity; the cast requires the outer view to
 * sit in a CommonBrowserActivity, and any other host throws ClassCastException.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity

internal class ContainerViewLookup(
    private val outerView: CommonBrowserView
) : () -> CommonBrowserContainerView {

    fun getContainerView(): CommonBrowserContainerView {
        return (this.outerView.getActivity() as CommonBrowserActivity).containerView
    }

    override fun invoke(): CommonBrowserContainerView = getContainerView()

}
