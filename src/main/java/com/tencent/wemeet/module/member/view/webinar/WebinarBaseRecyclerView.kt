package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.ControllerOwner
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

/**
 * A vertical list of the webinar members sheet. Its rows reach the members controller of the
 * enclosing members view.
 */
@WemeetModule(name = "member")
open class WebinarBaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PoolSizeableRecyclerView(context, attrs, defStyle), ControllerOwner {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /** A member row; a tap on it comes to onItemClick. */
    abstract inner class BaseHolder(itemView: View) : BindableViewHolder<Variant>(itemView)
}
