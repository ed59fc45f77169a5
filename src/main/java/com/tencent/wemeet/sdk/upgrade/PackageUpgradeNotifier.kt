/*
 * Connects a module service to Android notifications and to the APK patch step of an in-app
 * upgrade. On first access the object subscribes three handlers to the service and makes two
 * initial calls. After that the service drives it: progress events post or cancel a single
 * progress notification, install events pass a package path to the base module's installer, and
 * patch events start a background patch run. The result of each patch run goes back to the service
 * as a Variant map. Patch runs are chained through upgradeJob, so each one waits for the run
 * before it.
 */
package com.tencent.wemeet.sdk.upgrade

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.activity.NotificationRedirectActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.upgrade.delta.IPatchListener
import com.tencent.wemeet.sdk.upgrade.delta.PatchResult
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object PackageUpgradeNotifier {

    /**
     * Every request into and out of this object goes through this one service handle; the numeric
     * ids choose the event or call, so they must agree with the service side.
     */
    private val service = ModuleRuntime.app.getService(26)

    private val context
        get() = AppContextHolder.get()

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Broadcast sent by the notification's cancel action button; its own request code keeps it
     * apart from the click broadcast.
     */
    private val cancelPendingIntent = PackageNotificationReceiver.Action.CANCEL_DOWNLOAD.createIntent(context)
        .createPendingIntent(
            requestCode = 52370,
            isActivity = false
        )

    private val clickPendingIntent = PackageNotificationReceiver.Action.CLICK.createIntent(context)
        .createPendingIntent(requestCode = 52369, isActivity = false)

    /**
     * Content intent of the notification: it opens the redirect activity, which carries the click
     * broadcast as an extra. This property must stay below clickPendingIntent, because object
     * properties initialise in order. Sharing request code 52369 with the click broadcast causes
     * no clash, since activity and broadcast PendingIntents are kept apart by type.
     */
    private val redirectPendingIntent = Intent(context, NotificationRedirectActivity::class.java)
        .apply { putExtra("pending-intent", clickPendingIntent) }
        .createPendingIntent(
            requestCode = 52369,
            isActivity = true
        )

    /**
     * Most recently launched patch run; startPatch hands it to the next run, which joins it before
     * patching.
     */
    private var upgradeJob: Job? = null

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Handlers are subscribed before the two calls, so an event that those calls trigger right
     * away already finds its handler.
     */
    init {
        service.subscribe(1, ::onInstallRequest)
        service.subscribe(2, ::onPatchApkRequest)
        service.subscribe(0, ::onProgressRequest)
        service.call(7, null)
        service.call(8, null)
    }

    fun sendShowRequest() {
        service.call(2, null)
    }

    fun sendDismissRequest() {
        service.call(1, null)
    }

    private fun onPatchApkRequest(params: Variant.Map) {
        startPatch(params)
    }

    /**
     * A false "show" flag cancels the progress notification instead of posting one.
     */
    private fun onProgressRequest(params: Variant.Map) {
        val show = params.getBoolean("show")
        if (show) {
            showProgressNotification(params)
        } else {
            cancelNotification()
        }
    }

    private fun onInstallRequest(params: Variant.Map) {
        // 是否弹出安装弹框，默认弹出
        val exitToInstall = if (params.has("exit_to_install")) {
            params.getBoolean("exit_to_install")
        } else {
            true
        }
        val packagePath = params.getString("package_path")
        installPackage(packagePath, exitToInstall)
    }

    private fun installPackage(packagePath: String, exitToInstall: Boolean) {
        BaseModuleConfig.handleApkInstall(packagePath, exitToInstall)
    }

    private fun showProgressNotification(params: Variant.Map) {
        postProgressNotification(
            title = params.getString("title"),
            dismissible = params.getBoolean("dismissible"),
            progress = params.getInt("progress"),
            cancelButton = params.getString("cancel_button"),
            indeterminate = params.getBoolean("indeterminate")
        )
    }

    /**
     * Uses id 2, the same id postProgressNotification posts with, so this removes that progress
     * notification.
     */
    private fun cancelNotification() {
        notificationManager.cancel(2)
    }

    /**
     * Path of the installed APK, used as the base that the delta patch is applied to.
     */
    private fun getSourceDir(): String {
        return context.applicationInfo.sourceDir
    }

    private fun postProgressNotification(
        title: String,
        dismissible: Boolean,
        progress: Int,
        cancelButton: String,
        indeterminate: Boolean,
    ) {
        // Channels exist only from Android O; creating a channel that already exists is harmless,
        // so this runs before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        // This channel id must match the id in createNotificationChannel, or the notification will
        // not appear on Android O and later.
        val notificationBuilder =
            NotificationCompat.Builder(context, "com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel.PackageUpgradeVm.channel_id")

        notificationBuilder.apply {
            // A non-dismissible notification is ongoing, so the user can't swipe it away;
            // auto-cancel stays off, so a tap leaves the notification in place.
            setOngoing(!dismissible)
            setAutoCancel(false)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setSmallIcon(R.mipmap.tmsdk_notification_small_icon)
            setContentIntent(redirectPendingIntent)
            setContentTitle(title)
            // A negative progress hides the bar. Progress 40 gives a bar at 40 of 100, and
            // indeterminate true shows an animated bar whatever the value is.
            if (progress >= 0) {
                setProgress(100, progress, indeterminate)
            }
            // An empty label means the notification has no cancel action button.
            if (cancelButton.isNotEmpty()) {
                addAction(
                    0,
                    cancelButton,
                    cancelPendingIntent
                )
            }
        }

        val notification = notificationBuilder.build()
        // Reusing id 2 makes each progress update replace the previous notification instead of
        // adding a new one.
        notificationManager.notify(2, notification)
    }

    private fun patchListener(
        silent: Boolean,
        childProcess: Boolean,
        version: String,
        md5: String
    ): IPatchListener =
        PatchListenerImpl(
            silent = silent,
            childProcess = childProcess,
            version = version,
            md5 = md5
        )

    /**
     * Builds the coroutine body without running it, so that startPatch can pass it to launch with
     * the previous job already captured.
     */
    private fun patchApkRoutine(
        silent: Boolean,
        childProcess: Boolean,
        version: String,
        md5: String,
        packagePath: String,
        previousJob: Job?
    ): suspend CoroutineScope.() -> Unit {
        return {
            // 等待上一次的差分任务结束
            previousJob?.join()

            // Applies the file at packagePath as a patch to the installed APK; the listener
            // receives the same flags, version and md5 that are reported afterwards.
            val result = PatchApk.patchApk(
                apkPath = getSourceDir(),
                patchPath = packagePath,
                patchListener = patchListener(
                    silent = silent,
                    childProcess = childProcess,
                    version = version,
                    md5 = md5
                )
            )

            // Runs whether the patch succeeded or failed; reportPatchResult decides which case
            // applies from the result code.
            reportPatchResult(
                result = result,
                childProcessPatch = childProcess,
                silentPatch = silent,
                version = version,
                md5 = md5
            )
        }
    }

    /**
     * "delta_package" is the patch file; "full_package_md5" travels on as md5 to the listener and
     * to the report.
     */
    private fun startPatch(params: Variant.Map) {
        val deltaPatch = params.getString("delta_package")
        val fullPackageMD5 = params.getString("full_package_md5")
        val version = params.getString("version")
        val silent = params.getBoolean("silent_patch")
        val childProcess = params.getBoolean("child_process_patch")

        // Captured before upgradeJob is overwritten so the new run can wait on it; for example,
        // three quick patch requests run strictly one after another, each joining the one before
        // it.
        val previousJob = upgradeJob
        // Dispatchers.IO in the launch context replaces the scope's Main dispatcher, which keeps
        // the blocking patch work off the main thread.
        upgradeJob = scope.launch(
            context = Dispatchers.IO,
            block = patchApkRoutine(
                silent = silent,
                childProcess = childProcess,
                version = version,
                md5 = fullPackageMD5,
                packagePath = deltaPatch,
                previousJob = previousJob
            )
        )
    }

    /**
     * Logs a patch result and sends it back to the service as a result map; md5 defaults to empty
     * for callers that have none.
     */
    internal fun reportPatchResult(
        result: PatchResult,
        childProcessPatch: Boolean,
        silentPatch: Boolean,
        version: String,
        md5: String = ""
    ) {
        // Code 0 is the only success value; for any other code, data holds the error text that
        // gets logged.
        val success = result.code == 0
        if (success) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "patch success, path: ${result.data}, duration: ${result.duration}",
                null, "unknown_file", "unknown_method", 0
            )
        } else {
            LoggerHolder.log(
                4, LogTag.DEFAULT.name,
                "patch failed, code=${result.code}, msg: ${result.data}, duration: ${result.duration}",
                null, "unknown_file", "unknown_method", 0
            )
        }

        // On failure data holds a message rather than a path, so an empty package path is sent
        // instead.
        val data = if (success) {
            result.data
        } else {
            ""
        }

        // The service side reads these key names, so they must stay unchanged; the sizes and
        // durations pass through from the result as they are.
        val patchResult = Variant.ofMap(
            "apply_success" to success,
            "package_path" to data,
            "package_md5" to md5,
            "package_version" to version,
            "err_code" to result.code,
            "delta_size" to result.deltaSize, // 增量包大小
            "full_size" to result.fullSize, // 全量包大小
            "duration" to result.duration,
            "remote_duration" to result.remoteDuration, // 远程服务的耗时
            "child_process_patch" to childProcessPatch,
            "silent_patch" to silentPatch
        )
        // Success and failure use the same call; apply_success tells them apart.
        service.call(6, patchResult)
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val name = context.getString(R.string.tmsdk_package_update_notification_name)
        // Once a device has created the channel, later changes here to importance, vibration or
        // sound do not take effect on that device.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(
            "com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel.PackageUpgradeVm.channel_id", name, importance
        )
        channel.description = name
        channel.enableVibration(false)
        channel.setSound(null, null)
        notificationManager.createNotificationChannel(channel)
    }

    private fun Intent.createPendingIntent(
        requestCode: Int,
        isActivity: Boolean
    ): PendingIntent {
        // FLAG_IMMUTABLE is added from Android M; FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching PendingIntent that already exists, so no stale extras are kept.
        val flags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        // isActivity selects getActivity for the redirect activity, or getBroadcast for the
        // receiver actions.
        return if (isActivity)
            PendingIntent.getActivity(context, requestCode, this, flags)
        else
            PendingIntent.getBroadcast(context, requestCode, this, flags)
    }
}
