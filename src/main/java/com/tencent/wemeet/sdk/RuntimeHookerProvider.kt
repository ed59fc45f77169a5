/*
 * Exposes RuntimeHooker construction as a function value, so every invocation returns a new
 * instance.
 */
package com.tencent.wemeet.sdk

/**
 * 创建 RuntimeHooker
 */
object RuntimeHookerProvider : () -> RuntimeHooker {

    override fun invoke(): RuntimeHooker {
        return createHooker()
    }

    fun createHooker(): RuntimeHooker {
        return RuntimeHooker()
    }

}
