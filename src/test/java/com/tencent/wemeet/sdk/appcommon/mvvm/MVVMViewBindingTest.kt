/*
 * Exercises a TitleView bound to view model type 7 inside BoundActivity, in both directions. Props
 * set through NativeCore update the text, a click sends action 2 with the current text, and the
 * core's call 3 is answered by the view's startsWith.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.nativecore.NativeCore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MVVMViewBindingTest {

    @Before
    fun setUp() {
        initTestApp()
    }

    @Test
    fun viewShowsGivenPropAndSendsClickAction() {
        NativeCore.setProp("app", 7, 1, "Weekly sync")
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Weekly sync", activity.titleView.text.toString())
        assertEquals("attached", NativeCore.state("app", 7))

        // Once the view is attached, a later prop change reaches it with no looper idle.
        NativeCore.setProp("app", 7, 1, "Standup")
        assertEquals("Standup", activity.titleView.text.toString())

        // The click listener reads the text at click time, so the action's params are the second
        // title.
        activity.titleView.performClick()
        val action = NativeCore.actions().last()
        assertEquals(2, action.id)
        assertEquals("Standup", action.params)
    }

    @Test
    fun viewModelCallGetsTheViewsAnswer() {
        NativeCore.setProp("app", 7, 1, "Design review")
        Robolectric.buildActivity(BoundActivity::class.java).setup()
        // Call 3 returns the view's Boolean: "Design review" starts with "Design" but not with
        // "Weekly".
        assertEquals(true, NativeCore.call("app", 7, 3, mapOf("prefix" to "Design")))
        assertEquals(false, NativeCore.call("app", 7, 3, mapOf("prefix" to "Weekly")))
    }
}
