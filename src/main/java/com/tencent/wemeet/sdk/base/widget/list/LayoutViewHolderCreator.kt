/*
 * Builds a holder by inflating one fixed layout into the parent without attaching it and handing
 * the view to the given factory; viewType is ignored.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LayoutViewHolderCreator<T : Any>(private val creator: (View) -> BindableViewHolder<T>, private val layoutId: Int) : FunctionalAdapter.ViewHolderCreator<T> {
    override fun create(parent: ViewGroup, viewType: Int): BindableViewHolder<T> {
        var itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false);
        return creator(itemView)
    }


}
