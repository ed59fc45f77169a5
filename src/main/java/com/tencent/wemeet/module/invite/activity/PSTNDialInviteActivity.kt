/*
 * This activity hosts a phone-dial invite screen and inflates its own PstnDialBinding. It forwards
 * start, resume and contact-picker results to the dial view. Touches outside the focused EditText
 * hide the keyboard. A route push with the country-code scheme opens a selection dialog, and any
 * route pop closes it. Contact access is requested through the base class's rationale flow.
 */
package com.tencent.wemeet.module.invite.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.PstnDialBinding
import com.tencent.wemeet.module.invite.fragment.ChoosePstnCountryCodeDialog
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PSTNDialInviteActivity(private val layoutId: Int = R.layout.tmsdk_invite_activity_dail_invite) : BaseActivity(),
    BaseBottomSheetFragment.BottomSheetHost {

    companion object {}

    private lateinit var binding: PstnDialBinding

    /**
     * This is private and never reassigned in the class, so canDismiss() always returns true.
     */
    private var canDismiss = true

    override fun getLayoutId(): Int = layoutId

    fun canDismiss(): Boolean = canDismiss

    // The page inflates its own binding.
    override val isInitializedState get() = true
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        // binding is lateinit, so onStart and onActivityResult rely on this running first. The
        // binding root replaces whatever the base inflation set.
        binding = PstnDialBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked. The event is passed to super in every case, so hiding the
        // keyboard never consumes a touch.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val view: View? = this.currentFocus
            if (isTouchOutsideEditText(view, event)) {
                // 隐藏键盘
                view?.let { KeyboardHelper.hideKeyboard(it) }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Bounds are compared strictly. For an EditText with left 100 and width 200, x values of 100
     * and 300 count as outside. A focused view that is not an EditText, or a null view, counts as
     * inside.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && (v is EditText)) {
            // 表示点击的是EditText
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left: Int = leftTop[0]
            val top: Int = leftTop[1]
            val bottom: Int = top + v.getHeight()
            val right: Int = left + v.getWidth()
            if (event.x > left && event.x < right && event.y > top && event.y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 10086 reach the dial view; other results go only to super.
        if (requestCode == 10086) {
            binding.dialView.onSelectContactResult(resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Both the start and resume hooks are called from onStart, in that order.
        binding.dialView.onStartView()
        binding.dialView.onResumeView()
    }

    fun requestContactsPermission(grantedFunction: (permission: String) -> Unit,
                                  deniedFunction: ((result: String, isNeverRemind: Boolean) -> Unit)? = null) {
        // The app name is the receiver of this block, so it fills both the rationale string and
        // the settings string.
        with(AppNameHelper.getAppName(this)) {
            requestPermissionWithRationale(
                Manifest.permission.READ_CONTACTS,
                getString(BaseR.string.tmsdk_permission_read_contacts_rationale, this),
                getString(BaseR.string.tmsdk_permission_read_contacts_settings, this),
                object : BaseActivity.PermissionCallback {
                    // A skipped request is treated as granted.
                    override fun onPermissionSkipped(permission: String) = grantedFunction.invoke(permission)

                    override fun onPermissionResult(permission: String, ifAskAgain: Boolean) {
                        // The denied callback gets isNeverRemind as the inverse of ifAskAgain. For
                        // example, ifAskAgain false gives true. It is not called when no denied
                        // function was passed.
                        deniedFunction?.invoke(permission, !ifAskAgain)
                    }

                })
        }
    }

    //region fragment management
    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${params.scheme}", null, "unknown_file", "unknown_method", 0)
        // Only an exact match of this scheme opens the dialog. Other pushes are just logged after
        // super.
        if (params.scheme == "wemeet://page/pstn_choose_country_code") {
            openCountryCodePage(params.params)
        }
    }

    override fun popFragmentRoute(params: FragmentRoute) {
        super.popFragmentRoute(params)
        // Every pop closes the country-code dialog, whatever route was popped.
        closeCountryCodePage()
    }

    private fun openCountryCodePage(params: Bundle?) {
        ChoosePstnCountryCodeDialog.show(this, params)
    }

    private fun closeCountryCodePage() {
        ChoosePstnCountryCodeDialog.dismiss(this)
    }
    //endregion

    override fun castActivity(): BaseActivity = this
}
