/*
 * Runs a preload step by step, asking the state machine for each step and turning its answer into
 * main-looper messages. schedule calls nextStep in a loop. An answer of 2 posts
 * MESSAGE_SCHEDULE_NEXT delayed by 2000 ms, 1 posts it at once, -1 ends the round, and any other
 * value logs in debug builds and asks again. When the message arrives, handleMessage re-enters
 * schedule with the same Bundle unless cancel has run, so rounds chain until the machine answers
 * -1 or cancel is called.
 */
package com.tencent.wemeet.components.webcore.preload

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.CallbackHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class PreloadScheduler(private val stateMachine: StateMachine) : Handler.Callback {

    /**
     * nextStep performs one step and returns a code; the scheduler acts on 2, 1 and -1 and loops
     * straight back for any other value.
     */
    interface StateMachine {
        fun nextStep(extraData: Bundle): Int
    }

    companion object {
        private const val MESSAGE_SCHEDULE_NEXT = 1
    }

    /**
     * Bound to the main looper with this class as callback, so every follow-up round runs on the
     * main thread through handleMessage.
     */
    private val handler = CallbackHandler(Looper.getMainLooper(), this)

    private var isEnabled = true
    private var isCancelled = false

    /**
     * 启动预加载任务，由状态机进行每一步预加载的动作
     */
    fun schedule(extraData: Bundle) {
        // Cleared on each entry, so calling schedule again after cancel starts a new run.
        isCancelled = false

        while (!isCancelled) {
            when (stateMachine.nextStep(extraData)) {
                2 -> { // 延时启动下一轮
                    if (!isEnabled) {
                        continue
                    }
                    val msg = handler.obtainMessage(MESSAGE_SCHEDULE_NEXT)
                    // The same Bundle rides on the message, so the next round's nextStep sees the
                    // same extra data.
                    msg.data = extraData
                    handler.sendMessageDelayed(msg, 2000L)
                    break
                }
                1 -> {
                    if (!isEnabled) {
                        continue
                    }
                    // 立即启动下一轮
                    val msg = handler.obtainMessage(MESSAGE_SCHEDULE_NEXT)
                    msg.data = extraData
                    handler.sendMessage(msg)
                    break
                }
                -1 -> {
                    // 停止此轮运行
                    break
                }
                else -> {
                    if (BaseSDKContext.isDebug()) {
                        LoggerHolder.log(7, LogTag.DEFAULT.name, "do nothing", null, "unknown_file", "unknown_method", 0)
                    }
                }
            }
        }
    }

    /**
     * 取消预加载任务
     */
    fun cancel() {
        isCancelled = true
        // Dropping queued messages stops a pending round; the flag also ends a running loop at its
        // next check and makes handleMessage ignore any message already being delivered.
        handler.removeMessages(MESSAGE_SCHEDULE_NEXT)
    }

    /**
     * 处理调度下一轮预加载的消息
     */
    override fun handleMessage(msg: Message) = when (msg.what) {
        // Returns true only for its own message; false leaves other message types to the Handler's
        // default handling.
        MESSAGE_SCHEDULE_NEXT -> {
            if (!isCancelled) {
                schedule(msg.data)
            }
            true
        }
        else -> false
    }
}
