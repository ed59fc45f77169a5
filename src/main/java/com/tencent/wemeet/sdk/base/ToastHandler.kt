package com.tencent.wemeet.sdk.base

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Shows the view model's toasts on the activity; the param's "text" is the message. Nothing is
 * shown while the activity is finishing.
 */
class ToastHandler(private val activity: BaseActivity, private val vm: StatefulViewModel) : StatefulViewModel.UIToastHandler {
    override fun onShow(param: Variant.Map, listener: StatefulViewModel.UIActionListener): WmToast? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${activity.javaClass.simpleName}: toast of $vm, param = $param", null, "unknown_file", "unknown_method", 0)
        if (activity.isFinishing) {
            return null
        }
        val toast = WmToast.makeText(activity, param.getString("text"))
        toast.show()
        return toast
    }
}
