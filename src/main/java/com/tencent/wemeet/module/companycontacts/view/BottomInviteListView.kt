package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/**
 * The contacts screen's bottom bar (shown while the core lays the invite list out): the invitees
 * in a row, one InviteItemView each, each told its index.
 *
 * Guess: taken to bind the invite list page's view model (InviteView's type and count prop), which
 * the tree names nowhere.
 */
@WemeetModule(name = "company_contacts")
class BottomInviteListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(InviteView.INVITE_LIST_VIEW_MODEL_TYPE)

    private var inviteCount = 0
    private val adapter = BottomInviteAdapter(this)

    init {
        LayoutInflater.from(context).inflate(R.layout.tmsdk_wm_company_contacts_bottom_invite_list_view, this)
        val list = findViewById<RecyclerView>(R.id.rvBottomInviteList)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    fun getInviteCount() = inviteCount

    @VMProperty(name = InviteView.PROP_INVITE_COUNT)
    fun onInviteCountChanged(count: Int) {
        inviteCount = count
        adapter.notifyDataSetChanged()
    }

    inner class BottomInviteHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {
        override fun bindItem(position: Int, data: Unit) {
            itemView.findViewById<InviteItemView>(R.id.inviteItem).sendItemEvent(position)
        }
    }
}
