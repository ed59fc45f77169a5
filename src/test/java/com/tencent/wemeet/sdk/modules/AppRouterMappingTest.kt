package com.tencent.wemeet.sdk.modules

import android.content.ComponentName
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's route table only opens screens that the manifest declares, so a started link finds its page. */
@RunWith(RobolectricTestRunner::class)
class AppRouterMappingTest {
    @Test
    fun everyRoutedScreenIsDeclared() {
        val app = RuntimeEnvironment.getApplication()
        AppRouterMapping.SCHEME_MAP.values.filterIsInstance<RouterActivityTarget>().forEach {
            // Throws NameNotFoundException for a screen the manifest doesn't declare.
            app.packageManager.getActivityInfo(ComponentName(app, it.activity), 0)
        }
    }
}
