package com.tencent.wemeet.uikit.widget

/**
 * A uikit widget that takes its look from a WMViewState: a change of viewState is applied at once.
 */
interface StatefulView : ViewStateHolder {
    override fun onViewStateChanged(state: WMViewState) {
        applyState(state)
    }

    // Widgets map the state onto their views in their overrides.
    fun applyState(state: WMViewState) {}
}
