/*
 * Builds the together-mode toolbar button through the view mapping inside a bound activity, then
 * drives it through the native core stub. A UI-data prop sets its title, and a click must be
 * recorded as the button's click event. The mapping's result is cast to TogetherModeIconView, so
 * the cast throws if the mapping returns any other view. The looper is advanced past the
 * repeat-tap window before the click.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.togethermode

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.modules.AppViewMapping
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The toolbar's together-mode button, made from the app's view mapping ("extension:toolbar.togethermode"). */
@RunWith(RobolectricTestRunner::class)
class TogetherModeIconViewTest {
    @Before
    fun setUp() = initTestApp()

    @Test
    fun theButtonShowsItsTitleAndATapGoesToTheCore() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // Variant.ofMap() with no entries gives the layout empty parameters.
        val icon = AppViewMapping.getTargetLayout(LayoutIdImpl("extension:toolbar.togethermode"), Variant.ofMap())
            .createView(activity, parent) as TogetherModeIconView
        // A fixed 100 by 100 size gives the button a real area to be clicked in.
        parent.addView(icon, ViewGroup.LayoutParams(100, 100))
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The title is asserted right after setProp with no looper idle, so the view must apply
        // this prop synchronously.
        NativeCore.setProp("app", TogetherModeIconView.TYPE, TogetherModeIconView.PROP_UI_DATA,
            mapOf("title" to "Together", "new_visible" to false, "red_dot_path" to ""))
        assertEquals("Together", icon.findViewById<TextView>(R.id.nameTV).text.toString())

        icon.performClick()
        // NativeCore.actions() keeps the sent actions in order, so last() is the one the click
        // produced.
        assertEquals(TogetherModeIconView.EVENT_CLICK, NativeCore.actions().last().id)
    }
}
