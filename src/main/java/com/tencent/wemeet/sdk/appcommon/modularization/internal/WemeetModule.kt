/*
 * Runtime-retained annotation naming a class's module; getModuleName reads it reflectively and
 * falls back to "app" when absent.
 */
package com.tencent.wemeet.sdk.appcommon.modularization.internal

@Retention(AnnotationRetention.RUNTIME)
annotation class WemeetModule(val name: String) {
    companion object {
        // 获取模块名
        internal fun getModuleName(clazz: Class<*>): String {
            return clazz.getAnnotation(WemeetModule::class.java)?.name ?: "app"
        }
    }
}
