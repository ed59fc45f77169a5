/*
 * A launch task that fills EGLUtil's static device fields from DeviceUtil2; in LaunchManager's
 * graph it has no declared before or after ordering.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import com.tencent.xcast.EGLUtil

class PrivacyDataInitTask : LaunchTask {
    constructor() : super("PrivacyDataInit")

    override fun run() {
        // 为Native的XCast模块提供 sDeviceManufacturer和sDeviceModel这两个信息
        EGLUtil.sDeviceModel = DeviceUtil2.getDeviceModel()
        EGLUtil.sDeviceManufacturer = DeviceUtil2.getManufacture()
    }
}
