/*
 * Adapts player events for the WebinarTrailPlayerView's view model by wrapping each event id in a
 * Variant map and passing it to the view model's handle call.
 */
package com.tencent.wemeet.module.misc.view

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * 播放器事件转发器
 *
 * 将播放器事件转发给WebinarTrailPlayerView的ViewModel处理。
 *
 * @param trailView WebinarTrailPlayerView实例
 */
class TrailEventForwarder(private val trailView: WebinarTrailPlayerView) :
    PlayerOverlayController.PlayerEventListener {
    /**
     * 处理播放器事件
     *
     * @param event 事件ID
     * @param param 事件参数
     */
    override fun onEvent(event: Int, param: Bundle?) {
        // Events that arrive while no view model is attached are dropped, and the Bundle param is
        // never forwarded; only the event id travels, under the key event_id.
        if (trailView.isViewModelAttached) {
            trailView.viewModel.handle(
                493334319, Variant.newMap().apply {
                    set("event_id", event)
                }
            )
        }
    }
}
