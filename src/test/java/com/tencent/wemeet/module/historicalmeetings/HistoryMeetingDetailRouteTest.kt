/*
 * Drives the historical meeting detail page and its join-list page end to end. A link is opened
 * through NativeCore and the router, the started intent is checked against the manifest, and the
 * activity is built from that intent. Cells are set on the core as lists of field maps, either
 * before the page opens or after it. The tests then read the two RecyclerViews that the page
 * splits its cells into, tap views through the window, and compare the last action recorded for
 * the page's view model type. setUp loads and registers the runtime and the SDK context, and
 * tearDown resets the two globals that setUp and open change.
 */
package com.tencent.wemeet.module.historicalmeetings

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingDetailInfoActivity
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingJoinListActivity
import com.tencent.wemeet.module.historicalmeetings.modules.HistoricalMeetingsModuleRuntime
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HistoryMeetingDetailRouteTest {
    /**
     * The module name used for loading, registering, props and action filters.
     */
    private val module = "historical_meetings"
    /**
     * The detail page's view model type. The join-list test uses its own type instead.
     */
    private val type = 337845358

    @Before
    fun setUp() {
        initTestApp()
        ModuleLoadApi.load(module, "")
        // The runtime is looked up by class name after loading. The !! makes a missing runtime
        // fail setUp with a NullPointerException before any test body runs.
        NativeCore.initModule(ModuleLoadApi.getRuntime(module, HistoricalMeetingsModuleRuntime::class.java.name)!!, module)
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The host gets an activity-stack provider whose process-event callback does nothing. The
        // router is then initialised with appCommonLoaded already set to true.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
        WeMeetRouterNavigator.init()
    }

    @After
    fun tearDown() {
        AppCommonStates.appCommonLoaded = false
        // Cleared after every test because open and the join-list test set it, and a system
        // property would otherwise carry over to later tests in the same JVM.
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Opens the page the way a user would: the link goes through the router, and the looper is
     * drained so the activity start is dispatched. The next started intent must name the detail
     * activity and resolve in the package manager, and only then is the activity built from that
     * same intent.
     */
    private fun open(): HistoryMeetingDetailInfoActivity {
        NativeCore.openLink("wemeet://page/history/meeting_info")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HistoryMeetingDetailInfoActivity::class.java.name, intent.component?.className)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        System.setProperty("robolectric.createActivityContexts", "true")
        return Robolectric.buildActivity(HistoryMeetingDetailInfoActivity::class.java, intent).setup().get()
    }

    /**
     * Cells are maps that pair an id with the cell's field-name keys. The doc map and the chat map
     * below are reused across tests, in different orders and next to other cells.
     */
    private val doc = mapOf(
        "id" to 14, "HistoryMeetingDetailCellDocFields_kBooleanShowAddDoc" to false,
        "HistoryMeetingDetailCellDocFields_kIntegerDocType" to 2,
        "HistoryMeetingDetailCellDocFields_kStringDocTitle" to "Plan", "HistoryMeetingDetailCellDocFields_kStringDocDesc" to "3 pages"
    )
    /**
     * Only the first sender and message are filled in. The empty second pair is what the
     * detail-link test expects to hide the second message.
     */
    private val chat = mapOf(
        "id" to 15, "HistoryMeetingDetailCellChatRecordFields_kStringMsgSender1" to "Ada",
        "HistoryMeetingDetailCellChatRecordFields_kStringMsgContent1" to "Hello",
        "HistoryMeetingDetailCellChatRecordFields_kStringMsgSender2" to "",
        "HistoryMeetingDetailCellChatRecordFields_kStringMsgContent2" to ""
    )

    /**
     * A prefix shared by every title field key, and also by the long-subject test, which overrides
     * one of those keys.
     */
    private val t = "HistoryMeetingDetailCellTitleFields_k"
    /**
     * The title cell, with id 0. Its password is marked visible, which the first test checks, and
     * its avatar fields take a nested map and a list of maps rather than strings.
     */
    private val title = mapOf(
        "id" to 0, "${t}StringCellTitleMeetingTypeFlags" to "", "${t}StringCellTitleMeetingType" to "Scheduled",
        "${t}BooleanCellTitleIsInternalMeeting" to false, "${t}StringCellTitleInternalMeetingType" to "",
        "${t}BooleanCellTitleIsPayMeeting" to false, "${t}StringCellTitlePayMeetingType" to "",
        "${t}StringCellTitleMeetingSubject" to "Weekly", "${t}StringCellTitleMeetingCode" to "123 456 789",
        "${t}StringCellTitleMeetingPassword" to "Password: 1234", "${t}BooleanCellTitleMeetingPasswordVisible" to true,
        "${t}StringCellTitleBeginTime" to "2026-12-15 10:00", "${t}StringCellTitleMeetingOwnerTitle" to "Organizer",
        "${t}StringCellTitleMeetingOwnerContent" to "Ada", "${t}PtrCellTitleOwnerAvatarInfo" to mapOf("nick_name" to "Ada"),
        "${t}BooleanCellTitleMemberListVisible" to true, "${t}StringCellTitleMeetingMemberTitle" to "Members",
        "${t}PtrCellTitleAttendeeAvatarInfoList" to listOf(mapOf("nick_name" to "Ada")),
        "${t}BooleanCellTitleMemberListExportMembers" to false, "${t}StringCellTitleMemberListContent" to "1 member"
    )

    @Test
    fun aPastMeetingsDetailsOpenWithItsTitleCell() {
        // The cells are set before open, so the page finds them on the core when its view model
        // binds.
        NativeCore.setProp(module, type, 881960627, listOf(title, doc))
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 of the first list is the title cell, because it comes first and no split cell
        // comes before it.
        val titleRow = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("123 456 789", titleRow.findViewById<TextView>(R.id.meetingCode).text.toString())
        assertEquals(View.VISIBLE, titleRow.findViewById<View>(R.id.meetingPassword).visibility)
    }

    @Test
    fun theTitleCellsCopyIconsShowAndTakeATapForTheCodeAndThePassword() {
        NativeCore.setProp(module, type, 881960627, listOf(title, doc))
        val activity = open()
        // One second of fake time clears the tap throttle before the copy icons are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val titleRow = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore).findViewHolderForAdapterPosition(0)!!.itemView
        val copyCode = titleRow.findViewById<ImageView>(R.id.copyIcon)
        val copyPassword = titleRow.findViewById<ImageView>(R.id.copyIconPassword)
        assertNotNull(copyCode.drawable)
        assertNotNull(copyPassword.drawable)
        // Both drawables are checked first, so each tap lands on a shown icon. Each icon then
        // reports its own action id.
        tapThroughWindow(copyCode)
        assertEquals(348673, NativeCore.actions().last { it.module == module && it.type == type }.id)
        tapThroughWindow(copyPassword)
        assertEquals(503049, NativeCore.actions().last { it.module == module && it.type == type }.id)
    }

    @Test
    fun scheduleAgainAtThePagesFootTakesATap() {
        NativeCore.setProp(module, type, 881960627, listOf(title, doc))
        // The footer state shows the reschedule button with its own text and color. These fields
        // are set before open, as the cells are.
        NativeCore.setProp(module, type, 47298805, mapOf(
            "meeting_state" to 2, "all_text" to "Ended", "color_int" to -16777216, "enable" to false,
            "reschedule_btn_show" to true, "reschedule_btn_text" to "Schedule again", "reschedule_btn_color_int" to -16777216
        ))
        val activity = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val button = activity.findViewById<View>(R.id.historyMeetingAgainSchedule)
        // At the window's foot, not over the header and the cells.
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        // The button's bottom edge must equal the root's height. For example, with a 1920 px root
        // and a 120 px button, its top has to be at 1800.
        assertEquals(button.rootView.height, at[1] + button.height)
        tapThroughWindow(button)
        assertEquals(518584616, NativeCore.actions().last { it.module == module && it.type == type }.id)
    }

    @Test
    fun theDetailLinkShowsTheMeetingCellsAndADocTapGoesToTheViewModel() {
        // Given before the page opens: the core keeps the last cells it gave this view model type.
        NativeCore.setProp(module, type, 881960627, listOf(doc, chat))
        val activity = open()
        val before = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore)
        // No id-33 cell is in this list, so both cells stay in the first list.
        assertEquals(2, before.adapter!!.itemCount)
        val docRow = before.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Plan", docRow.findViewById<TextView>(R.id.docTitle).text.toString())
        // Past the throttle window of the row's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(docRow)
        assertEquals(248091, NativeCore.actions().last { it.module == module && it.type == type }.id)
        // A chat record with one message hides the second one.
        val chatRow = before.findViewHolderForAdapterPosition(1)!!.itemView
        // The sender name is looked up inside the msg2 include, because both message includes
        // share the msgSenderName id.
        assertEquals(View.GONE, chatRow.findViewById<View>(R.id.msg2).findViewById<View>(R.id.msgSenderName).visibility)
    }

    @Test
    fun theNotJoinedCellsCollectButtonLiesUnderItsDescriptionAndTheCarbonBannerTakesATap() {
        val c = "HistoryMeetingDetailCellMeetingCollectFields_k"
        val notJoined = mapOf(
            "id" to 28, "HistoryMeetingDetailCellNotJoinTipsFields_kStringDesc" to "You did not join this meeting",
            "collect_info" to mapOf(
                "${c}BooleanCellMeetingCollectMeetingCollectBtnVisible" to true, "${c}StringCellMeetingCollectMeetingCollectContent" to "Collect",
                "${c}IntegerCellMeetingCollectMeetingCollectContentColor" to -16777216, "${c}BooleanCellMeetingCollectMeetingIsCollected" to false,
                "${c}IntegerCellMeetingCollectMeetingCollectBgColor" to -1
            )
        )
        val carbon = mapOf("id" to 32, "HistoryMeetingDetailCellCarbonBannerFields_kStringIconUrl" to "",
            "HistoryMeetingDetailCellCarbonBannerFields_kStringText" to "This meeting saved 2 kg of carbon")
        NativeCore.setProp(module, type, 881960627, listOf(notJoined, carbon))
        val activity = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val before = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore)
        // A local helper that gives a view's top in window coordinates, so views with different
        // parents can be compared directly.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val cell = before.findViewHolderForAdapterPosition(0)!!.itemView
        val desc = cell.findViewById<TextView>(R.id.tvNotJoinDesc)
        val collect = cell.findViewById<TextView>(R.id.tvNotJoinCollect)
        assertEquals("You did not join this meeting", desc.text.toString())
        // The description's bottom must not pass the collect button's top, so the button lies
        // below the text rather than beside it or over it.
        assertTrue(top(desc) + desc.height <= top(collect))
        tapThroughWindow(collect)
        assertEquals(880582, NativeCore.actions().last { it.module == module && it.type == type }.id)
        // A second throttle wait before the banner tap, so the earlier collect tap does not
        // swallow this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(before.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.tvBannerText))
        // Drains anything the banner tap queued before the last action is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(859636, NativeCore.actions().last { it.module == module && it.type == type }.id)
    }

    @Test
    fun theHeadersBackAtItsStartClosesThePage() {
        val activity = open()
        val back = activity.findViewById<View>(R.id.historyMeetingDetailHeader).findViewById<View>(R.id.ivLeft)
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        // The back icon's left edge sits at x 0 in the window, at the very start of the header.
        assertEquals(0, at[0])
        tapThroughWindow(back)
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backClosesThePageWhenALongSubjectIsScrolledIntoTheHeader() {
        val subject = "Quarterly planning review with the regional sales and support leads."
        // Map plus a pair returns a copy of the title with only the subject replaced. The doc and
        // chat cells lengthen the page so it can scroll.
        val cells = listOf(title + ("${t}StringCellTitleMeetingSubject" to subject), doc, chat, doc, chat)
        NativeCore.setProp(module, type, 881960627, cells)
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()
        // Given again once laid out (as on any update), the title cell knows where the subject ends.
        NativeCore.setProp(module, type, 881960627, cells)
        shadowOf(Looper.getMainLooper()).idle()
        // A 300 px upward drag, from y 300 to y 0, scrolls the title cell so the header shows the
        // subject.
        dragFinger(activity.findViewById(R.id.historyMeetingNestScrollView), 300f, 0f)
        val header = activity.findViewById<View>(R.id.historyMeetingDetailHeader)
        val headerTitle = header.findViewById<TextView>(R.id.tvMiddle)
        assertEquals(subject, headerTitle.text.toString())
        // The header title is checked to fit in one line rather than wrap, with its text still
        // equal to the full subject.
        assertEquals(1, headerTitle.lineCount)
        tapThroughWindow(header.findViewById(R.id.ivLeft))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cellsAfterTheOwnEntrySplitIntoTheSecondList() {
        // An id-only map with id 33 marks the split. The doc before it goes to the first list and
        // the chat after it to the second, and the marker itself shows in neither, so each list
        // holds one cell.
        NativeCore.setProp(module, type, 881960627, listOf(doc, mapOf("id" to 33), chat))
        val activity = open()
        val before = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore)
        val after = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListAfter)
        assertEquals(1, before.adapter!!.itemCount)
        assertEquals(1, after.adapter!!.itemCount)
    }

    @Test
    fun aLaterListWithoutTheOwnEntryShowsAllItsCellsInTheFirstList() {
        NativeCore.setProp(module, type, 881960627, listOf(doc, mapOf("id" to 33), chat))
        val activity = open()
        // A new list without the marker, given after the page is open, must empty the second list
        // and put all three cells back in the first.
        NativeCore.setProp(module, type, 881960627, listOf(doc, chat, doc))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListBefore).adapter!!.itemCount)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListAfter).adapter!!.itemCount)
    }

    @Test
    fun aTapOnACellOfTheSecondListReportsThatCell() {
        // The cell after the marker is a bare map with id 5, so the tap's params can be traced
        // back to this exact cell.
        NativeCore.setProp(module, type, 881960627, listOf(doc, mapOf("id" to 33), mapOf("id" to 5)))
        val activity = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val after = activity.findViewById<RecyclerView>(R.id.historyMeetingDetailListAfter)
        tapThroughWindow(after.findViewHolderForAdapterPosition(0)!!.itemView)
        val sent = NativeCore.actions().last { it.module == module && it.type == type }
        assertEquals(37613319, sent.id)
        // The params come back as a map whose id is a Number. Reading it through toInt accepts an
        // Int or a Long alike.
        assertEquals(5, ((sent.params as Map<*, *>)["id"] as Number).toInt())
    }

    @Test
    fun anEndedMeetingHidesTheBottomBar() {
        val activity = open()
        // Checked right after setProp with no looper drain, so a footer state of 3 hides the whole
        // bottom layout at once.
        NativeCore.setProp(module, type, 47298805, mapOf("meeting_state" to 3))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.historyMeetingBottomLayout).visibility)
    }

    @Test
    fun theJoinListLinkOpensTheJoinTimesAndConfirmGoesToTheViewModel() {
        // The same route, resolve and build steps as open, here for the join-list link.
        NativeCore.openLink("wemeet://page/history/join_meeting_list_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HistoryMeetingJoinListActivity::class.java.name, intent.component?.className)
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(HistoryMeetingJoinListActivity::class.java, intent).setup().get()
        // The core's column titles and two joins.
        val ui = "HistoryMeetingJoinedTimeInfoJoinedTimeInfoUIFields_kStringJoinedTimeInfoTitle"
        // The column titles and the confirm text go to the join list's own view model type, not to
        // the detail type.
        NativeCore.setProp(module, 153943761, 992051, mapOf("${ui}BeginTime" to "Joined at", "${ui}DurationTime" to "Duration", "${ui}Know" to "OK"))
        val item = "HistoryMeetingJoinedTimeInfoJoinedTimeInfoListFields_kStringJoinedTimeInfoItem"
        NativeCore.setProp(module, 153943761, 422291, listOf(mapOf("${item}BeginTime" to "10:00", "${item}DurationTime" to "5 min"),
            mapOf("${item}BeginTime" to "10:30", "${item}DurationTime" to "20 min")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun at(v: View) = IntArray(2).also { v.getLocationInWindow(it) }
        val begin = activity.findViewById<View>(R.id.tvBeginTime)
        val duration = activity.findViewById<View>(R.id.tvDuration)
        val list = activity.findViewById<RecyclerView>(R.id.joinListRecyclerView)
        // Each row's begin time and duration on one line, under their column titles, the row inside the list.
        for (position in 0..1) {
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            val rowBegin = row.findViewById<TextView>(R.id.beginTimeText)
            val rowDuration = row.findViewById<TextView>(R.id.durationText)
            // Begin times line up on their left edges with their column title, while durations
            // line up on their right edges with theirs.
            assertEquals(at(begin)[0], at(rowBegin)[0])
            assertEquals(at(duration)[0] + duration.width, at(rowDuration)[0] + rowDuration.width)
            // Both texts in a row share a top, and the row's bottom stays within the list's
            // bottom.
            assertEquals(at(rowBegin)[1], at(rowDuration)[1])
            assertTrue(at(row)[1] + row.height <= at(list)[1] + list.height)
        }
        tapThroughWindow(activity.findViewById(R.id.tvConfirm))
        // The confirm action is filtered by the join list's type.
        assertEquals(758376, NativeCore.actions().last { it.module == module && it.type == 153943761 }.id)
    }
}
