/*
 * Looks up the declared mParams field on the class FloatWindowUtil supplies and makes it
 * accessible. Yields null when no class is returned.
 */
package com.tencent.wemeet.sdk.util

import java.lang.reflect.Field

class ParamsFieldProvider : () -> Field? {
    companion object {
        val instance = ParamsFieldProvider()
    }

    override fun invoke(): Field? =
        FloatWindowUtil.getWindowManagerClassOf(FloatWindowUtil.instance)?.let {
            it.getDeclaredField("mParams").apply {
                isAccessible = true
            }
        }
}
