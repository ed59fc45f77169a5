package com.tencent.wemeet.module.member.view.itemview

/**
 * Declares two callbacks an implementer runs when an item is shown or hidden.
 */
interface ItemStateListener {
    fun onItemShown()
    fun onItemHidden()
}
