/*
 * Throttles how a flow's values reach action: each value waits holdTime before output, and while
 * inputs keep arriving within holdTime of each other, forceOutputTime still forces an output. The
 * counters live in this call and are updated only by the sequential emit calls.
 */
package com.tencent.wemeet.sdk.appcommon.coroutines

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 主线上执行的数据分发流程，如果上游变更频度大于下游消费频度时保留逻辑执行分发数据的一项措施
 *
 * @param holdTime 下游按该时间执行刷新
 * @param forceOutputTime 当该周期内一直有更新时，每开强制输出一次的时长
 * @param action 下游消费者回调函数（注意！！！切勿在这个回调里执行阻塞函数！）
 */
suspend fun <T> Flow<T>.slowCollect(
    holdTime: Long,
    forceOutputTime: Long,
    action: suspend (value: T) -> Unit
) {
    var lastestValue: T? = null
    var lastInputTime = 0L
    var lastOutputTime = 0L
    collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            lastestValue = value
            val now = SystemClock.elapsedRealtime()
            // Example with holdTime 100 and forceOutputTime 500: inputs every 50 ms set reach once
            // now - lastOutputTime >= 500. After a gap longer than holdTime, the output clock
            // restarts at now.
            val reach = if (lastInputTime + holdTime > now) {
                lastOutputTime + forceOutputTime <= now
            } else {
                lastOutputTime = now
                false
            }
            lastInputTime = now
            if (!reach) {
                // Suspending holds back the collector, and a StateFlow may conflate newer values
                // in the meantime.
                delay(holdTime)
                lastInputTime = SystemClock.elapsedRealtime()
            }
            if (this@slowCollect is StateFlow<*>) { //如果是stateflow，需要获取监听限内的最新的一项数据
                @Suppress("UNCHECKED_CAST")
                lastestValue = (this@slowCollect as StateFlow<T>).value
            }
            if (lastestValue === value || reach/*相等(期间不更新情况下只输出一次)或限定时间内接收达到上限，执行逻辑；防止上限之前不断被更新，而导致回调"饿死"*/) {
                action(value)
                lastOutputTime = SystemClock.elapsedRealtime()
            }
        }
    })
}
