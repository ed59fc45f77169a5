/*
 * Runs permission requests one at a time through a FIFO queue. requestPermission enqueues a
 * callback and, when nothing is pending, checks its group at once or after the activity launcher
 * has brought its activity up. doRequestPermissionCheckGroup either finishes early when the
 * permissions are already held, or asks the controller for system permissions after an optional
 * rationale dialog or a short delay. The controller's result returns through
 * onRequestPermissionsResult, which notifies the stored callback, reports the outcome and advances
 * the queue. Callbacks denied with shouldGuide false collect into a list, and one settings-guide
 * dialog is shown for them when the queue empties.
 */
package com.tencent.wemeet.sdk.permissionutils

import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.util.constant.PermissionGroups
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.ArrayDeque

/**
 * 实际处理权限请求的抽象
 */
class PermissionProcessor(private val mController: PermissionController) {

    class PermissionGroup(private val groupName: String, val permissions: List<String>)

    /**
     * The head of this queue is the request in progress and stays there until advanceQueue polls
     * it.
     */
    private val pendingHandlers: ArrayDeque<PermissionCallback> = ArrayDeque()
    /**
     * Set when the system request is issued and cleared on the first result, so each result
     * reaches one callback only.
     */
    private var currentHandler: PermissionCallback? = null
    private var currentGroup: PermissionGroup? = null
    private var requestStartTime: Long = 0L
    private val mPermissionsToGuide: MutableList<PermissionCallback> by lazy { mutableListOf<PermissionCallback>() }
    private val mHandler = Handler(Looper.getMainLooper())

