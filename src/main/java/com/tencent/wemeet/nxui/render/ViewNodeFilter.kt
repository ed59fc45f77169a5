/*
 * Function object that returns true only for ViewNode instances and false for anything else,
 * including null.
 */
package com.tencent.wemeet.nxui.render

object ViewNodeFilter: (Any?)->Boolean {
    override fun invoke(node: Any?): Boolean = node is ViewNode
}
