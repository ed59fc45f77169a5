package com.tencent.wemeet.sdk.module

/** Finds the package file of a listed module on the device, or null when it is not there. */
interface ModuleProvider {
    fun locate(context: android.content.Context, module: ModuleInfo): String?
}
