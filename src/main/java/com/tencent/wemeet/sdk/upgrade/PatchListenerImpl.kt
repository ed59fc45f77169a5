/*
 * Patch listener built for each patch run from its silent flag, process flag, version and md5.
 */
package com.tencent.wemeet.sdk.upgrade

import com.tencent.wemeet.sdk.upgrade.delta.IPatchListener

class PatchListenerImpl(
    private val silent: Boolean,
    private val childProcess: Boolean,
    private val version: String,
    private val md5: String
) : IPatchListener {}
