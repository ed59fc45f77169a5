/*
 * Checks that WebAlertHandler.onBuild returns null when the resumed activity is a plain Activity
 * rather than one of the SDK's screens.
 */
package com.tencent.wemeet.components.webcore.alert

import android.app.Activity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebAlertHandlerTest {
    /**
     * Ignores every action; onBuild only needs some listener to be passed.
     */
    private val listener = object : StatefulViewModel.UIActionListener {
        override fun onAction(action: Int, params: Variant) {}
    }

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
    }

    @Test
    fun buildsNoAlertWhenTheScreenInFrontIsNotOneOfTheSdksScreens() {
        // Launching a bare Activity makes it the screen in front when onBuild runs.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(WebAlertHandler().onBuild(Variant.ofMap(), listener))
    }
}
