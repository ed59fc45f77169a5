package com.tencent.wemeet.uikit.widget

/**
 * A widget that shows a WMViewState and redraws itself when it changes.
 */
interface ViewStateHolder {
    var viewState: WMViewState

    fun onViewStateChanged(state: WMViewState)
}
