/*
 * Forwards statistics events to a native handler, holding sticky events in a buffer until the
 * common native library is loaded. The object registers itself with the EventBus when first used.
 * The sticky AppCommonLoadedEvent is then delivered on the main thread, replays the buffer and
 * unregisters. stat does its work through runOnMainThread and the subscriber runs in
 * ThreadMode.MAIN, so lazyEvents is touched only from those callbacks. Non-sticky events sent
 * before loading are logged and dropped.
 */
package com.tencent.wemeet.sdk.appcommon

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object Statistics {

    private const val TAG = "Statistics"
    private const val KEY_STAT_EVENT = "statistics_event"
    private const val KEY_STAT_DATA = "stat_data"

    private external fun nativeHandle(params: Long)

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AppCommonLoadedEvent $event", null, "unknown_file", "unknown_method", 0)
        // Unregistering means the buffer is replayed only once; after that, events reach native
        // code only through stat's loaded branch.
        EventBus.getDefault().unregister(this)
        // Each buffered event gets the same shape as in stat: an outer map holding the event key
        // plus an inner map with the data.
        lazyEvents.forEach { statInternal(Variant.ofMap(KEY_STAT_EVENT to it.key, KEY_STAT_DATA to Variant.ofMap(it.data))) }
        lazyEvents.clear()
    }

    internal class LazyEvent(val key: String, val data: Map<String, Any?>)

    /**
     * Sticky events waiting for the library to load, kept in call order; duplicates are kept.
     */
    private val lazyEvents = arrayListOf<LazyEvent>()

    // After lazyEvents: registering delivers a sticky load event at once, which drains it.
    init {
        EventBus.getDefault().register(this)
    }

    private fun statInternal(params: Variant.Map) {
        nativeHandle(params.variant.nativePtr())
    }

    /**
     * 收集统计点，该接口线程安全，可以从任意线程调用
     *
     * 如果在 native 库加载完成之前调用了该函数，则会保存，等加载完成后再发给 native 侧
     */
    fun statSticky(eventKey: String, params: Map<String, String>) {
        stat(eventKey, params, true)
    }

    /**
     * 收集统计点，该接口线程安全，可以从任意线程调用
     */
    fun stat(eventKey: String, params: Map<String, String>, sticky: Boolean = false) {
        BaseSDKContext.runOnMainThread {
            if (BaseSDKContext.isDebugEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "key=$eventKey, data=$params", null, "unknown_file", "unknown_method", 0)
            }
            // Before loading, sticky events are queued for replay and all others are lost, apart
            // from the log line.
            if (!AppCommonStates.appCommonLoaded) {
                if (sticky) {
                    lazyEvents.add(LazyEvent(eventKey, params))
                } else {
                    LoggerHolder.log(1, LogTag.DEFAULT.name, "libwemeet_app_sdk.so is not ready: key = $eventKey", null, "unknown_file", "unknown_method", 0)
                }
                return@runOnMainThread
            }
            statInternal(Variant.ofMap(KEY_STAT_EVENT to eventKey, KEY_STAT_DATA to Variant.ofMap(params)))
        }
    }

    fun setParams(params: Variant.Map) {
        // Params are nested under a "data" key rather than sent as the top-level map.
        nativeHandleSetParams(Variant.ofMap("data" to params).variant.nativePtr())
    }

    @JvmStatic
    private external fun nativeHandleSetParams(params: Long)
}
