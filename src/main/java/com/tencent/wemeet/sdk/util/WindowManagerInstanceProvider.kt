/*
 * Calls the static getInstance on the class FloatWindowUtil supplies. Returns null when that class
 * is null.
 */
package com.tencent.wemeet.sdk.util

class WindowManagerInstanceProvider : () -> Any? {
    companion object {
        val instance = WindowManagerInstanceProvider()
    }

    override fun invoke(): Any? {
        return FloatWindowUtil.getWindowManagerClassOf(FloatWindowUtil.instance)
            ?.getMethod("getInstance")?.invoke(null)
    }
}
