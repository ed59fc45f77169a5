/*
 * Tests a HandsupIconView inflated into a Robolectric activity against the member module
 * registered in NativeCore. Props set on the core for one view model type drive the icon's label
 * and drawable, and taps are read back as the actions the core recorded. Each test gets a fresh
 * icon from toolbarIcon. One test sets props after inflation and the other before it, covering
 * both orders in which the binding can receive them. The two tests share the module name and the
 * type field.
 */
package com.tencent.wemeet.module.handsup.view

import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import android.widget.FrameLayout
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HandsupIconViewTest {
    /**
     * The view model type that keys every prop set and every action read in this class.
     */
    private val type = 74933569

    @Before
    fun setUp() {
        initTestApp()
        // Registers the runtime under the name "member", the same module name that every setProp
        // call and actions filter below uses.
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    /**
     * Builds an activity, gives it a FrameLayout as content, inflates the toolbar icon into that
     * parent and attaches it, so the icon is in the view tree when returned.
     */
    private fun toolbarIcon(): HandsupIconView {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val icon = activity.layoutInflater.inflate(R.layout.tmsdk_toolbar_handsup_view, parent, false) as HandsupIconView
        parent.addView(icon)
        // Drains queued main-looper work, so whatever the icon posts while attaching has run
        // before a test reads it.
        ShadowLooper.idleMainLooper()
        return icon
    }

    /** Props are given once the icon is inflated: its binding is made in onFinishInflate. */
    @Test
    fun raisedHandShowsLowerIconAndTapsWithinASecondCountOnce() {
        val icon = toolbarIcon()
        // With this prop at 1 the icon is expected to show the hands-down drawable together with
        // the text set next.
        NativeCore.setProp("member", type, 267091525, 1)
        NativeCore.setProp("member", type, 592468820, "Lower hand")
        val binding = com.tencent.wemeet.module.member.databinding.HandsupBinding.bind(icon)

        assertEquals("Lower hand", binding.handsupText.text.toString())
        assertEquals(R.drawable.tmsdk_handsdown_toolbar_icon, shadowOf(binding.handsupIcon.drawable).createdFromResId)

        // Moves the fake clock two seconds forward so the first tap is past the throttle. The
        // second tap comes at the same instant and falls inside it, which is why exactly one
        // action id is expected.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        icon.performClick()
        icon.performClick()
        // Keeps only this module's actions for this type and reduces them to their ids, so a
        // single tap yields a one-element list.
        assertEquals(listOf(567268938), NativeCore.actions().filter { it.module == "member" && it.type == type }.map { it.id })

        // Setting the same prop back to 0 switches to the hands-up drawable without a new
        // inflation, so the binding keeps receiving updates after its first one.
        NativeCore.setProp("member", type, 267091525, 0)
        assertEquals(R.drawable.tmsdk_handsup_toolbar_icon, shadowOf(binding.handsupIcon.drawable).createdFromResId)
    }

    /** The core already holds the props when the icon is created: they reach it once it is in the tree. */
    @Test
    fun propsHeldBeforeInflationArriveWhenTheIconAttaches() {
        // The prop is set before the icon exists, so the text must reach the icon from the value
        // the core already holds.
        NativeCore.setProp("member", type, 592468820, "Raise hand")
        val icon = toolbarIcon()
        val binding = com.tencent.wemeet.module.member.databinding.HandsupBinding.bind(icon)
        assertEquals("Raise hand", binding.handsupText.text.toString())
        // The core reports the view model's state as a string, and after toolbarIcon has attached
        // the icon that state reads "attached".
        assertEquals("attached", NativeCore.state("member", type))
    }
}
