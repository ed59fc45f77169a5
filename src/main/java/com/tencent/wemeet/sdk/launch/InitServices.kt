/*
 * Runs runInitServices inside a LaunchTracer section and a StartupTimeStatisticUtil scene trace
 * that share one name, then marks the LaunchManager as initialized.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.app.trace.LaunchTracer
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil

/**
 * 加载服务
 *
 */
internal fun LaunchManager.initServices() {
    LaunchTracer.beginSection("after_launcher_page_focus_changed", null)
    StartupTimeStatisticUtil.beginSceneTrace("after_launcher_page_focus_changed")
    runInitServices()
    StartupTimeStatisticUtil.endSceneTrace("after_launcher_page_focus_changed")
    LaunchTracer.endSection("after_launcher_page_focus_changed")
    // This is reached only if runInitServices returns without throwing.
    setInitialized(true)
}
