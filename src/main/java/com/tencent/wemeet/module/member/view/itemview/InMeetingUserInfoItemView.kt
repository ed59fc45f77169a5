/*
 * Renders one in-meeting member row by reusing the base user-info item view for drawing. Taps on
 * the primary, secondary and multi-device controls are sent to this row's view model as numeric
 * events.
 */
package com.tencent.wemeet.module.member.view.itemview

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserInfoItemView

/**
 * @desc 会中成员项
 */
@WemeetModule(name = "member")
class InMeetingUserInfoItemView(
    ctx: Context,
    attrs: AttributeSet
) : BaseUserInfoItemView(ctx, attrs), MemberUserInfoView {

    override var userInfo: Variant.Map? = null
    override val viewModelType: Int
        get() = 573849520

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The multi-device control is nullable, so its click handler is attached only when the
        // inflated layout has one, after the base class has finished inflating.
        mAllowMultiDevice?.setOnClickListener { getViewModel().handle(372632739) }
    }

    override fun bindUserInfo(item: Variant.Map) {
        // The map goes straight to the base renderer, and userInfo is not set here.
        renderUserInfo(item)
    }

    override fun updateActions(items: Variant.List) {
        // do nothing
    }

    override fun onPrimaryActionClicked() {
        getViewModel().handle(54921957)
    }

    override fun onSecondaryActionClicked() {
        getViewModel().handle(465529241)
    }
}
