/*
 * Shows a guide banner for a companion app and keeps a stateful view model told whether that app
 * is installed. On attach the view reports the install state. When UI data arrives, the view fills
 * the texts, becomes visible and registers a package broadcast receiver, which sends a new report
 * each time the target package is added or removed. Button clicks are forwarded as view model
 * actions, and the view model replies by calling back to open the installer or launch the app. The
 * receiver lives until the view model detaches.
 */
package com.tencent.wemeet.module.converttmr.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.converttmr.R
import com.tencent.wemeet.module.converttmr.databinding.ConvertTmrGuideBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "convert_tmr")
class HomeDetailGuideRoomsView : ConstraintLayout, MVVMStatefulView, View.OnClickListener {

    // region - life cycle
    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : super(ctx, attrs, style)

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(1179330869)
    }

    /**
     * Passes the device manufacturer and model name to the view model as parameters for this view.
     */
    override fun getViewParams(): Variant {
        return Variant.ofMap(
            "oem_name" to DeviceUtil2.getManufacture(),
            "oem_model" to DeviceUtil2.getDeviceName()
        ).variant
    }

    /**
     * Assigned in onFinishInflate, so onUiData or onClick running before inflation finishes would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConvertTmrGuideBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ConvertTmrGuideBinding.bind(this)
        // Both buttons share this view as a throttled listener, and onClick tells them apart by
        // view id.
        binding.btnRoomsGuideClose.setOnThrottleClickListener(this)
        binding.tvRoomsGuideExperience.setOnThrottleClickListener(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // First install-state report, with installing still false unless onInstallRooms ran
        // before.
        sendInstallInfo()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Receiver lifetime ends with the view model attachment, and a later onUiData registers a
        // fresh one.
        unregisterInstallReceiver()
    }

    // endregion - life cycle

    // region - view model

    @VMProperty(name = 585394)
    fun onUiData(data: Variant.Map) {
        binding.tvRoomsGuideTitle.text = data.getString("ConvertTmrBaseGuideUIDataFields_kStringBannerTitle")
        binding.tvRoomsGuideContent.text = data.getString("ConvertTmrBaseGuideUIDataFields_kStringBannerContent")
        binding.tvRoomsGuideExperience.text = data.getString("ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText")
        binding.root.visibility = View.VISIBLE
        // Package broadcasts are watched only once UI data has shown the banner; repeated UI
        // updates reuse the existing receiver because of its null check.
        registerSecureInstallReceiver()
    }

    /**
     * Set by onInstallRooms and cleared by the next sent report, so only one report after an
     * install request carries true.
     */
    private var installing: Boolean = false

    private fun sendInstallInfo() {
        // With no attached view model nothing is sent, and installing keeps its value for the next
        // report.
        if (this.isViewModelAttached) {
            val map = Variant.newMap()
            map.set(
                "ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanRoomsInstall",
                RoomsPackageHelper.isRoomsInstalled(context)
            )
            map.set("ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanIsInstalling", installing)
            getViewModel().handle(271303, map)
            // Example: onInstallRooms sets true, then a PACKAGE_ADDED broadcast sends
            // installed=true with installing=true, and any later report sends installing=false.
            installing = false
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id falls through and does nothing.
        when (v?.id) {
            R.id.btnRoomsGuideClose -> getViewModel().handle(553094)
            R.id.tvRoomsGuideExperience -> getViewModel().handle(204549)
        }
    }

    @VMProperty(name = 1066687)
    fun onInstallRooms(path: String) {
        // Set before the installer starts, so the report that follows the package broadcast
        // carries installing=true.
        installing = true
        RoomsPackageHelper.openPackageInstaller(path)
    }

    @VMProperty(name = 434081)
    fun onLaunchRooms(need: Boolean) {
        if (need) {
            RoomsPackageHelper.launchRooms(context)
        }
    }

    // endregion - view model

    // region - package receiver

    private var installReceiver: BroadcastReceiver? = null

    private fun registerSecureInstallReceiver() {
        if (installReceiver == null) {
            val filter = IntentFilter().also {
                it.addAction(Intent.ACTION_PACKAGE_ADDED)
                it.addAction(Intent.ACTION_PACKAGE_REMOVED)
                it.addDataScheme("package")
            }
            installReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null) {
                        // Passes only the added and removed actions, which are the same two the
                        // filter registers.
                        if (intent.action in RoomsPackageHelper.getPackageActions()) {
                            LoggerHolder.log(
                                6, LogTag.DEFAULT.name,
                                "onReceive:${intent.action} ${intent.dataString}",
                                null, "unknown_file", "unknown_method", 0
                            )
                            // Package broadcasts carry a package: URI, so this equality check
                            // matches only the target app; other packages are logged but trigger
                            // no report.
                            if (intent.dataString == "package:com.tencent.wemeet.rooms") {
                                sendInstallInfo()
                            }
                        }
                    }
                }
            }.also {
                // From Android 13 the receiver is registered with an explicit exported flag, and
                // older versions use the two-argument call, which has no such flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(it, filter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(it, filter)
                }
            }
        }
    }

    private fun unregisterInstallReceiver() {
        installReceiver?.let {
            // Cleared after unregistering so the null check in registerSecureInstallReceiver
            // allows a new registration.
            context.unregisterReceiver(it)
            installReceiver = null
        }
    }

    // endregion - package receiver
}
