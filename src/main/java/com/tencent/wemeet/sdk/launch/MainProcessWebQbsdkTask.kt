/*
 * A launch task that calls QbSdk.initTbsSettings with a fresh map whose only entry sets
 * use_private_classloader to true.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class MainProcessWebQbsdkTask : LaunchTask {
    constructor() : super("MainProcessWebQbsdkTask")
    constructor(name: String) : super(name)

    override fun run() {
        HashMap<String, Any>().apply {
            put("use_private_classloader", true)
            QbSdk.initTbsSettings(this)
        }
    }
}
