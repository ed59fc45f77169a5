package com.tencent.wemeet.sdk.base

import android.content.Context
import android.content.MutableContextWrapper
import android.view.LayoutInflater

/**
 * A context wrapper whose base can be swapped; views inflated through it keep this wrapper as
 * their context, so they follow the swap.
 */
class MutableContext(base: Context) : MutableContextWrapper(base) {
    private val inflater: LayoutInflater by lazy(MutableContextInflater(this))

    override fun getSystemService(name: String): Any? {
        if (name == Context.LAYOUT_INFLATER_SERVICE) {
            return inflater
        }
        return super.getSystemService(name)
    }
}
