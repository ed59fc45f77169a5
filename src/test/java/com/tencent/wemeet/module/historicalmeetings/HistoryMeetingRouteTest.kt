/*
 * Covers the historical meeting list page opened from its link. This includes the header titles,
 * edit mode, search with its mantle and cancel, the empty state, the sync tip and alert, the
 * more-options sheet, pull to refresh and load more, the join list, and the day headers that the
 * list's item decoration draws over its rows. Each test opens the page through open, which also
 * sets the header titles, then sets the meeting list on the core and checks views, drawn pixels or
 * recorded actions. OverRows is a recording Canvas: drawing the decoration into it yields the
 * texts, paints and image boxes checked for layout, contrast and selection looks.
 */
package com.tencent.wemeet.module.historicalmeetings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingActivity
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingJoinListActivity
import com.tencent.wemeet.module.historicalmeetings.modules.HistoricalMeetingsModuleRuntime
import com.tencent.wemeet.module.historicalmeetings.view.ConnectionManager
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingCardView
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingJoinListView
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingView
import com.tencent.wemeet.module.historicalmeetings.view.SyncAlertClickListener
import com.tencent.wemeet.module.historicalmeetings.view.WebItemGestureListener
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapAt
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation

@RunWith(RobolectricTestRunner::class)
class HistoryMeetingRouteTest {
    private val module = "historical_meetings"
    /**
     * The list page's view model type. actionIds and sent read only actions for this type.
     */
    private val type = 762068032

