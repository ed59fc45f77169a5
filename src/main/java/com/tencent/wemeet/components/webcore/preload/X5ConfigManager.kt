/*
 * Holds the X5 core init state and launches init and update work on one shared IO coroutine scope.
 * Under the object lock, initX5Config moves x5InitState from STATE_UNSET to an in-progress value
 * and starts the check task, so later calls return early. installPreInit then reports TBS versions
 * and error codes and marks WebPreloader.serviceWorkerRegistered. It also posts an
 * X5InitFinishEvent, records success or failure and notifies the remote service.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.app.startup.ProcessInitializer
import com.tencent.wemeet.components.webcore.x5state.X5InitFinishEvent
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.remote.ServiceClient
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * describe：X5内核初始化
 *
 */
object X5ConfigManager {
    /**
     * This value differs from STATE_UNSET, so initX5Config treats the init as already started.
     */
    private const val X5_INIT_IN_PROGRESS = 0

    /**
     * Also the default for the error codes and progress sent by reportTbsInfo, so a field never
     * updated shows as -10001 in the report.
     */
    private const val STATE_UNSET = -10001  // 未初始化状态
    private const val STATE_INIT_SUCCESS = 1    // 初始化成功
    private const val STATE_INIT_FAIL = 2       // 初始化失败

    val unsetState = STATE_UNSET
    /**
     * Shared by WebCorePreloader and by the init and update launches here, so all of that work
     * runs on Dispatchers.IO.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    var x5InitState = STATE_UNSET

    var serviceClient: ServiceClient? = null

    private var downloadFinishErrCode: Int = STATE_UNSET
    private var installFinishErrCode: Int = STATE_UNSET
    private var downloadProgress: Int = STATE_UNSET

    private var x5InitWay = -1

    fun notifyX5State(state: Int) {
        // When WebClient returns no client for 12, the state is dropped without error.
        val serviceClient = WebClient.getServiceClient(12);
        val mapOf = mapOf("x5_state" to state)
        serviceClient?.call(12, mapOf)
    }

    /**
     * 更新X5内核
     *
     */
    fun updateX5Config() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateX5Config", null, "unknown_file", "unknown_method", 0)
        scope.launch {
            updateX5ConfigTask()
        }
    }

    /**
     * 初始化X5内核，仅在未初始化时执行
     *
     */
    @Synchronized
    fun initX5Config() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "initX5Config, mX5InitFinish: ${x5InitState}", null, "unknown_file", "unknown_method", 0)
        // X5内核正在初始化或已初始化完成（成功或失败）
        if (x5InitState != STATE_UNSET) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "x5 do init or init success and fail, no need init again!", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Set before launching, so a call that arrives while the task runs sees a state other than
        // unset.
        x5InitState = X5_INIT_IN_PROGRESS
        scope.launch {
            initX5ConfigTask()
        }
    }

    /**
     *
     * X5内核初始化结束后上报结果并通知初始化状态
     *
     */
    fun installPreInit(success: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "install preInit $success", null, "unknown_file", "unknown_method", 0)

        // 初始化成功与失败均需要埋点
        reportTbsInfo(success)

        // Set on both success and failure.
        WebPreloader.serviceWorkerRegistered = true

        // 初始化状态通知
        EventBus.getDefault().post(X5InitFinishEvent(success))
        // The event is posted before x5InitState changes, so a subscriber that reads x5InitState
        // during delivery may still see the in-progress value.
        x5InitState = if (success) STATE_INIT_SUCCESS else STATE_INIT_FAIL
        if (success) notifyX5State(6) else notifyX5State(7)
    }

    private fun reportTbsInfo(success: Boolean){
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "tbs sdk version = ${QbSdk.getTbsSdkVersion()}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "tbs_version  = ${QbSdk.getTbsVersion(AppContextHolder.getAppContext())}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )

        // 上报x5初始化扩展信息
        val map = mutableMapOf(
            "download_finish_err_code" to downloadFinishErrCode,
            "install_finish_err_code" to installFinishErrCode,
            "download_progress" to downloadProgress,
            "init_finish" to success,
            "x5_init_way" to x5InitWay,
            "tbs_sdk_version" to QbSdk.getTbsSdkVersion(),
            "tbs_version" to QbSdk.getTbsVersion(AppContextHolder.getAppContext())
        )

        ProcessInitializer.reportX5InitInfo(map)

        // 依赖服务通知X5初始化结果
        val serviceClient = WebClient.getServiceClient(12)
        serviceClient?.call(1, map)
    }

    /**
     * Both tasks create their worker object and invoke it inside the caller's coroutine on the IO
     * scope.
     */
    private suspend fun initX5ConfigTask() = X5ConfigInitCheck().invoke()

    private suspend fun updateX5ConfigTask() = X5ConfigLoadLauncher().invoke()
}
