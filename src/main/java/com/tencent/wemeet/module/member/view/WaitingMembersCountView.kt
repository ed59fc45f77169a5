package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.binding.WaitingMembersCountBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The badge on the member icon counting the members in the waiting room. */
@WemeetModule(name = "member")
class WaitingMembersCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = WaitingMembersCountBinding.inflate(LayoutInflater.from(context), this)
}
