package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/** The in-meeting member list of the private-chat receiver picker (rows set by its panel). */
@WemeetModule(name = "chat")
class InMeetingPrivateChatUserListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
