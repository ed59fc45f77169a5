/*
 * Checks the manifest against the pages the code can start. The first test runs ModuleBaseTask and
 * gathers the activity of every RouterActivityTarget in four route tables' scheme maps. It adds
 * the help center page and BaseModuleConfig.inMeetingActivityClass, then looks each one up in the
 * package manager. The second test reads the process GestureBrowserActivity runs in and requires
 * every declared activity that subclasses CommonBrowserActivity to name that same process.
 */
package com.tencent.wemeet.module.base

import android.content.ComponentName
import android.content.pm.PackageManager
import com.tencent.wemeet.components.webcore.activity.CommonBrowserActivity
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.module.account.activity.HelpCenterActivity
import com.tencent.wemeet.module.account.modules.AccountRouterMapping
import com.tencent.wemeet.module.member.modules.MemberRouterMapping
import com.tencent.wemeet.module.record.modules.RecordRouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.launch.application.ModuleBaseTask
import com.tencent.wemeet.sdk.modules.AppRouterMapping
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The pages that route tables, the profile page and the join screen start are declared in the
 * manifest; pages built on the browser activities are declared in the process their parent runs in.
 */
@RunWith(RobolectricTestRunner::class)
class RoutedActivitiesDeclaredTest {

    @Test
    fun everyRoutedPageIsDeclared() {
        ModuleBaseTask().run()
        val app = RuntimeEnvironment.getApplication()
        // filterIsInstance drops scheme map values that are not activity targets, and the two
        // extra pages are appended afterwards, so a page listed twice is simply looked up twice.
        val pages = listOf(AppRouterMapping, AccountRouterMapping, MemberRouterMapping, RecordRouterMapping)
            .flatMap { it.SCHEME_MAP.values }.filterIsInstance<RouterActivityTarget>().map { it.activity } +
            HelpCenterActivity::class.java + BaseModuleConfig.inMeetingActivityClass
        // getActivityInfo throws for a page the manifest doesn't declare.
        pages.forEach { app.packageManager.getActivityInfo(ComponentName(app, it), 0) }
    }

    @Test
    fun everyBrowserPageRunsWhereItsParentRuns() {
        val app = RuntimeEnvironment.getApplication()
        val web = app.packageManager.getActivityInfo(ComponentName(app, GestureBrowserActivity::class.java), 0).processName
        // Class.forName in the filter loads every declared activity name, so a manifest entry
        // without a matching class fails the test with ClassNotFoundException.
        val pages = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .filter { CommonBrowserActivity::class.java.isAssignableFrom(Class.forName(it.name)) }
        // With none or only one page matched, the loop below would check little or nothing, so the
        // test requires more than one.
        assertTrue(pages.size > 1)
        // The activity name is the assertion's message, so a failure names the page that runs in
        // the wrong process.
        pages.forEach { assertEquals(it.name, web, it.processName) }
    }
}
