package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.tencent.wemeet.sdk.launch.ThemeComponentInfo
import com.tencent.wemeet.sdk.launch.ThemeComponentItemInfo
import com.tencent.wemeet.sdk.launch.ThemeConfigInfo
import com.tencent.wemeet.sdk.launch.ThemeConfigItemInfo
import com.tencent.wemeet.sdk.launch.UIKitInfo
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.theme.ThemeManager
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
    private val loaded = ArrayList<String>()

    // A theme whose primary and secondary medium buttons differ in text colour.
    @Before
    fun initTheme() {
        val components = hashMapOf(
            "button-primary-medium" to listOf(
                ThemeComponentItemInfo("font-color", "#0000FF"),
                ThemeComponentItemInfo("loading-icon", "img/loading.png")
            ),
            "button-secondary-medium" to listOf(ThemeComponentItemInfo("font-color", "#00FF00")),
            "icon_mute" to listOf(ThemeComponentItemInfo("font-color", "#FF0000"))
        )
        val info = UIKitInfo(
            ThemeConfigInfo("default", hashMapOf("default" to ThemeConfigItemInfo("default", "default", "default"))),
            HashMap(), ThemeComponentInfo(components)
        )
        ThemeManager.init(context, object : ThemeManager.ImageLoader {
            override fun load(context: Context, view: android.widget.ImageView, path: String) {
                loaded.add(path)
            }
        }, info.toVariant())
    }

    @Test
    fun pushButtonShowsItsLoadingStateThenNormal() {
        val button = WMPushButton(context)
        button.text = "Join"
        button.viewState = WMViewState.STATE_LOADING
        val text = button.findViewById<TextView>(R.id.tvPushButton)
        val loading = button.findViewById<View>(R.id.ivLoading)

        assertEquals("Join", text.text.toString())
        assertEquals(WMViewState.STATE_LOADING, button.viewState)
        assertEquals(View.INVISIBLE, text.visibility)
        assertEquals(View.VISIBLE, loading.visibility)
        assertFalse(button.isEnabled)
        assertEquals(Color.BLUE, text.currentTextColor)
        assertTrue(loaded.contains("img/loading.png"))

        button.viewState = WMViewState.STATE_NORMAL
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(button.isEnabled)
    }

    @Test
    fun changingTheTypeRestylesTheButton() {
        val button = WMPushButton(context)
        val text = button.findViewById<TextView>(R.id.tvPushButton)
        assertEquals(Color.BLUE, text.currentTextColor)

        button.type = ButtonType.SECONDARY
        assertEquals(Color.GREEN, text.currentTextColor)
    }

    @Test
    fun toolbarButtonHidesWithoutAnIconKeyAndRejectsLoading() {
        val button = WMToolbarImageButton(context)
        assertEquals(View.INVISIBLE, button.visibility)

        button.imageResId = "icon_mute"
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(Color.RED, button.findViewById<TextView>(R.id.tvText).currentTextColor)

        button.viewState = WMViewState.STATE_DISABLED
        assertFalse(button.isEnabled)
        try {
            button.viewState = WMViewState.STATE_LOADING
            throw AssertionError("loading accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
