/*
 * Robolectric tests of CompanyContactsActivity. NativeCore.setProp on the company_contacts module
 * plays the core's side, and NativeCore.actions shows what the pages send back. open builds the
 * activity through the stored controller so that tearDown can pause, stop and destroy it.
 * showDepartments then feeds the top ArchFragment a load state, one header section and one folder
 * item. The tests check the department list and its stack of ArchFragment pages, the three
 * load-state views and Retry, and the search page opened from the search bar, and they draw with
 * native graphics where pixels are checked.
 */
package com.tencent.wemeet.module.companycontacts.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.modules.CompanyContactsModuleRuntime
import com.tencent.wemeet.module.companycontacts.view.ArchFragment
import com.tencent.wemeet.module.companycontacts.view.ContactsItemView
import com.tencent.wemeet.module.companycontacts.view.SearchFragment
import com.tencent.wemeet.module.companycontacts.view.SearchFragmentView
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CompanyContactsActivityTest {
    /**
     * Used both as property owners in setProp and as the types that actions are filtered by.
     */
    private val screen = 514697214
    private val archList = 341950355

    @Before
    fun setUp() {
        initTestApp()
        // Set before any activity is built, and cleared again in tearDown.
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(CompanyContactsModuleRuntime, "company_contacts")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The ActivityStackProvider is a stub whose onProcessEvent does nothing.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        // Released, so the page's view models don't outlive the test.
        controller?.pause()?.stop()?.destroy()
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /** Opened by class name (the manifest's entry): the tree names no route or home tab id for it. */
    private fun open(): CompanyContactsActivity {
        // The controller is stored so that tearDown can take the activity through its remaining
        // lifecycle.
        controller = Robolectric.buildActivity(CompanyContactsActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        return controller!!.get()
    }

    /**
     * Ids of all actions this module recorded for one type, in the order they were sent.
     */
    private fun actionIds(type: Int) = NativeCore.actions().filter { it.module == "company_contacts" && it.type == type }.map { it.id }

    /** The core's department list: one section headed by the company, with [rows] departments. */
    private fun showDepartments(rows: Int): RecyclerView {
        NativeCore.setProp("company_contacts", archList, 552532, mapOf("ArchListDataLoadStateFields_kIntegerLoadingType" to 0))
        // One section: header visible, titled "Acme", holding rows items at page level 0; the
        // header counts as an extra adapter row.
        NativeCore.setProp("company_contacts", archList, 576222, listOf(mapOf(
            "ArchListContactsFields_kStringDataCropAvatar" to "",
            "ArchListContactsFields_kBooleanDataListHeaderVisible" to true,
            "ArchListContactsFields_kStringDataTitle" to "Acme",
            "ArchListContactsFields_kIntegerDataListCount" to rows,
            "ArchListContactsFields_kIntegerDataPageLevel" to 0
        )))
        // A single folder item named "Research", set once on the item view model type rather than
        // per row.
        NativeCore.setProp("company_contacts", ContactsItemView.ITEM_VIEW_MODEL_TYPE, ContactsItemView.PROP_ITEM, mapOf(
            "ContactsItemFields_kBooleanIsFolder" to true,
            "ContactsItemFields_kStringDeptName" to "Research"
        ))
        // Read from the last ArchFragment, which is the page on top.
        val list = lastPage().findViewById<RecyclerView>(R.id.rvArchListView)
        // Runs the looper up to one second ahead, so that the list binds its rows before it is
        // returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return list
    }

    /**
     * Assigned by each test from open(); the helpers above read it with !!, so open must come
     * first.
     */
    private var activity: CompanyContactsActivity? = null
    /**
     * Set by open and released by tearDown.
     */
    private var controller: ActivityController<CompanyContactsActivity>? = null

    /**
     * The last ArchFragment in the manager's list is the newest page; requireView throws if that
     * page has no view.
     */
    private fun lastPage(): View = activity!!.supportFragmentManager.fragments.last { it is ArchFragment }.requireView()

    @Test
    fun theScreenOpensOnItsDepartmentPageAndShowsTheCoresDepartments() {
        activity = open()
        val list = showDepartments(2)

        // Header row, then the two departments; the view model is told which rows are bound.
        assertEquals(3, list.adapter!!.itemCount)
        val headName = list.getChildAt(0).findViewById<TextView>(R.id.tvHeadName)
        assertEquals("Acme", headName.text.toString())
        // The company's name beside its logo, not under it.
        val corp = list.getChildAt(0).findViewById<View>(R.id.ivCorp)
        // The logo's right edge must not pass the name's left edge.
        assertTrue(corp.right <= headName.left)
        assertEquals("Research", list.getChildAt(1).findViewById<TextView>(R.id.tvDept).text.toString())
        // Department rows hide the name field and show only tvDept.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.tvName).visibility)
        // 730942 must be the last action on archList, after the rows have bound.
        assertEquals(730942, actionIds(archList).last())
    }

    @Test
    fun aDepartmentOpensItsPageAndBackReturnsUntilTheRootGoesToTheViewModel() {
        activity = open()
        val activity = activity!!
        // Counts the ArchFragments, which is the depth of the page stack.
        fun pages() = activity.supportFragmentManager.fragments.count { it is ArchFragment }
        // Row 0 is the header, so row 1 is the only department; clicking it pushes a second
        // ArchFragment.
        showDepartments(1).getChildAt(1).findViewById<ContactsItemView>(R.id.archItem).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pages())

        // Back pops the top page first.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pages())

        // At the root page back goes to the view model, and the screen stays.
        activity.onBackPressed()
        // With one page left, back sends 940827 on the screen type instead of popping a page or
        // finishing.
        assertEquals(940827, actionIds(screen).last())
        assertEquals(1, pages())
        assertFalse(activity.isFinishing)
    }

    /**
     * Until the core gives its load state none of the page's three state views shows, and each row
     * takes a finger's tap; then the state the core gives shows alone, and its Retry takes the tap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStateViewsWaitForTheCoresLoadStateAndTheRowsTakeTheirTaps() {
        activity = open()
        val activity = activity!!
        val list = showDepartments(3)
        // In order: loading, network error, no contacts; the later checks compare by this
        // position.
        val states = listOf(R.id.loadingView, R.id.vgNetworkError, R.id.vgNoContacts).map { activity.findViewById<View>(it) }
        assertTrue("${states.filter { it.isShown }} show before the core's load state", states.none { it.isShown })
        // After tap i the click count must be exactly i, so each finger tap sends one click; back
        // then leaves the page the tap opened before the next tap.
        for (i in 1..3) {
            tapThroughWindow(list.getChildAt(i))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals("row $i", i, actionIds(ContactsItemView.ITEM_VIEW_MODEL_TYPE).count { it == ContactsItemView.ACTION_ITEM_CLICK })
            activity.onBackPressed()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        // None of the row taps may send Retry's action.
        assertFalse(710247 in actionIds(screen))

        // Loading type 1 must show only the second view, the network error with its Retry button.
        NativeCore.setProp("company_contacts", screen, 265225, mapOf(
            "ContactsSelectedLoadStateFields_kIntegerLoadingType" to 1,
            "ContactsSelectedLoadStateFields_kStringWording" to "No network",
            "ContactsSelectedLoadStateFields_kStringReloadBtnText" to "Retry"
        ))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, true, false), states.map { it.isShown })
        tapThroughWindow(activity.findViewById(R.id.btRetry))
        // Retry's tap sends 710247 on the screen type.
        assertEquals(710247, actionIds(screen).last())

        // Load state 0 shows the no-contacts view alone: its mark draws on the page and its words read there.
        NativeCore.setProp("company_contacts", screen, 265225, mapOf("ContactsSelectedLoadStateFields_kIntegerLoadingType" to 0))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, false, true), states.map { it.isShown })
        // The direct children of the no-contacts view.
        val parts = (states[2] as ViewGroup).let { none -> (0 until none.childCount).map { none.getChildAt(it) } }
        // singleOrNull gives null when there is no ImageView or TextView, or more than one.
        val (mark, words) = parts.filterIsInstance<ImageView>().singleOrNull() to parts.filterIsInstance<TextView>().singleOrNull()
        // The !! after the assert only narrows the types for the lines below.
        assertTrue("${states[2]} shows no mark and words", mark != null && words != null && mark.width > 0 && mark.height > 0); mark!!; words!!
        // A bitmap of the window's ground, as groundOf returns it.
        val page = groundOf(activity.window.decorView)
        // Copies the ground's top-left corner, at the mark's size, into a mutable ARGB_8888 bitmap
        // and draws the mark over it, so it differs from the ground only where the mark paints.
        val drawn = Bitmap.createBitmap(page, 0, 0, mark.width, mark.height).copy(Bitmap.Config.ARGB_8888, true).also { mark.draw(Canvas(it)) }
        // apart above 10 between the bare and the painted ground counts as the mark showing.
        assertTrue("$mark draws nothing on the page", apart(page, drawn) > 10)
        // The words must not be blank, must reach contrast 4.5 on the ground, and must lie wholly
        // inside the root view.
        assertTrue("$words has no words that read", words.text.isNotBlank() && contrastOn(page, words) >= 4.5 &&
            Rect(0, 0, words.rootView.width, words.rootView.height).contains(bounds(words)))
    }

    /**
     * The department page's search bar shows its word above the departments, and a finger on it
     * opens the search page: the box with its Cancel beside it and the results under them, each
     * text whole, on a ground of the page's own that covers the department page under it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun searchSendsTheTypedQueryAndAnEmptiedQueryOnlyClearsTheResults() {
        activity = open()
        val activity = activity!!
        val departments = showDepartments(1)
        val bar = lastPage().findViewById<ViewGroup>(R.id.clSearchBar)
        // The bar must hold exactly one TextView among its direct children.
        val word = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().singleOrNull()
        assertNotNull("$bar shows no word", word); word!!
        assertTrue("$bar is not above the departments", bar.isShown && bounds(bar).bottom <= bounds(departments).top)
        // One line, no ellipsis, a line width within the text area, and inside the bar.
        assertTrue("$word is cut", word.text.isNotEmpty() && word.layout.lineCount == 1 && word.layout.getEllipsisCount(0) == 0 &&
            word.width - word.totalPaddingLeft - word.totalPaddingRight >= word.layout.getLineWidth(0) && bounds(bar).contains(bounds(word)))
        // The tap opens the search page, and the looper idle lets it attach.
        tapThroughWindow(bar)
        ShadowLooper.idleMainLooper()
        val search = activity.findViewById<SearchFragmentView>(R.id.searchView)
        // A lambda, so each call reads all query actions recorded so far.
        val queries = { NativeCore.actions().filter { it.type == SearchFragmentView.SEARCH_VIEW_MODEL_TYPE && it.id == 734767 } }

        search.binding.etSearch.setText("ada")
        ShadowLooper.idleMainLooper()
        // Typing "ada" sends exactly one query, and its params contain the text.
        assertEquals(1, queries().size)
        assertEquals(true, queries().last().params.toString().contains("ada"))
        assertEquals(View.VISIBLE, search.binding.ivClearInput.visibility)
        val (box, clear, cancel) = Triple(search.binding.etSearch, search.binding.ivClearInput, search.binding.tvCancel)
        val list = search.binding.rvSearchList
        // The input box must end at or before Cancel's left edge.
        assertTrue("$box lies on $cancel", bounds(box).right <= bounds(cancel).left)
        assertTrue("$clear is not on $box's end", bounds(box).contains(bounds(clear)) && bounds(clear).right <= bounds(cancel).left)
        assertTrue("$list lies on the box", bounds(box).bottom <= bounds(list).top && bounds(cancel).bottom <= bounds(list).top)
        assertTrue(list.height > 0 && bounds(list).bottom <= list.rootView.height)
        // The typed words end before the clear button, Cancel's word fits on its one line.
        assertTrue("$box is cut", box.layout.lineCount == 1 && box.height - box.totalPaddingTop - box.totalPaddingBottom >= box.layout.height &&
            bounds(box).left + box.totalPaddingLeft + box.layout.getLineWidth(0) <= bounds(clear).left)
        assertTrue("$cancel is cut", cancel.layout.lineCount == 1 && cancel.height - cancel.totalPaddingTop - cancel.totalPaddingBottom >= cancel.layout.height &&
            cancel.width - cancel.totalPaddingLeft - cancel.totalPaddingRight >= cancel.layout.getLineWidth(0))
        // The search page draws its own ground, opaque, over the whole department page, and its words read on it.
        val page = activity.supportFragmentManager.fragments.last { it is SearchFragment }.requireView()
        assertNotNull("the search page draws no ground", page.background)
        val ground = groundOf(page)
        // Every pixel of the search page's ground has alpha 255, so nothing of the page below
        // shows through.
        assertTrue((0 until ground.width).all { x -> (0 until ground.height).all { y -> Color.alpha(ground.getPixel(x, y)) == 0xFF } })
        // The search page's bounds must contain the whole department page.
        assertTrue("the search page leaves the department page out", bounds(page).contains(bounds(lastPage())))
        assertTrue(contrastOn(ground, box) >= 4.5 && contrastOn(ground, cancel) >= 4.5)

        search.binding.etSearch.setText("")
        // Emptying the box sends no new query, so the count stays at 1, and the clear button
        // hides.
        assertEquals(1, queries().size)
        assertEquals(View.GONE, search.binding.ivClearInput.visibility)

        // Back closes the search page and leaves the department page.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Exactly one ArchFragment remains, so back removed only the search page.
        assertEquals(0, activity.supportFragmentManager.fragments.count { it is SearchFragment })
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ArchFragment })
    }
}
