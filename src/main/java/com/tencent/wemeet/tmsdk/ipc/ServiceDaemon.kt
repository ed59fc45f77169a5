/*
 * Starts a remote service and repeats the start until it succeeds or a RetryStrategy refuses
 * another attempt. The strategy's callback raises a reconnect flag, and the next pass of the loop
 * consumes that flag by unbinding before it starts again. The caller's action learns whether the
 * attempt is a reconnect. DefaultRetryStrategy keeps its attempt count across calls until reset
 * clears it.
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import java.util.LinkedList

/**
 * 功能描述：支持启动服务并重连
 */
class ServiceDaemon(
    val serviceHandler: ServiceBindingControl,
    private val retryStrategy: RetryStrategy = DefaultRetryStrategy()
) {

    companion object {
        /**
         * Caps attempts across calls. With the default maxRetries of 3, the list-size check stops
         * first, so this cap only applies when maxRetries is 10 or more.
         */
        private const val DEFAULT_RETRY_COUNT_LIMIT = 10L
    }

    /**
     * 功能描述：启动服务并重连
     *
     * @param startSuccessAction checkArg:该值为true表示本次执行需要做断开重连操作，为false表示可以认为是远端首次进程被拉起，不可重复拉起binder
     */
    fun startServiceWithRetry(startSuccessAction: (checkArg: Boolean) -> Boolean): Boolean {
        // Set by the strategy's retry callback. The next pass unbinds before starting again.
        var needReconnect = false
        var success = false
        var count = 0
        while (true) {
            count++
            if (needReconnect) {
                serviceHandler.unbind()
                needReconnect = false
            }

            var isNeedGoOn = false
            // An exception from the strategy is logged, and the attempt still runs with
            // needReconnect as the callback left it.
            try {
                //超出重试次数时isNeedGoOn = false，直接退出循环
                isNeedGoOn = retryStrategy.runWithRetryCheck { needReconnect = true }
                if (!isNeedGoOn) break
            } catch (e: Exception) {
                SdkLogUtils.instance.logException(e) { "startServiceWithRetry failed" }
            }

            SdkStatistics.setCount("ipc_reconnect_count", count)
            // On the first pass the flag is false even though the default strategy has just set
            // needReconnect, so the first start counts as a fresh launch. From the second pass on
            // it is true.
            success = startSuccessAction.invoke(needReconnect && count > 1)
            SdkLogUtils.instance.info { "startServiceWithRetry, success = $success" }

            if (success) break

        }
        return success
    }

    /**
     * 功能描述：重置内部状态
     */
    fun reset() {
        // Without this, an exhausted strategy makes every later start call return false at once.
        retryStrategy.reset()
    }

    class DefaultRetryStrategy(private val maxRetries: Int = 3) : RetryStrategy {

        internal var retryCount = 0
        internal val retryTimestamps = LinkedList<Long>()

        override fun runWithRetryCheck(retry: () -> Unit): Boolean {
            var shouldRetry = false
            SdkLogUtils.instance.info { "runWithRetryCheck, retryCount = $retryCount, retryTimestamps = $retryTimestamps" }

            if (retryCount < DEFAULT_RETRY_COUNT_LIMIT) {
                val currentTime = System.currentTimeMillis()

                // Only reset removes timestamps. With maxRetries 3 the check passes at sizes 0 to
                // 3, which gives four attempts, and then it returns false until reset.
                if (retryTimestamps.size <= maxRetries) {
                    shouldRetry = true
                    retryTimestamps.offer(currentTime)
                    retryCount++
                    retry()
                }
            }

            return shouldRetry
        }

        override fun reset() {
            retryCount = 0;
            retryTimestamps.clear()
        }

    }
}
