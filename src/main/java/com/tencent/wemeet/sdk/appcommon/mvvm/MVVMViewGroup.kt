package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable

/**
 * Whether a group's view model attaches before its children's or after.
 */
enum class ViewTreeAttachOrder {
    ParentFirst, ChildFirst
}

/**
 * A view group whose children are extension views that its view model lists: by default they
 * are added, placed in list order, shown or hidden, and removed as the list changes.
 */
interface MVVMViewGroup : _MVVMViewGroup<Nothing, ExtensionViewItem> {

    val attachOrder: ViewTreeAttachOrder get() = ViewTreeAttachOrder.ParentFirst

    override fun getViewItemFactory(): _MVVMViewGroup.ViewItemFactory<ExtensionViewItem> = ExtensionViewItem.Factory

    /**
     * Extension children missing from the new list are removed; the listed ones are placed in
     * list order after the group's own (non-extension) children.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        val group = this as ViewGroup
        onChildViewsChangedStart()
        val listed = childrenItems.map { it.view }.toSet()
        (0 until group.childCount).map { group.getChildAt(it) }
            .filter { GlobalViewRefTable.getRef(it) != GlobalViewRefTable.NO_REF && it !in listed }
            .forEach { group.removeView(it) }
        childrenItems.forEach { onChildViewsChangedIterate(it, group) }
        onChildViewsChangedEnd()
    }

    /** Called before a changed child list is applied. */
    fun onChildViewsChangedStart() {}

    fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        if (item.view.parent !== group) {
            (item.view.parent as? ViewGroup)?.removeView(item.view)
            group.addView(item.view)
        } else {
            group.bringChildToFront(item.view)
        }
        item.applyPropertiesToView()
    }

    /** Called once every child of a changed list has been placed. */
    fun onChildViewsChangedEnd() {}

    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        val group = this as ViewGroup
        (childItem.view.parent as? ViewGroup)?.removeView(childItem.view)
        val position = childItem.properties.position
        if (position in 0..group.childCount) group.addView(childItem.view, position) else group.addView(childItem.view)
        childItem.applyPropertiesToView()
    }

    override fun onChildViewRemove(childItem: ExtensionViewItem) {
        (this as ViewGroup).removeView(childItem.view)
    }

    override fun onChildViewUpdate(childItem: ExtensionViewItem) {
        childItem.applyPropertiesToView()
    }

    /**
     * A child taken by another group leaves this one.
     */
    override fun onChildViewTake(childItem: ExtensionViewItem) {
        val group = this as ViewGroup
        if (childItem.view.parent === group) group.removeView(childItem.view)
    }
}

/**
 * The child view behind a reference id that the view model sent, kept in the group's table while
 * the group lists it.
 */
fun _MVVMViewGroup<*, *>.getChildViewFromRefOrThrow(ref: Long): View {
    val context = mvvmContext
    context.childrenRefTable[ref]?.let { return it }
    val view = GlobalViewRefTable.getOrThrow(ref)
    context.childrenRefTable[view] = ref
    return view
}
