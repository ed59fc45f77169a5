package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.components.professional.view.UpgradeGuideView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

/** Told each time the list's upgrade tips row is attached. */
interface UpgradeTipsCallback {
    fun onRefresh()
}

/**
 * The upgrade tips row of the waiting room: the guide binds its own view model; each time the row
 * comes on screen the list asks for fresh guide data.
 */
class UpgradeTipsHolder(itemView: UpgradeGuideView, private val callback: UpgradeTipsCallback) :
    BindableViewHolder<Variant.Map>(itemView) {

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                callback.onRefresh()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    override fun bindItem(position: Int, data: Variant.Map) {
        // The row shows the guide's own data.
    }
}
