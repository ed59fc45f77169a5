/*
 * Pairs a child View of an _MVVMViewGroup with its ExtensionViewProperties, both built from a
 * Variant map. The map's "view" integer is a reference that the parent resolves to one of its
 * child views. Factory plugs this construction into the group; the list overload converts each
 * element in order.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.ViewUtils

class ExtensionViewItem(
    val view: View,
    val properties: ExtensionViewProperties
) {
    object Factory : _MVVMViewGroup.ViewItemFactory<ExtensionViewItem> {
        override fun createViewItem(
            parent: _MVVMViewGroup<*, ExtensionViewItem>,
            item: Variant.Map
        ): ExtensionViewItem {
            return ExtensionViewItem.from(parent, item)
        }
    }

    override fun toString(): String {
        return "ExtensionViewItem(view=$view, properties=$properties)"
    }

    /**
     * Only the visible property is pushed to the view here.
     */
    fun applyPropertiesToView() {
        ViewUtils.setVisible(this.view, properties.visible)
    }

    companion object {
        fun from(
            parent: _MVVMViewGroup<*, ExtensionViewItem>,
            list: Variant.List
        ): List<ExtensionViewItem> {
            // Presized to the list; every element must be a map, since asMap is applied to each.
            val items = ArrayList<ExtensionViewItem>(list.size)
            list.forEach {
                val subItem = it.asMap()
                items.add(from(parent, subItem))
            }
            return items
        }

        fun from(
            parent: _MVVMViewGroup<*, ExtensionViewItem>,
            properties: Variant.Map
        ): ExtensionViewItem {
            // "view" holds an integer reference, not a view; the parent turns it into the actual
            // child.
            val view =
                parent.getChildViewFromRefOrThrow(properties.getInteger("view"))
            return ExtensionViewItem(
                view,
                ExtensionViewProperties(properties)
            )
        }
    }
}
