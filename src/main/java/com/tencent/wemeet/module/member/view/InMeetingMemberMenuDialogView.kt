/*
 * Shows a menu dialog for one meeting member and passes the member info map it is given to its
 * view model. It also sends further view model actions when the corporate tips row or the
 * multi-device icon is tapped. Setting userInfo records clickedId from "user_id", sends
 * firstUserIndex first when it is non-negative, then sends the map itself. onViewModelAttached
 * sends the stored map again, so info set before attachment still arrives. firstUserIndex must be
 * assigned before userInfo for its action to go out with that map.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class InMeetingMemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMenuDialogView(context, attrs, defStyleAttr) {

    override var userInfo: Variant.Map?
        get() = super.userInfo
        set(value) {
            // The map is stored before the attachment check, so it is kept even when it cannot be
            // sent yet.
            super.userInfo = value
            if (isViewModelAttached() && value != null) {
                val viewModel = getViewModel()
                val userId = if (value.has("user_id")) value.getString("user_id") else ""
                // A missing or empty "user_id" gives null, not an empty string; for example, a map
                // without that key yields clickedId == null.
                clickedId = if (TextUtils.isEmpty(userId)) null else userId
                // The default of -1 skips this action, so the index is only sent after a caller
                // sets it.
                if (firstUserIndex >= 0) {
                    viewModel.handle(1018306898, Variant.ofInt(firstUserIndex))
                }
                viewModel.handle(498723291, value)
            } else {
                // This is reached when no view model is attached or the value is null; a non-null
                // map set here is still sent later by onViewModelAttached.
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "setUserInfo error, info is $value",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }


    override val viewModelType: Int
        get() = 740634804

    override fun onViewModelAttached(vm: StatefulViewModel) {
        userInfo?.let {
            vm.handle(498723291, it)
        }
        // The multi-device click handler is only installed when the map carries this flag as true
        // at attach time; otherwise no listener is set here.
        if (userInfo?.has("multi_device_icon_clickable") == true
            && userInfo!!.getBoolean("multi_device_icon_clickable")
        ) {
            val thisOwn = findViewById<InMeetingMemberMenuDialogView>(R.id.memberMenuDialog)
            binding.multiDeviceIcon.setOnClickListener {
                // The view is hidden before the action is sent to the view model.
                thisOwn.visibility = View.GONE
                getViewModel().handle(105113285)
            }
        }
    }

    /**
     * Member id taken from the last userInfo that was set while a view model was attached; null
     * when that map had no usable "user_id".
     */
    var clickedId: String? = null


    init {
        // 添加点击的监听事件
        binding.corpTipsLl.setOnThrottleClickListener {
            getViewModel().handle(189153002)
        }


    }

    /**
     * Index sent ahead of the member map in the userInfo setter; -1 means none.
     */
    var firstUserIndex = -1
}
