package com.tencent.wemeet.sdk.module

/** A module named in the module metadata, with the version the app was built with. */
data class ModuleInfo(val name: String, val version: String)
