/*
 * Listener contract for changes to the background setting and for a reset.
 */
package com.tencent.wemeet.module.mediaprocess.activity

interface VbgPicSettingCallback {
    fun onChanged(enableUploadImageBg: Boolean, enableUploadVideoBg: Boolean)
    fun onReset()
}
