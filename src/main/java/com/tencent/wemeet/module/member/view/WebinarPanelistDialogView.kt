/*
 * A BaseMenuDialogView acting as a WebinarUserInfoView. It stores each incoming userInfo map,
 * remembers the user index it was last given, and forwards a first user index to its view model.
 * refreshSelfWeworkOrg uses the remembered index as a guard, so setUserIndex must run first before
 * an organization refresh can reach setWeworkOrgInfo.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.module.member.view.webinar.WebinarUserInfoView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
class WebinarPanelistDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMenuDialogView(context, attrs, defStyleAttr), WebinarUserInfoView {

    override val viewModelType: Int get() = 744035972

    /**
     * Stays -1 until setUserIndex runs, and refreshSelfWeworkOrg acts only when its userIndex
     * argument equals this value.
     */
    private var currentUserIndex: Long = -1

    override fun setUserIndex(value: Variant) {
        // Runs the WebinarUserInfoView default first, then keeps its own copy of the index as a
        // Long.
        super<WebinarUserInfoView>.setUserIndex(value)
        // type 7: the index is wrapped in a map
        currentUserIndex =
            if (value.type() == 7) value.asMap()["index"].asInteger()
                .toLong() else value.asInteger().toLong()
    }

    override fun updateUserInfo(userInfo: Variant.Map) {
        this.userInfo = userInfo
    }

    override fun setFirstUserIndex(firstUserIndex: Int) {
        // A value of -1 sends nothing, while 3, for example, is sent to the view model as an int
        // variant.
        if (firstUserIndex != -1) {
            viewModel.handle(
                1030101, Variant.ofInt(
                    firstUserIndex
                )
            )
        }
    }

    override fun showCompanyInfoTips(value: Variant.Map) {
        //panelist 不显示企业信息
    }

    fun refreshSelfWeworkOrg(selfOpenUserId: String, orgId: Long, userIndex: Long) {
        // For example, with currentUserIndex 5, a call with userIndex 5 goes on and a call with
        // userIndex 4 does nothing. A null userInfo also does nothing.
        if (currentUserIndex == userIndex) {
            this.userInfo?.let { userInfo ->
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, userInfo.toString(), null,
                    "unknown_file", "unknown_method", 0
                )
                // Without an open_id entry nothing is applied; when it is present, that open id is
                // paired with the caller's selfOpenUserId and orgId.
                if (userInfo.has("open_id")) {
                    setWeworkOrgInfo(selfOpenUserId, orgId, userInfo.getString("open_id"))
                }
            }
        }
    }

}
