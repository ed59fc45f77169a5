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
 * The invite list page (ContactsInviteActivity): one InviteItemView row per invitee, each row
 * told its index; the page's watermark and screenshot detection follow the activity's start and
 * stop.
 *
 * Guess: the tree names neither this view's view-model type nor its count prop; the rows' own
 * view model (InviteItemView) is named.
 */
@WemeetModule(name = "company_contacts")
class InviteView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(INVITE_LIST_VIEW_MODEL_TYPE)

    private var inviteCount = 0
    private val adapter = InviteAdapter(this)

    init {
        LayoutInflater.from(context).inflate(R.layout.tmsdk_wm_company_contacts_invite_view, this)
        val list = findViewById<RecyclerView>(R.id.rvInviteList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    fun getInviteCount() = inviteCount

    @VMProperty(name = PROP_INVITE_COUNT)
    fun onInviteCountChanged(count: Int) {
        inviteCount = count
        adapter.notifyDataSetChanged()
    }

    fun onStart() {
        findViewById<ContactsSafetyView>(R.id.blvInvite).onStart()
    }

    fun onStop() {
        findViewById<ContactsSafetyView>(R.id.blvInvite).onStop()
    }

    inner class InviteHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {
        override fun bindItem(position: Int, data: Unit) {
            itemView.findViewById<InviteItemView>(R.id.inviteItem).sendItemEvent(position)
        }
    }

    companion object {
        const val INVITE_LIST_VIEW_MODEL_TYPE = 341950358
        const val PROP_INVITE_COUNT = 100006
    }
}
