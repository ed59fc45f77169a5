/*
 * Function object that maps a ViewNode to its view property.
 */
package com.tencent.wemeet.nxui.render

import android.view.View

internal object ViewNodeToView: (ViewNode)->View {
    override fun invoke(node: ViewNode) = node.view
}
