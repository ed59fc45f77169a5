package com.tencent.wemeet.sdk.base.widget.list

import android.view.View

/**
 * Makes holders of [viewHolderClz] over the layout [layoutId]. A holder that is an inner class of a
 * view gets, as its outer instance, the nearest view of that class above the list.
 */
class BindableViewHolderFactory<VH : BindableViewHolder<*>>(val layoutId: Int, val viewHolderClz: Class<VH>) {

    fun create(params: LayoutBindableAdapter.ViewCreateParams): VH {
        val itemView = params.inflate2(layoutId)
        // Its own constructor, the one ending in the item view (not a synthetic accessor).
        val constructor = viewHolderClz.declaredConstructors.first { it.parameterTypes.lastOrNull() == View::class.java }
        constructor.isAccessible = true
        val args = if (constructor.parameterTypes.size == 2) {
            val outerClz = constructor.parameterTypes[0]
            var parent: Any? = params.viewParent
            while (parent != null && !outerClz.isInstance(parent)) {
                parent = (parent as? View)?.parent
            }
            arrayOf(requireNotNull(parent) { "no ${outerClz.simpleName} above the list" }, itemView)
        } else {
            arrayOf<Any>(itemView)
        }
        return viewHolderClz.cast(constructor.newInstance(*args))
    }
}