    @Before
    fun setUp() {
        initTestApp()
        ModuleLoadApi.load(module, "")
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, HistoricalMeetingsModuleRuntime::class.java.name)!!, module)
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Builds one meeting row's fields. group_index names the group entry the row belongs to, and
     * item_index is its place in the whole list, which is the value that open, delete and select
     * actions report. A non-empty flag turns the type-flag text on.
     */
    private fun meeting(group: Int, index: Int, subject: String, flag: String = "") = mapOf(
        "item_type" to 1, "group_index" to group, "item_index" to index, "item_selected" to 1,
        "line_type" to 0, "meeting_code_by_mask" to "123 *** 789", "meeting_subject" to subject,
        "meeting_time_text" to "10:00-11:00", "meeting_creator" to "Ada",
        "meeting_type_flags_visible" to flag.isNotEmpty(), "meeting_type_flags_text" to flag,
        "meeting_type_visible" to false, "meeting_type_text" to "",
        "meeting_date" to "12-15", "meeting_year" to "2026"
    )

    /**
     * One group entry at index 0 and two meetings at indices 1 and 2. The edit argument sets
     * is_edit, which the tests tie to a shown bottom bar and to row taps that select instead of
     * open.
     */
    private fun meetingData(edit: Boolean) = mapOf(
        "meeting_list" to listOf(
            mapOf("item_type" to 0, "item_index" to 0, "item_selected" to 1),
            meeting(0, 1, "Weekly"), meeting(0, 2, "Review")
        ),
        "is_edit" to edit, "delete_text" to "Delete (0)", "delete_enable" to false,
        "is_selected_all" to false, "state" to 1, "no_item" to false, "no_item_text" to "No meetings"
    )

    /** Ten meetings over two days, each day led by the entry that holds its selection (1 none, 2 all, 3 partly), [picked] the meetings picked. */
    private fun twoDays(day: Int = 1, picked: Set<Int> = emptySet()) =
        listOf(mapOf("item_type" to 0, "item_index" to 0, "item_selected" to day)) +
            (1..5).map { meeting(0, it, "Meeting $it") + ("item_selected" to if (it in picked) 2 else 1) } +
            listOf(mapOf("item_type" to 0, "item_index" to 6, "item_selected" to 1)) +
            (7..11).map { meeting(6, it, "Meeting $it") + ("meeting_date" to "12-14") }

    /**
     * The same route and manifest checks as the detail tests. The header titles are then set on
     * the live activity, so every test starts with them in place.
     */
    private fun open(): HistoryMeetingActivity {
        NativeCore.openLink("wemeet://page/history/meeting_list")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HistoryMeetingActivity::class.java.name, intent.component?.className)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        System.setProperty("robolectric.createActivityContexts", "true")
        // A phone driven by a finger is in touch mode, where no view, the search box included, takes the focus on its own.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(HistoryMeetingActivity::class.java, intent).setup().get()
        NativeCore.setProp(module, type, 493418451, mapOf(
            "view_title" to "History", "manage_button_title" to "Manage", "cancel_button_title" to "Cancel",
            "select_all_button_title" to "All", "delete_button_title" to "Delete",
            "item_quick_delete_button_title" to "Delete"
        ))
        return activity
    }

    /**
     * Ids of the actions recorded for this module and type, in the order they were sent.
     */
    private fun actionIds() = NativeCore.actions().filter { it.module == module && it.type == type }.map { it.id }

    @Test
    fun theListLinkShowsTheMeetings() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryMeetingList)
        // The group entry only keeps its selection; the two meetings are the rows.
        assertEquals(2, list.adapter!!.itemCount)
        // Outside edit mode the bottom bar stays gone.
        assertEquals(View.GONE, view.binding.bottomContent.visibility)
        assertEquals("History", view.binding.historyMeetingHeaderView.getMiddleText().toString())
        // Outside edit mode the header's right text is the manage title.
        assertEquals("Manage", (view.binding.historyMeetingHeaderView.getRightView() as TextView).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnTheSearchBoxShowsTheMantleAndTheCancelUntilATapOnEitherEndsTheSearch() {
        val activity = open()
        // Meetings listed: the mantle lies over the list.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        val mantle = view.binding.historyMeetingMantle
        assertEquals(View.GONE, mantle.visibility)
        val search = view.binding.layoutHistoryMeetingSearch.binding.etSearch
        tapThroughWindow(search)
        assertTrue(view.isSearchFocused)
        assertEquals(View.VISIBLE, mantle.visibility)
        // groundOf samples the color behind the focused box. It is kept for comparison with the
        // ground after the search ends.
        val focused = groundOf(search)
        // 4.5 is the WCAG AA contrast ratio for normal-size text.
        assertTrue(contrastOn(focused, search) >= 4.5)
        // Open actions are counted before the mantle tap, because that tap must end the search
        // without opening the row under the mantle.
        val opened = actionIds().count { it == ConnectionManager.ITEM_OPEN }
        tapThroughWindow(mantle)
        assertFalse(view.isSearchFocused)
        assertEquals(View.GONE, mantle.visibility)
        assertEquals(opened, actionIds().count { it == ConnectionManager.ITEM_OPEN })
        // The focused box's ground stood apart at a glance from the one the search's end gives it.
        assertTrue(apart(focused, groundOf(search)) > 30)
        // The newest action from any module must carry this id.
        assertEquals(1004724, NativeCore.actions().last().id)

        // The cancel beside the box shows its word whole, reading on the page, and a tap on it ends the search too.
        tapThroughWindow(search)
        val cancel = view.binding.layoutHistoryMeetingSearch.binding.tvHistoryMeetingSearchCancel
        assertEquals("Cancel", cancel.text.toString())
        // One line, in a view at least as wide as that line, so the word is not clipped.
        assertTrue(cancel.layout.lineCount == 1 && cancel.width >= cancel.layout.getLineWidth(0))
        // Walks up to the first ancestor with a background, which is the surface the cancel text
        // is actually drawn on.
        var ground: View = cancel
        while (ground.background == null) ground = ground.parent as View
        assertTrue(contrastOn(groundOf(ground), cancel) >= 4.5)
        // The search row moved over the header: the header's Manage lies apart from Cancel or is not shown.
        val manage = view.binding.historyMeetingHeaderView.getRightView() as TextView
        assertEquals("Manage", manage.text.toString())
        assertTrue("Cancel ${bounds(cancel)} lies on Manage ${bounds(manage)}", !manage.isShown || !Rect.intersects(bounds(cancel), bounds(manage)))
        tapThroughWindow(cancel)
        assertFalse(view.isSearchFocused)
        assertEquals(View.GONE, mantle.visibility)
        // The last two actions are the id seen after the mantle tap, from this second search,
        // followed by the one the cancel tap sends.
        assertEquals(listOf(1004724, 629205), NativeCore.actions().takeLast(2).map { it.id })
    }

    @Test
    fun backInEditModeLeavesEditingThroughTheViewModel() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = true))
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        assertEquals(View.VISIBLE, view.binding.bottomContent.visibility)
        // Select all is tapped in edit mode and then back is pressed. Both actions must be
        // recorded in that order, and the page must stay open.
        view.binding.historyMeetingSelectAll.performClick()
        activity.onBackPressed()
        assertEquals(listOf(532107824, 557071036), actionIds().filter { it == 532107824 || it == 557071036 })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOutsideEditModeAndSearchClosesThePage() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        // Built before back is pressed, so a failed check shows the state that decides whether
        // back closes the page.
        val state = "search focused ${view.isSearchFocused}, bottom bar ${view.binding.bottomContent.visibility}, " +
            "focus ${activity.currentFocus}, back callbacks ${activity.onBackPressedDispatcher.hasEnabledCallbacks()}"
        activity.onBackPressed()
        assertTrue(state, activity.isFinishing)
        // Outside edit mode, back must not send the leave-editing id that the edit-mode test sees
        // second.
        assertFalse(actionIds().contains(557071036))
    }

    @Test
    fun anEmptyListShowsTheEmptyStateInsteadOfTheList() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false) + mapOf(
            "meeting_list" to emptyList<Any>(), "no_item" to true
        ))
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        assertEquals(View.VISIBLE, view.binding.noMeetingText.visibility)
        assertEquals(View.VISIBLE, view.binding.emptyLayout.visibility)
        assertEquals(View.GONE, view.binding.historyMeetingListView.visibility)
    }

    @Test
    fun closingTheSyncTipTellsTheViewModelAndDismissesIt() {
        val activity = open()
        NativeCore.setProp(module, type, 1128355126, mapOf("visible" to true, "content" to "Synced"))
        shadowOf(Looper.getMainLooper()).idle()
        // A visible sync tip shows as a popup window, found as the latest popup the application
        // shadow saw.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertTrue(popup.isShowing)
        assertEquals("Synced", popup.contentView.findViewById<TextView>(R.id.tvContent).text.toString())
        // The close control both dismisses the popup and reports an action to the view model.
        popup.contentView.findViewById<View>(R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        assertTrue(actionIds().contains(729854260))
    }

    @Test
    fun theMoreOptionsSheetListsItsItems() {
        val activity = open()
        NativeCore.setProp(module, type, 408317741, mapOf("visible" to true, "title" to "More",
            "items" to listOf(mapOf("title" to "Copy"), mapOf("title" to "Share"))))
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is a fragment added under this tag. Its list must both report two items and
        // lay out two children.
        val sheet = activity.supportFragmentManager.findFragmentByTag("historical_meeting_list_more")!!
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.actionList)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, list.childCount)
    }

    /** The list's rows as the window lays them out, past the taps' throttle. */
    private fun rows(activity: HistoryMeetingActivity): List<View> {
        // The one-second idle passes the tap throttle and lets layout settle. Children come back
        // in layout order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryMeetingList)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Params of the most recent action with this id. It throws NoSuchElementException when no such
     * action was sent.
     */
    private fun sent(id: Int) = NativeCore.actions().last { it.module == module && it.type == type && it.id == id }.params

    /**
     * Reads SwipeRefreshLayout's private mListener by reflection, so the refresh callback can be
     * called directly.
     */
    private fun refreshListener(layout: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener

    @Test
    fun aTappedMeetingOpensAndASwipedOneIsDeletedThroughTheViewModelByItsIndex() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        val rows = rows(activity)
        tapThroughWindow(rows[1].findViewById(R.id.historyCardView))
        // rows[1] is the meeting at item_index 2, because the group entry is not a row. Numbers
        // come back as Long.
        assertEquals(mapOf("item_index" to 2L), sent(ConnectionManager.ITEM_OPEN))
        // The delete view under the first row is clicked directly rather than swiped open.
        rows[0].findViewById<View>(R.id.historyDeletedView).performClick()
        assertEquals(mapOf("item_index" to 1L), sent(ConnectionManager.ITEM_DELETE))
    }

    @Test
    fun whileSearchingAFoundMeetingOpensWhenTapped() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        val view = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        val search = view.binding.layoutHistoryMeetingSearch.binding.etSearch
        tapThroughWindow(search)
        // setText alone, before the core's result arrives, is meant to hide the mantle.
        search.setText("Rev")
        // The core's search result (state 0): the one meeting found.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false) + mapOf(
            "meeting_list" to listOf(mapOf("item_type" to 0, "item_index" to 0, "item_selected" to 1), meeting(0, 2, "Review")),
            "state" to 0
        ))
        // The found rows take their taps: the mantle went with the box's first letter.
        assertEquals(View.GONE, view.binding.historyMeetingMantle.visibility)
        tapThroughWindow(rows(activity)[0].findViewById(R.id.historyCardView))
        assertEquals(mapOf("item_index" to 2L), sent(ConnectionManager.ITEM_OPEN))
        // Opening a found meeting leaves the search box focused.
        assertTrue(view.isSearchFocused)
    }

    @Test
    fun inEditModeATappedMeetingIsSelectedThroughTheViewModel() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = true))
        val opened = actionIds().count { it == ConnectionManager.ITEM_OPEN }
        tapThroughWindow(rows(activity)[0].findViewById(R.id.historyCardView))
        // In edit mode, tapping the first row selects item_index 1 and sends no open action.
        assertEquals(mapOf("item_index" to 1L), sent(ConnectionManager.ITEM_SELECT))
        assertEquals(opened, actionIds().count { it == ConnectionManager.ITEM_OPEN })
    }

    @Test
    fun pullingTheListDownRefreshesItAndPullingItUpLoadsMore() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        NativeCore.setProp(module, type, 341941934, true)
        NativeCore.setProp(module, type, 801630014, true)
        val list = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting).binding.historyMeetingListView
        val sentBefore = actionIds().size
        // Dragging from y 300 to y 20 pulls the list up, and exactly one new action, load more,
        // must follow.
        dragFinger(list, 300f, 20f)
        assertEquals(ConnectionManager.LOAD_MORE, actionIds().drop(sentBefore).single())
        // Dragging from y 20 down to y 300 starts the refresh spinner.
        dragFinger(list, 20f, 300f)
        assertTrue(list.binding.swipeRefreshContainer.isRefreshing)
        // The pull tells its listener once its spinner has settled, an animation run only by drawing the screen.
        refreshListener(list.binding.swipeRefreshContainer).onRefresh()
        // The refresh id must be the newest action for this type.
        assertEquals(ConnectionManager.REFRESH, actionIds().last())
    }

    @Test
    fun theSyncAlertsButtonsAndAPickedMoreOptionGoToTheViewModel() {
        val activity = open()
        NativeCore.setProp(module, type, 79881485, mapOf("visible" to true, "title" to "Sync", "content" to "Sync meetings?", "btn_text" to "Sync"))
        // The alert is a dialog. Confirm and then cancel must be recorded in that order.
        val alert = ShadowDialog.getLatestDialog()
        alert.findViewById<View>(R.id.confirmButton).performClick()
        alert.findViewById<View>(R.id.cancelButton).performClick()
        assertEquals(listOf(SyncAlertClickListener.SYNC_CONFIRM, SyncAlertClickListener.SYNC_CANCEL),
            actionIds().filter { it == SyncAlertClickListener.SYNC_CONFIRM || it == SyncAlertClickListener.SYNC_CANCEL })

        NativeCore.setProp(module, type, 408317741, mapOf("visible" to true, "title" to "More",
            "items" to listOf(mapOf("title" to "Copy", "id" to 1), mapOf("title" to "Share", "id" to 2))))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("historical_meeting_list_more")!!
        val row = sheet.requireView().findViewById<RecyclerView>(R.id.actionList).getChildAt(1)
        // A hand-made down and up, 10 ms apart at point (1, 1) inside the second row. The row's
        // gesture handling sends the picked item's map, with its id as a Long.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(mapOf("title" to "Share", "id" to 2L), sent(WebItemGestureListener.MORE_ACTION_SELECTED))
    }

    /** From its link, the join list shows its two titles side by side above the list and the confirm button under it, which takes its tap. */
    @Test
    fun theJoinListsTitlesListAndConfirmLieApart() {
        NativeCore.openLink("wemeet://page/history/join_meeting_list_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HistoryMeetingJoinListActivity::class.java.name, intent.component?.className)
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(HistoryMeetingJoinListActivity::class.java, intent).setup().get()
        // The join list's own view model type.
        val joinList = 153943761
        NativeCore.setProp(module, joinList, 992051, mapOf(
            "HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleBeginTime" to "Joined at",
            "HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleDurationTime" to "Stayed",
            "HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitleKnow" to "Got it"
        ))
        NativeCore.setProp(module, joinList, 422291, listOf(mapOf(
            "HistoryMeetingJoinedTimeInfoJoinedTimeInfoListFields_kStringJoinedTimeInfoItemBeginTime" to "10:02",
            "HistoryMeetingJoinedTimeInfoJoinedTimeInfoListFields_kStringJoinedTimeInfoItemDurationTime" to "48 min"
        )))
        // Taps are throttled from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = activity.findViewById<HistoryMeetingJoinListView>(R.id.historyMeetingJoinListView).binding
        // Raw view edges from one binding: the titles sit side by side, then come the list and
        // then the confirm button, each below the one before.
        assertTrue(view.tvBeginTime.right <= view.tvDuration.left)
        assertTrue(view.tvDuration.bottom <= view.joinListDetail.top)
        assertTrue(view.joinListDetail.bottom <= view.tvConfirm.top)
        assertEquals("Got it", view.tvConfirm.text.toString())

        tapThroughWindow(view.tvConfirm)
        assertEquals(758376, NativeCore.actions().last { it.module == module && it.type == joinList }.id)
    }

    /** Where the text's lines are drawn in the window. */
    private fun drawn(text: TextView): Rect {
        val at = IntArray(2).also { text.getLocationInWindow(it) }
        val left = at[0] + text.compoundPaddingLeft
        val top = at[1] + text.extendedPaddingTop
        val width = (0 until text.layout.lineCount).maxOf { text.layout.getLineWidth(it) }.toInt()
        return Rect(left, top, left + width, top + text.layout.height)
    }

    /**
     * What the list draws over its rows (its day headers), into a picture of the list's size: each text where it
     * is drawn, with its paint, and each image's place.
     */
    private class OverRows(val picture: Bitmap) : Canvas(picture) {
        /**
         * Keyed by text, so the first draw of a string wins. Insertion order is kept.
         */
        val texts = LinkedHashMap<String, Pair<RectF, Paint>>()
        val images = ArrayList<Rect>()

        private fun note(text: CharSequence, x: Float, y: Float, paint: Paint) {
            // The box runs from the baseline y by the paint's negative ascent and its descent, and
            // is as wide as the paint measures the text. With x 10, y 40, ascent -30, descent 8
            // and a width of 50, it spans (10, 10) to (60, 48) before the matrix maps it to
            // picture coordinates.
            val box = RectF(x, y + paint.ascent(), x + paint.measureText(text, 0, text.length), y + paint.descent())
            @Suppress("DEPRECATION") matrix.mapRect(box)
            // The paint is copied, because a caller may change the same Paint after this draw.
            texts.putIfAbsent(text.toString(), box to Paint(paint))
        }

        /**
         * Each drawText overload records and then draws, so the picture also holds the pixels that
         * the opacity and contrast checks read.
         */
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            note(text, x, y, paint)
            super.drawText(text, x, y, paint)
        }

        override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
            note(text.substring(start, end), x, y, paint)
            super.drawText(text, start, end, x, y, paint)
        }

        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
            note(text.subSequence(start, end), x, y, paint)
            super.drawText(text, start, end, x, y, paint)
        }

        override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) {
            note(String(text, index, count), x, y, paint)
            super.drawText(text, index, count, x, y, paint)
        }

        override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
            // Only this drawBitmap overload is recorded. Its destination is mapped by the matrix
            // and truncated to ints.
            images += RectF(dst).also { @Suppress("DEPRECATION") matrix.mapRect(it) }.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
            super.drawBitmap(bitmap, src, dst, paint)
        }
    }

    /** What the list's decoration draws over its rows in the list's canvas as the list stands now. */
    private fun overRows(list: RecyclerView) = OverRows(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)).also {
        // Draws decoration 0 over a blank picture with a fresh State, so the picture holds only
        // what the decoration draws.
        list.getItemDecorationAt(0).onDrawOver(it, list, RecyclerView.State())
    }

    /** The band at the list's top where the day header that opens the list is kept: as tall as the room the list leaves it above its first row. */
    private fun keptHeader(list: RecyclerView) = Rect(list.paddingLeft, list.paddingTop, list.width - list.paddingRight,
        list.paddingTop + list.layoutManager!!.getTopDecorationHeight(list.getChildAt(0)))

    /** From its link with two meetings listed, each row's texts lie apart, whole and reading on the row, its Repeat mark on its own ground; the day header's date and year read as two words, and it and the header's Manage read on their grounds; with ten meetings over two days dragged by a finger, the kept day header covers the row passing under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMeetingRowsTextsLieApartWholeAndReadAndTheDayHeaderAndManageRead() {
        val activity = open()
        // The second meeting carries the Repeat flag, so its flag text shows.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false) + mapOf("meeting_list" to listOf(
            mapOf("item_type" to 0, "item_index" to 0, "item_selected" to 1), meeting(0, 1, "Weekly"), meeting(0, 2, "Review", flag = "Repeat"))))
        for (row in rows(activity)) {
            val card = row.findViewById<HistoryMeetingCardView>(R.id.historyCardView)
            // Only shown texts are checked, so a hidden flag text is left out.
            val texts = card.binding.run { listOf(tvTitle, tvMeetingTypeFlags, tvMeetingTime, tvMeetingCode, tvSponsor) }.filter { it.isShown }
            val cardBox = bounds(card)
            for (text in texts) {
                val box = drawn(text)
                // A text counts as cut if its drawn box is larger than the room inside its padding
                // or leaves the card.
                assertTrue("${text.text} is cut", box.width() <= text.width - text.totalPaddingLeft - text.totalPaddingRight &&
                    box.height() <= text.height - text.extendedPaddingTop - text.extendedPaddingBottom && cardBox.contains(box))
                // A text with its own background is checked against that background, and any other
                // text against the card.
                assertTrue("${text.text} does not read", contrastOn(groundOf(if (text.background != null) text else card), text) >= 4.5)
                // Every pair of texts is checked in both orders for overlap.
                for (other in texts - text) assertFalse("${text.text} lies on ${other.text}", Rect.intersects(box, drawn(other)))
            }
        }
        assertTrue(rows(activity)[1].findViewById<HistoryMeetingCardView>(R.id.historyCardView).binding.tvMeetingTypeFlags.isShown)
        val manage = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting).binding.historyMeetingHeaderView.getRightView() as TextView
        // Takes the first ancestor with a background. The sequence ends when a parent is not a
        // View.
        val page = generateSequence(manage as View) { it.parent as? View }.first { it.background != null }
        assertTrue("${manage.text} reads", contrastOn(groundOf(page), manage) >= 4.5)

        // Ten meetings over two days, the list dragged up by a finger 30 px: the day header kept at the list's top
        // covers the row passing under it, and its date and year read on it as two words.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false) + mapOf("meeting_list" to twoDays()))
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryMeetingList)
        // rows runs first for its idle, then the band is measured from the first child's top
        // decoration height.
        val kept = keptHeader(list.also { rows(activity) })
        // A drag from y 200 to y 170 moves the list 30 px up.
        dragFinger(list, 200f, 170f)
        val over = overRows(list)
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // Each row title's drawn box is shifted from window to list coordinates. The first one
        // that meets the band is the row passing under the header.
        val under = rows(activity).map { it.findViewById<HistoryMeetingCardView>(R.id.historyCardView).binding.tvTitle }
            .firstOrNull { Rect.intersects(drawn(it).apply { offset(-at[0], -at[1]) }, kept) }
        assertNotNull("no row passes under the kept header $kept", under)
        for (x in kept.left until kept.right) for (y in kept.top until kept.bottom) {
            // Every pixel of the band must be fully opaque in the overlay alone, which means its
            // alpha, the top byte, is 255.
            assertEquals("the header leaves ${under!!.text} seen at $x,$y", 255, over.picture.getPixel(x, y) ushr 24)
        }
        val (date, datePaint) = over.texts.getValue("12-15")
        val (year, yearPaint) = over.texts.getValue("2026")
        assertTrue("$date and $year lie outside the header $kept", kept.contains(date.toRect()) && kept.contains(year.toRect()))
        // The gap between the date and the year must be at least one space's width in the date's
        // paint.
        assertTrue(year.left - date.right >= datePaint.measureText(" "))
        // The ground is sampled at the middle of the band's right edge.
        val ground = over.picture.getPixel(kept.right - 1, kept.centerY())
        for (paint in listOf(datePaint, yearPaint)) assertTrue(ColorUtils.calculateContrast(paint.color, ground) >= 4.5)
    }

    /**
     * Rounds the right and bottom edges up, so a fractional edge does not fail the contains
     * checks.
     */
    private fun RectF.toRect() = Rect(left.toInt(), top.toInt(), kotlin.math.ceil(right).toInt(), kotlin.math.ceil(bottom).toInt())

    /** In Manage mode the day header kept at the list's top shows its select box at its end, apart from the date, in a look for each of the day's none, partly and all picked; a finger on it picks the day. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inManageModeTheDayHeadersBoxShowsTheDaysSelectionAndTakesAFingersTap() {
        val activity = open()
        // In edit mode with two days listed, nothing picked.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = true) + mapOf("meeting_list" to twoDays()))
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryMeetingList)
        val kept = keptHeader(list.also { rows(activity) })
        // The box of the day kept at the list's top, where and how it is drawn.
        fun box(): Pair<Rect, Bitmap> {
            val over = overRows(list.also { rows(activity) })
            val box = over.images.filter { Rect.intersects(it, kept) }.singleOrNull() ?: throw AssertionError("no box in $kept among ${over.images}, texts ${over.texts.map { it.key to it.value.first }}")
            assertTrue("the box $box is not shown in the header $kept", box.width() >= 16 && box.height() >= 16 && kept.contains(box))
            for ((text, _) in over.texts.values) assertFalse("the box $box lies on a text $text", RectF.intersects(text, RectF(box)))
            return box to Bitmap.createBitmap(over.picture, box.left, box.top, box.width(), box.height())
        }
        val (place, none) = box()
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        // Taps the box's center in window coordinates on the decor view, as a finger would.
        tapAt(activity.window.decorView, at[0] + place.exactCenterX(), at[1] + place.exactCenterY())
        // The tap selects day entry 0.
        assertEquals(mapOf("item_index" to 0L), sent(ConnectionManager.ITEM_SELECT))
        // The core picks the day's meetings: all picked.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = true) + mapOf("meeting_list" to twoDays(day = 2, picked = (1..5).toSet())))
        val all = box().second
        // apart compares two pictures, and more than 30 counts as visibly different.
        assertTrue("none and all look alike", apart(none, all) > 30)
        // One meeting of the day picked: partly.
        NativeCore.setProp(module, type, 57413317, meetingData(edit = true) + mapOf("meeting_list" to twoDays(day = 3, picked = setOf(1))))
        val partly = box().second
        assertTrue("partly looks like none or all", apart(partly, none) > 30 && apart(partly, all) > 30)
    }

    /** The keyboard's enter on the search box, sent through the window, puts no line break in the box nor sends one to the core. */
    @Test
    fun theEnterKeyOnTheSearchBoxPutsNoLineBreakInIt() {
        val activity = open()
        NativeCore.setProp(module, type, 57413317, meetingData(edit = false))
        val search = activity.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting).binding.layoutHistoryMeetingSearch.binding.etSearch
        tapThroughWindow(search)
        // The enter key, pressed down and released through the decor view, reaches the focused
        // box.
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(search.text.toString().contains("\n"))
        // No action with this id may carry a line break in its params.
        assertFalse(NativeCore.actions().any { it.id == 787942 && it.params.toString().contains("\n") })
    }
}
