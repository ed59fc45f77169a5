/*
 * Checks that MemberSubSearchView defers its search: text typed into its input reaches the list's
 * SearchStateHelper only once that helper is attached. A stub helper records each keyword passed
 * to doSearchUsers in searched. The test compares that record before and after onAttached is
 * called.
 */
package com.tencent.wemeet.module.member.view

import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.meeting.inmeeting.SearchStateHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The member list's sub-search: what is typed goes to the list's search, once the list can run it. */
@RunWith(RobolectricTestRunner::class)
class MemberSubSearchViewTest {

    /**
     * Each keyword the helper was asked to search, in call order; a null keyword is recorded as
     * passed.
     */
    private val searched = ArrayList<String?>()

    // The member list's search helper: it runs the search it is asked for.
    private val helper = object : SearchStateHelper() {
        override fun hasSearchResult() = false
        override fun getSearchWord() = ""
        override fun doSearchUsers(keyword: String?) {
            searched += keyword
        }
        override fun onStateChanged(state: Int) {}
    }

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(MemberModuleRuntime, "member")
    }

    @Test
    fun typedKeyRunsTheListSearchOnceItCan() {
        val activity = Robolectric.buildActivity(BoundActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val sub = MemberSubSearchView(activity)
        parent.addView(sub)
        // The helper is given to the view before the text changes, so the view holds the keyword
        // until the helper can run it.
        sub.searchStateHelper = helper
        sub.setArguments(true, false, true, "")
        ShadowLooper.idleMainLooper()

        sub.findViewById<EditText>(R.id.subSearchInput).setText("An")
        // Nothing has reached the helper yet, although the input already holds "An".
        assertEquals(emptyList<String?>(), searched)
        helper.onAttached()
        // Attaching the helper runs the pending keyword exactly once, with the text as typed.
        assertEquals(listOf<String?>("An"), searched)
    }
}
