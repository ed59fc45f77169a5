/*
 * Shows the main meeting settings list under a transparent status bar and header, and exposes its
 * permission-request view to callers through public helper methods. inflateContentLayout must run
 * first, because it assigns the lateinit binding that initView and onResume read. Both back paths,
 * the header arrow and onBackPressed, finish the screen and report vmLeakEnd. An is_finish_now
 * extra closes the screen right after creation. Each resume passes the current notification
 * permission to the list.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.core.app.NotificationManagerCompat
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.SettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BottomSheetHost
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler
import com.tencent.wemeet.sdk.permissionutils.PermissionHandler
import com.tencent.wemeet.sdk.view.RequestBluetoothPermissionsView
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

class SettingActivity(
    private val layoutId: Int = R.layout.tmsdk_settings_activity_setting
) : BaseActivity(),
    BottomSheetHost {

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    private var statusBarTransparent: Boolean = true

    override fun getStatusBarVisible(): Boolean {
        return this.statusBarTransparent
    }

    var scrollOffset = 0

    private lateinit var binding: SettingBinding

    // The content comes from the binding (inflateContentLayout).
    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // The binding is assigned only here, so every member that reads binding depends on this
        // method having run.
        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        // statusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the
        // flag is added before the colour is made transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun initView() {
        binding.headerView.apply {
            setMiddleText(R.string.tmsdk_meeting_setting_title)
            // mutate() gives the header its own copy of the drawable state, so setting its alpha
            // to zero does not fade other views that share the same drawable.
            this.background.mutate().alpha = 0
            setDefaultAction(this@SettingActivity)
            setLeftClickListener { onBackClick(it) }
        }
        binding.settingView.addOnScrollListener(SettingScrollListener(this))
    }

    override fun onCreated(
        bundle: Bundle?
    ) {
        super.onCreated(bundle)
        // The check runs after super.onCreated, so with is_finish_now = true the screen is created
        // and then finished at once. A missing extra defaults to false.
        if(intent.getBooleanExtra("is_finish_now", false)){
            this.finish()
        }
    }

    private fun onBackClick(view: View) {
        finish()
        // The header back click calls finish() directly rather than onBackPressed, so each exit
        // path reports vmLeakEnd exactly once.
        StartupTimeStatisticUtil.vmLeakEnd(3, 0)
    }

    override fun clearHostState() {
        // super<BottomSheetHost> explicitly names the interface's implementation as the one to
        // run.
        super<BottomSheetHost>.clearHostState()
    }

    override fun castActivity(): BaseActivity {
        // self is a getter that returns this activity, so the result is the same instance.
        return self
    }

    override fun onResume() {
        super.onResume()
        // Reading the permission on every resume, including the first, lets the list reflect a
        // change made outside the app once the screen returns.
        val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.settingView.updateNotificationState(areNotificationsEnabled)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super.onBackPressed, matching onBackClick, so leaving by system back also
        // reports vmLeakEnd.
        StartupTimeStatisticUtil.vmLeakEnd(3, 0)
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }

    fun requestBluetoothPermissions(
        permissionResult: (Boolean) -> Unit
    ) {
        // The permission view is looked up by id on every call, so the content layout must contain
        // mRequestBluetoothPermissionsView. The request runs without a dialog and with isBluetop =
        // true, and the callback receives the result.
        findViewById<RequestBluetoothPermissionsView>(R.id.mRequestBluetoothPermissionsView)
            .requestBluetoothPermissions(isShowDialog = false, isBluetop = true, permissionResult = permissionResult)
    }

    fun checkBluetoothPermissions(
        permissionResult: (Boolean) -> Unit
    ) {
        // Delegates to the same view's location permission request and passes the callback through
        // unchanged.
        findViewById<RequestBluetoothPermissionsView>(R.id.mRequestBluetoothPermissionsView)
            .requestLocationPermission(permissionResult)
    }

    override fun showCustomRationaleDialog(
        permissionHandler: PermissionHandler,
        customRationaleDialogType: ICustomPermissionHandler.Companion.RationaleDialogType,
        userPermitPermission: () -> Unit
    ) {
        // Only permissionHandler and userPermitPermission are forwarded. customRationaleDialogType
        // is not passed to the view.
        findViewById<RequestBluetoothPermissionsView>(R.id.mRequestBluetoothPermissionsView)
            .showCustomRationaleDialog(permissionHandler, userPermitPermission = userPermitPermission)
    }

    companion object {}

    val self: SettingActivity
        get() = this
}