    fun requestPermission(handler: PermissionCallback) {
        if (handler.allowedUserRepeat()) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "allowedUserRepeat requestPermission", null,
                "unknown_file", "unknown_method", 0
            )
        } else if (pendingHandlers.any {
                // 未指定权限名时，只要队列非空即视为重复请求
                TextUtils.isEmpty(handler.permissionName()) || it.permissionName() == handler.permissionName()}
        ) {
            return
        }
        // Emptiness is read before adding, because only a request that finds the queue empty
        // starts processing itself. Later requests wait until advanceQueue reaches them.
        val isPendingQueueEmpty = pendingHandlers.isEmpty()
        val isAboutToBring =
            (mController as? InMeetingController)?.activityLauncher()?.isAboutToBring() ?: false
        pendingHandlers.addLast(handler)
        if (isPendingQueueEmpty && !isAboutToBring) {
            doRequestPermissionCheckGroup(handler)
            return
        }

        if (isAboutToBring && isPendingQueueEmpty) {
            // 申请权限前需要等待拉起 Activity
            (mController as InMeetingController).activityLauncher()
                .runAfterBrought {
                    doRequestPermissionCheckGroup(handler)
                }
        }
    }

    private fun doRequestPermissionCheckGroup(rawHandler: PermissionCallback) {
        val groupName = rawHandler.permissionName()
        // Below API 23, runtime permissions do not exist, so the request completes as granted.
        if (Build.VERSION.SDK_INT < 23) {
            finishRequest(rawHandler, groupName)
            return
        }
        val permissions = PermissionGroups.getPermissionsForGroup(groupName).asList()
        currentGroup = null
        // A group object is made when the name maps to several permissions or to one permission
        // with a different name. For example, "X" mapping only to "X" is checked as a single
        // permission.
        if ((permissions.size > 1 || groupName != permissions[0])) {
            currentGroup = PermissionGroup(groupName, permissions)
        }
        if (isPermissionGranted(groupName, currentGroup)) {
            currentGroup = null
            finishRequest(rawHandler, groupName)
            return
        }

        val preferences = AppContextHolder.requireContext().getAppSettings()
        // The flag defaults to true. On the first request it is flipped and no rationale is shown.
        // After that, a rationale is shown only if every permission in the group wants one.
        val isFirstRequest = preferences
            .getBoolean("first_request_permisson_of_" + groupName, true)
        val shouldRequest =
            if (!isFirstRequest) permissions.all { mController.shouldShowPermissionRationale(it) }
            else {
                // 如果是第一次执行权限申请，直接走系统接口拉
                preferences
                    .edit()
                    .putBoolean("first_request_permisson_of_" + groupName, false)
                    .apply()
                false
            }
        val forceRequest = rawHandler.forceShowRationale()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "shouldShowRequestPermissionRationale：$shouldRequest, forceShowRationale: $forceRequest   for ${rawHandler.permissionName()}",
            null, "unknown_file", "unknown_method", 0
        )
        if (rawHandler is ICustomPermissionHandler && rawHandler.hasCustomRationale()) {
            mController.showCustomRationaleDialog(
                rawHandler,
                rawHandler.customRationale()
            ) { startGroupRequest(permissions, rawHandler) }
        } else if (shouldRequest || forceRequest) {
            // 先展示权限说明，再发起系统申请
            mController.showPermissionRationaleDialog(
                rawHandler
            ) { startGroupRequest(permissions, rawHandler) }
        } else {
            //来个异步
            mHandler.postDelayed({ startGroupRequest(permissions, rawHandler) }, 400)
        }
    }

    private fun addToGuideList(rawHandler: PermissionCallback) {
        mPermissionsToGuide.add(rawHandler)
    }

    private fun finishRequest(rawHandler: PermissionCallback, groupName: String) {
        // The queue advances before onGranted, so the next request is already being processed when
        // this callback runs.
        advanceQueue()
        rawHandler.onGranted(groupName)
    }

    private fun startGroupRequest(permissions: List<String>, handler: PermissionCallback) {
        currentHandler = handler
        requestStartTime = System.currentTimeMillis()
        mController.requestSystemPermissions(handler.permissionName(), permissions.toTypedArray())
    }

    /**
     * A group counts as granted only if all of its permissions are held. Without a group, the name
     * itself is checked.
     */
    fun isPermissionGranted(
        permission: String,
        currentGroup: PermissionGroup?
    ): Boolean =
        currentGroup?.permissions?.all { mController.hasPermission(it) }
            ?: mController.hasPermission(permission)

    private fun advanceQueue() {
        // Drops the finished head, then starts whatever is now first.
        pendingHandlers.pollFirst()
        val handler = pendingHandlers.peekFirst()
        if (handler != null) {
            doRequestPermissionCheckGroup(handler)
        } else {
            // Only callbacks whose permission is still missing are kept. The dialog is shown for
            // the first of them, and the list is then cleared.
            val guideList = mPermissionsToGuide.filter { !mController.hasPermission(it.permissionName()) }
            if (guideList.isEmpty()) return
            mController.showPermissionSettingsGuideDialog(guideList[0])
            mPermissionsToGuide.clear()
        }
    }

    /**
     * Counts as a denial with shouldGuide true, so the callback is not added to the guide list.
     */
    fun onPermissionSkipped(handler: PermissionCallback) {
        handler.onDenied(handler.permissionName(), true)
        advanceQueue()
    }

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        val onceTimeHandler = currentHandler
        currentHandler = null
        val onceTimeGroup = currentGroup
        currentGroup = null
        val skipSinglePermission = onceTimeGroup != null
        // An empty result is treated as a denial with shouldGuide false, which queues a settings
        // guide and advances the queue.
        if (permissions.isEmpty()) {
            onceTimeHandler?.onPermissionDenied(false)
            return
        }
        var isAllGranted = true
        // This stays false once any denied permission no longer wants a rationale. For example, in
        // a two-permission group where one denial wants a rationale and the other does not, the
        // callback gets onDenied(false).
        var shouldGuide = true
        permissions.zip(grantResults.asList()).forEach { pair ->
            val permission: String = pair.first
            val result: Int = pair.second
            val isGranted = result == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                // Without a group, each entry notifies the callback and advances the queue on its
                // own.
                if (!skipSinglePermission) {
                    onceTimeHandler?.onPermissionGranted()
                }
            } else {
                if (!mController.shouldShowPermissionRationale(permission)) {
                    shouldGuide = false
                }
                if (!skipSinglePermission) {
                    onceTimeHandler?.onPermissionDenied(shouldGuide)
                }
            }
            isAllGranted = isAllGranted && isGranted
            // The monitor sees every permission result, whether or not it belongs to a group.
            BaseModuleConfig.getPermissionMonitor().onPermissionResult(permission, isGranted)
        }
        // For a group, the callback is notified once, with the combined outcome.
        if (skipSinglePermission) {
            if (isAllGranted) {
                onceTimeHandler?.onPermissionGranted()
            } else {
                onceTimeHandler?.onPermissionDenied(shouldGuide)
            }
        }
    }

    private fun PermissionCallback.onPermissionGranted() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "permissionGranted for ${this.permissionName()}", null,
            "unknown_file", "unknown_method", 0
        )
        this.onGranted(this.permissionName())
        PermissionReport.report(permissionName(), "true")
        advanceQueue()
    }

    private fun PermissionCallback.onPermissionDenied(shouldGuide: Boolean) {
        val permission = this.permissionName()
        if (!shouldGuide) {
            // Denials that will not be prompted again are kept for the settings dialog shown once
            // the queue drains.
            this@PermissionProcessor.addToGuideList(this)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "permissionDenied for ${this.permissionName()}", null,
            "unknown_file", "unknown_method", 0
        )
        this.onDenied(permission, shouldGuide)
        PermissionReport.report(permissionName(), "false")
        // Runs after the callback and the report, so the next request starts last.
        advanceQueue()
    }

    companion object

}
