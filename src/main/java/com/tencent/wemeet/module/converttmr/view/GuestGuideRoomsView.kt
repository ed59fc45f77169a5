/*
 * Shows a guide banner driven by a view model and reports whether a particular app package,
 * checked through RoomsPackageHelper, is installed. Attaching the model sends that state at once.
 * The first UI data push fills the texts, shows the banner and registers a package broadcast
 * receiver, which re-sends the state when that package is added or removed. An install request
 * from the model marks the next report as installing. Detaching the model unregisters the
 * receiver.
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
import com.tencent.wemeet.module.converttmr.databinding.GuestGuideRoomsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "convert_tmr")
class GuestGuideRoomsView : ConstraintLayout, View.OnClickListener, MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(905892274)
    }

    /**
     * Passes the device manufacturer and model to the view model under oem_name and oem_model.
     */
    override fun getViewParams(): Variant {
        return Variant.ofMap(
            "oem_name" to Build.MANUFACTURER,
            "oem_model" to Build.MODEL
        ).variant
    }

    // 是否正在住安装应用
    private var isInstalling: Boolean = false
    /**
     * Non-null only while registered, so registration skips duplicates and unregistration runs at
     * most once per registration.
     */
    private var secureInstallReceiver: BroadcastReceiver? = null

    /**
     * Generates the one-, two- and three-argument constructors so the view can be inflated from
     * XML with a Context and AttributeSet.
     */
    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : super(
        ctx,
        attrs,
        style
    )

    private lateinit var binding: GuestGuideRoomsBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = GuestGuideRoomsBinding.bind(this)
        binding.btnRoomsGuideClose.setOnThrottleClickListener(this)
        binding.tvRoomsGuideExperience.setOnThrottleClickListener(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super<MVVMStatefulView>.onViewModelAttached(vm)
        updateRoomsInstallInfo()
    }

    override fun onViewModelDetached() {
        super<MVVMStatefulView>.onViewModelDetached()
        unregisterSecureInstallReceiver()
    }

    /**
     * Applies UI data from the view model: sets the three texts, shows the banner and starts
     * listening for package changes. Later pushes add no second receiver.
     */
    @VMProperty(name = 585394)
    fun onUiData(data: Variant.Map) {
        val bannerTitle = data.getString("ConvertTmrBaseGuideUIDataFields_kStringBannerTitle")
        val bannerContent = data.getString("ConvertTmrBaseGuideUIDataFields_kStringBannerContent")
        val buttonJumpText = data.getString("ConvertTmrBaseGuideUIDataFields_kStringButtonJumpText")
        binding.tvRoomsGuideTitle.text = bannerTitle
        binding.tvRoomsGuideContent.text = bannerContent
        binding.tvRoomsGuideExperience.text = buttonJumpText
        binding.layoutRoomsGuide.visibility = View.VISIBLE
        registerSecureInstallReceiver()
    }

    private fun updateRoomsInstallInfo() {
        // With no model attached, nothing is sent and isInstalling keeps its value for a later
        // report.
        if (isViewModelAttached()) {
            val installInfo = Variant.newMap()
            installInfo.set(
                "ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanRoomsInstall",
                RoomsPackageHelper.isRoomsInstalled(context)
            )
            installInfo.set(
                "ConvertTmrBaseGuideUpdateRoomsInstallInfoFields_kBooleanIsInstalling",
                isInstalling
            )
            // For example, after onInstallRooms the next call sends isInstalling true; the flag
            // then drops, so every following call sends false.
            viewModel.handle(271303, installInfo)
            // 只更新一次，处置标志位
            isInstalling = false
        }
    }

    override fun onClick(view: View?) {
        // A null view, or any id other than the two buttons, falls through with no action.
        when (view?.id) {
            R.id.btnRoomsGuideClose -> {
                viewModel.handle(553094)
            }
            R.id.tvRoomsGuideExperience -> {
                viewModel.handle(204549)
            }
        }
    }

    @VMProperty(name = 1066687)
    fun onInstallRooms(path: String) {
        // Set before the installer opens so that the package broadcast that follows is reported
        // with isInstalling true.
        isInstalling = true
        // 打开安装器
        RoomsPackageHelper.openPackageInstaller(path)
    }


    @VMProperty(name = 434081)
    fun onLaunchRooms(need: Boolean) {
        // False is ignored; only true launches the app through RoomsPackageHelper.
        if (need) {
            RoomsPackageHelper.launchRooms(context)
        }
    }


    /**
     * 注册应用静默安装
     */
    private fun registerSecureInstallReceiver() {
        if (secureInstallReceiver == null) {
            val receiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Only actions listed by RoomsPackageHelper.getPackageActions pass; null
                    // intents and any other action are dropped.
                    intent?.takeIf { RoomsPackageHelper.getPackageActions().contains(it.action) }
                        ?.let {
                            LoggerHolder.log(
                                6,
                                LogTag.DEFAULT.name,
                                "onReceive:${it.action} ${it.dataString}",
                                null,
                                "unknown_file",
                                "unknown_method",
                                0
                            )
                            // The data URI must match this one package exactly; changes to any
                            // other package are logged but not reported.
                            if (it.dataString == "package:com.tencent.wemeet.rooms") {
                                updateRoomsInstallInfo()
                            }
                        }
                }
            }
            this.secureInstallReceiver = receiver
            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package")
            // The flags overload and RECEIVER_EXPORTED exist only from API 33, so older versions
            // use the two-argument call.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        }
    }

    private fun unregisterSecureInstallReceiver() {
        // Clearing the field after unregistering makes a second detach a no-op and lets later UI
        // data register again.
        this.secureInstallReceiver?.apply {
            context.unregisterReceiver(this)
            secureInstallReceiver = null
        }
    }

}
