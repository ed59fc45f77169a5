/*
 * Tests the caption hot-words page built directly from its class. Setup registers the caption
 * runtime, attaches the application, initializes BaseSDKContext, applies the launch theme and
 * marks app common loaded. It also turns on display-bound activity contexts for every test, and
 * teardown undoes both the flag and the property. Tests push the word list and the blinking word
 * into NativeCore, then read rows, type into the input, tap words and buttons, and check the last
 * actions NativeCore recorded.
 */
package com.tencent.wemeet.module.caption.view

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.module.caption.activity.CaptionHotWordsActivity
import com.tencent.wemeet.module.caption.modules.CaptionModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.launch.initLaunchTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Caption's hot-words page, opened by class name as the core's link does. */
@RunWith(RobolectricTestRunner::class)
class CaptionHotWordsViewTest {
    /**
     * Type under which this page's props are set and its input changes are recorded; the second
     * test filters actions by it.
     */
    private val type = 194749480

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(CaptionModuleRuntime, "caption")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        initLaunchTheme()
        AppCommonStates.appCommonLoaded = true
        // Set in setup rather than for each build, so every activity in these tests gets a
        // display-bound context; tearDown clears it.
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Laying the list out at 720 by 1280 binds the rows that fit, so both words appear as
     * children.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * A down at time 0 and an up at time 10, both at (1, 1) inside the row, make a short tap with
     * no movement, far below the long-press delay.
     */
    private fun tap(row: View) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun wordsComeFromTheCoreAndATappedWordIsDeletedThroughItsPopup() {
        val activity = Robolectric.buildActivity(CaptionHotWordsActivity::class.java).setup().get()
        // Prop 830265 carries the words in display order.
        NativeCore.setProp("caption", type, 830265, listOf("alpha", "beta"))
        val rows = rows(activity.findViewById(R.id.recyclerView))
        assertEquals(listOf("alpha", "beta"), rows.map { it.findViewById<TextView>(R.id.labelText).text.toString() })

        // Tapping the second row opens a popup for "beta"; latestPopupWindow is the one the
        // application showed most recently.
        tap(rows[1])
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Clicking the popup's content view records delete action 591875, whose text array holds
        // only the tapped word, "beta".
        popup.contentView.performClick()
        val action = NativeCore.actions().last()
        assertEquals(591875, action.id)
        assertEquals(listOf("beta"), (action.params as Map<*, *>)["CaptionTranscriptionSettingsHotwordViewDeleteButtonClickedFields_kPtrTextArray"])
    }

    @Test
    fun aTypedWordGoesToTheViewModelThatAddsItOnTheAddButton() {
        val activity = Robolectric.buildActivity(CaptionHotWordsActivity::class.java).setup().get()
        // setText fires the input's text watcher, which records an action under this page's type
        // with the typed string as its params.
        activity.findViewById<EditText>(R.id.inputEditText).setText("gamma")
        // Filtering by type skips any actions of other types recorded after it.
        val typed = NativeCore.actions().last { it.type == type }
        assertEquals(InputTextWatcher.INPUT_CHANGED, typed.id)
        assertEquals("gamma", typed.params)
        // The add button's click records 411639; the word itself was sent earlier through the
        // input change.
        activity.findViewById<View>(R.id.addButton).performClick()
        assertEquals(411639, NativeCore.actions().last().id)
    }

    @Test
    fun clearButtonShowsOnlyWhileTheInputHoldsText() {
        val activity = Robolectric.buildActivity(CaptionHotWordsActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.inputEditText)
        val clear = activity.findViewById<View>(R.id.clearButton)
        // Text in the input makes the clear button visible.
        input.setText("gamma")
        assertEquals(View.VISIBLE, clear.visibility)
        // Clearing empties the input, and the empty text hides the button again.
        clear.performClick()
        assertEquals("", input.text.toString())
        assertEquals(View.GONE, clear.visibility)
    }

    @Test
    fun onlyTheRepeatedWordBlinksAndAnUnknownOneChangesNothing() {
        val activity = Robolectric.buildActivity(CaptionHotWordsActivity::class.java).setup().get()
        NativeCore.setProp("caption", type, 830265, listOf("alpha", "beta"))
        // Items are read from the adapter's data rather than the views, so no layout is needed.
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseBindableAdapter<*>
        // Prop 1066714 names the word to blink: "beta" sets isBlinking on the second item only,
        // which gives false, true.
        NativeCore.setProp("caption", type, 1066714, "beta")
        assertEquals(listOf(false, true), adapter.data.map { (it as CaptionHotWordsView.HotWordItem).isBlinking })
        // toList copies the list, so the comparison below sees the items as they were before.
        val before = adapter.data.toList()
        NativeCore.setProp("caption", type, 1066714, "delta")
        // == compares the lists element by element, so "delta", a word not in the list, must leave
        // every item equal to what it was before.
        assertTrue(before == adapter.data)
    }
}
