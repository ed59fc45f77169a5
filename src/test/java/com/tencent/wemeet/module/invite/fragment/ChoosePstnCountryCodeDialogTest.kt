/*
 * Drives the PSTN country-code bottom sheet inside a Robolectric host activity and checks how its
 * view reacts to country-list updates pushed through NativeCore.setProp. setUp attaches the
 * application context, marks the common layer loaded and runs initTestApp before any activity is
 * built. tearDown resets the property and flag so later tests start clean. open builds the host,
 * shows the sheet, drains the main looper so the fragment commit runs, then looks the sheet up by
 * its tag and returns its country-code view. The single test feeds updates with error types 3, 1
 * and 0 in turn and reads loading and error visibility after each.
 */
package com.tencent.wemeet.module.invite.fragment

import android.view.View
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragmentTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChoosePstnCountryCodeDialogTest {
    /**
     * Passed as the type argument of every setProp call in this class, always with the same id, so
     * each update targets the same property.
     */
    private val type = 343

    @Before
    fun setUp() {
        // A JVM-wide system property set before any activity is built; tearDown clears it so it
        // does not carry into other test classes in the same run.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // AppCommonStates is reached without an instance, so this flag is shared state; tearDown
        // sets it back to false.
        AppCommonStates.appCommonLoaded = true
        initTestApp()
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * Assigned only by open, so open must run before the test uses host to dismiss the sheet.
     */
    private lateinit var host: BottomSheetFragmentTest.HostActivity

    private fun open(): ChoosePSTNCountryCodeView {
        host = Robolectric.buildActivity(BottomSheetFragmentTest.HostActivity::class.java).setup().get()
        // show reports whether it added the sheet; idling the looper afterwards lets the pending
        // fragment transaction commit before the lookup by tag.
        assertTrue(ChoosePstnCountryCodeDialog.show(host, null))
        ShadowLooper.idleMainLooper()
        // The tag must match the one dismiss uses below; the cast fails the test if no fragment,
        // or another type, sits under it.
        val sheet = host.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code") as ChoosePstnCountryCodeDialog
        return sheet.requireView().findViewById(R.id.choosePstnCountryCodeView)
    }

    /**
     * Builds the update map with an empty country list, the given messages as the error list, and
     * the error type; countries(1, "No network") gives a one-item error list and type 1.
     */
    private fun countries(errorType: Int, vararg messages: String) = mapOf(
        "ChoosePstnCountryCodeRefreshCountryCodeListFields_kPtrCountryCodeInfoCountryCodeList" to emptyList<Any>(),
        "ChoosePstnCountryCodeRefreshCountryCodeListFields_kStringCountryCodeInfoErrorMsgList" to messages.toList(),
        "ChoosePstnCountryCodeRefreshCountryCodeListFields_kIntegerCountryCodeInfoErrorType" to errorType
    )

    @Test
    fun theCountrySheetShowsLoadingThenTheErrorTheCoreSends() {
        val view = open()
        val loading = view.findViewById<View>(R.id.llChooseCountryLoading)
        val error = view.findViewById<android.widget.TextView>(R.id.tvChooseCountryResultError)

        // Error type 3 with one message: the loading row becomes visible and its label carries
        // that message.
        NativeCore.setProp("app", type, 505394, countries(3, "Loading"))
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals("Loading", view.findViewById<android.widget.TextView>(R.id.tvChooseCountryLoading).text.toString())

        // Error type 1 replaces loading: the loading row is gone and the error text shows the
        // message.
        NativeCore.setProp("app", type, 505394, countries(1, "No network"))
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("No network", error.text.toString())

        // Error type 0 with no messages hides the error text again.
        NativeCore.setProp("app", type, 505394, countries(0))
        assertEquals(View.GONE, error.visibility)

        // The host takes the sheet down by its tag.
        ChoosePstnCountryCodeDialog.dismiss(host)
        // Idled so the removal transaction runs before the tag lookup, which must then return
        // null.
        ShadowLooper.idleMainLooper()
        assertNull(host.supportFragmentManager.findFragmentByTag("dialog_pstn_choose_country_code"))
    }
}
