/*
 * Starts a coroutine on the IO dispatcher that passes the current process id and the CPU returned
 * by LinuxCpuInfo.getMajorCpu to CrashGuard.bindCore.
 */
package com.tencent.wemeet.sdk.launch

import android.os.Process
import com.tencent.wemeet.module.linux.LinuxCpuInfo
import com.tencent.wemeet.sdk.appcommon.tools.CrashGuard
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun LaunchManager.bindMainThreadWithMajorCpuTask() {
    MainCoroutineScope.launch(Dispatchers.IO) {
        CrashGuard.bindCore(Process.myPid(), LinuxCpuInfo.getMajorCpu())
    }
}
