/*
 * Robolectric tests of the push button and the toolbar image button against the launch theme. The
 * push button is checked in its loading and normal view states and restyled on a type change. The
 * toolbar button is checked for hiding until it has an icon key, for its themed round background
 * and for refusing the loading state. The theme is built before each test so that ColorResolver
 * lookups by key give the colours the widgets are expected to use.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.theme.ColorResolver
import com.tencent.wemeet.uikit.widget.WMViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UikitButtonsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // The theme as the app's start builds it from the assets.
    @Before
    fun initTheme() {
        initLaunchTheme()
    }

    @Test
    fun pushButtonShowsItsLoadingStateThenNormal() {
        val button = WMPushButton(context)
        button.text = "Join"
        // The text is set before the loading state; the checks below show it is kept while the
        // label is hidden.
        button.viewState = WMViewState.STATE_LOADING
        val text = button.findViewById<TextView>(R.id.tvPushButton)
        val loading = button.findViewById<View>(R.id.ivLoading)

        assertEquals("Join", text.text.toString())
        assertEquals(WMViewState.STATE_LOADING, button.viewState)
        // While loading, the label is INVISIBLE, so it keeps its space; the loading image shows
        // and the button is disabled.
        assertEquals(View.INVISIBLE, text.visibility)
        assertEquals(View.VISIBLE, loading.visibility)
        assertFalse(button.isEnabled)
        assertEquals(ColorResolver.getColor("color-text-white"), text.currentTextColor)
        // The theme's loading icon.
        TencentMeetingManagerTest.settle { (loading as ImageView).drawable != null }

        // Back in STATE_NORMAL the label shows again and the button is enabled.
        button.viewState = WMViewState.STATE_NORMAL
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(button.isEnabled)
    }

    @Test
    fun changingTheTypeRestylesTheButton() {
        val button = WMPushButton(context)
        val text = button.findViewById<TextView>(R.id.tvPushButton)
        assertEquals(ColorResolver.getColor("color-text-white"), text.currentTextColor)

        // The default type gives white text; SECONDARY must switch the label to the color-text-1
        // key.
        button.type = ButtonType.SECONDARY
        assertEquals(ColorResolver.getColor("color-text-1"), text.currentTextColor)
    }

    @Test
    fun toolbarButtonHidesWithoutAnIconKeyAndRejectsLoading() {
        val button = WMToolbarImageButton(context)
        // With no icon key set, the toolbar button starts INVISIBLE; setting imageResId makes it
        // VISIBLE.
        assertEquals(View.INVISIBLE, button.visibility)

        button.imageResId = "icon_mute"
        assertEquals(View.VISIBLE, button.visibility)
        // The round background behind the icons, from the theme.
        assertEquals(ColorResolver.getColor("color-bg-gray"), (button.background as GradientDrawable).color!!.defaultColor)

        button.viewState = WMViewState.STATE_DISABLED
        assertFalse(button.isEnabled)
        // The AssertionError fails the test if loading is accepted; it is not an
        // IllegalArgumentException, so the catch below does not swallow it.
        try {
            button.viewState = WMViewState.STATE_LOADING
            throw AssertionError("loading accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
