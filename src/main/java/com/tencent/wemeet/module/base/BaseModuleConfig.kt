/*
 * Holds app-wide settings that the host fills in before module code reads them: resource ids,
 * controllers, intent builders and callbacks. Most are lateinit and throw if read before they are
 * assigned. init starts a permission monitor for microphone and camera and attaches a
 * PermissionChangeListener, which passes grant changes on to the platform layer. reportSceneType
 * and handleApkInstall send events to the view model returned by appVm, so appVm must be set
 * before either runs.
 */
package com.tencent.wemeet.module.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.meeting.inmeeting.ForegroundServiceApi
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.InviteUserListener
import com.tencent.wemeet.sdk.util.PackageChecker
import com.tencent.wemeet.sdk.util.PermissionMonitor

object BaseModuleConfig {
    /**
     * Zero means "not set", so the getter throws until a nonzero resource id is assigned;
     * appNameRes below follows the same rule.
     */
    var appLogoRes: Int = 0
        get() {
            if (field == 0) {
                throw IllegalStateException("Res app logo not setup")
            }
            return field
        }
    var appNameRes: Int = 0
        get() {
            if (field == 0) {
                throw IllegalStateException("Res app name not setup")
            }
            return field
        }
    /**
     * Only these two permissions are watched, and PermissionChangeListener reacts to exactly these
     * two.
     */
    val permissionMonitor = PermissionMonitor(
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
    )
    /**
     * A provider, not a view model: it is invoked on each use, so callers get whatever instance it
     * returns at that moment.
     */
    lateinit var appVm: () -> StatefulViewModel
    lateinit var inMeetingForegroundServiceCtrl: ForegroundServiceApi
    lateinit var inviteUserController: InviteUserListener
    lateinit var versionCheckIntentBuilder: (context: Context) -> Intent
    lateinit var imagePreviewIntentBuilder: (context: Context) -> Intent
    lateinit var inMeetingActivityClass: Class<out Activity>
    lateinit var meetingIntentBuilder: (context: Context) -> Intent
    lateinit var reportViolationIntentBuilder: (context: Context) -> Intent
    lateinit var meetingSubjectDetailIntentBuilder: (context: Context) -> Intent
    lateinit var audioManagerLeakFixProvider: (Context) -> Unit
    lateinit var appendCrashReportData: (context: Context, attach: String, msg: String) -> Unit
    lateinit var onLaunchPageFocusChanged: () -> Unit

    var resultListener: ResultListener? = null

    /*
     * Function forms of the settings above, as module code calls them.
     */
    @JvmName("inMeetingForegroundServiceControllerOf")
    fun getInMeetingForegroundServiceController(): ForegroundServiceApi = inMeetingForegroundServiceCtrl

    val inMeetingForegroundServiceController: ForegroundServiceApi get() = inMeetingForegroundServiceCtrl

    @JvmName("inMeetingActivityClassOf")
    fun getInMeetingActivityClass(): Class<out Activity> = inMeetingActivityClass

    fun getAppViewModelProvider(): () -> StatefulViewModel = appVm

    @JvmName("inviteUserControllerOf")
    fun getInviteUserController(): InviteUserListener = inviteUserController

    @JvmName("permissionMonitorOf")
    fun getPermissionMonitor(): PermissionMonitor = permissionMonitor

    /**
     * Hand-up pages are shown inside the in-meeting screen.
     */
    fun getHandUpActivityClass(): Class<out Activity> = inMeetingActivityClass

    /**
     * Each call adds one more PermissionChangeListener instance to the monitor.
     */
    fun init(application: Application) {
        permissionMonitor.start(application, true)
        permissionMonitor.addListener(PermissionChangeListener())
    }

    interface ResultListener {
        fun onAccepted(apkPath: String)
        fun onRejected(apkPath: String)
    }

    private val pendingExtras = mutableMapOf<String, String>()
    private var sceneReported: Boolean = false
    /**
     * Only the first call made once app common has loaded is reported.
     */
    fun reportSceneType(sceneType: Int) {
        // Calls made before app common loads are dropped without setting the flag. For example, a
        // call while not loaded does nothing; the first call after loading sends scene_type as
        // event 51; every later call returns here.
        if (sceneReported) {
            return
        }
        if (AppCommonStates.appCommonLoaded) {
            sceneReported = true
            val param = Variant.ofMap("scene_type" to sceneType)
            appVm().handle(51, param)
        }
    }

    /**
     * On a successful install with immediateExit, finishes the top activity's task affinity and
     * then sends event 9. With no top activity nothing further happens, and a failed install
     * records a sticky statistic carrying the path.
     */
    fun handleApkInstall(apkPath: String, immediateExit: Boolean = true) {
        if (PackageChecker.installApk(apkPath)) {
            if (immediateExit) {
                AppContextHolder.getTopActivity()?.let {
                    ActivityCompat.finishAffinity(it)
                    appVm().handle(9)
                }
            }
        } else {
            Statistics.statSticky("install_apk_failure", mapOf("apkPath" to apkPath))
        }
    }
}
