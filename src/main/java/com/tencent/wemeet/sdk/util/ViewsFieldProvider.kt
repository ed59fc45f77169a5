/*
 * Looks up the declared mViews field on the class FloatWindowUtil supplies and makes it
 * accessible. Yields null when no class is returned.
 */
package com.tencent.wemeet.sdk.util

import java.lang.reflect.Field

class ViewsFieldProvider : () -> Field? {
    companion object {
        val instance = ViewsFieldProvider()
    }

    override fun invoke(): Field? =
        FloatWindowUtil.getWindowManagerClassOf(FloatWindowUtil.instance)?.let {
            it.getDeclaredField("mViews").apply {
                isAccessible = true
            }
        }
}
