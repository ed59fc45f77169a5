/*
 * A singleton that can be called as a function and builds a new GlideImageEngine on every call,
 * whether through invoke or createEngine.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

internal object GlideEngineFactory: () -> GlideImageEngine {

    override fun invoke(): GlideImageEngine {
        return createEngine()
    }

    fun createEngine(): GlideImageEngine {
        return GlideImageEngine()
    }
}
