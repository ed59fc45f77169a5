/*
 * Robolectric tests that open ChatRecordActivity and fill its view model with NativeCore.setProp:
 * first the page's words, then message lists tagged with an update_type. They then check the
 * ChatRecordView's layout, legibility, scrolling and the actions it sends back. open returns the
 * view the activity set as its content, and openWithRecords adds the words plus five messages and
 * then advances the looper by one second. The helpers read the screen as drawn: parts collects
 * shown views that draw, rows collects the rows the list has attached, and sent counts recorded
 * actions by id. Touch and drawing checks go through the shared dragFinger, tapThroughWindow,
 * contrastOn and groundOf helpers.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.activity.ChatRecordActivity
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.dragFinger
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** A past meeting's chat record, shown by its activity and filled by the record's view model. */
@RunWith(RobolectricTestRunner::class)
class ChatRecordViewTest {
    /**
     * Passed as the second and third arguments of NativeCore.setProp; a msgList map carries an
     * update_type and a msg_list.
     */
    private val type = 446373322
    private val msgList = 578535246

    @Before
    fun setUp() {
        initTestApp()
        NativeCore.initModule(ChatModuleRuntime, "chat")
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        // The ActivityStackProvider is a stub whose onProcessEvent does nothing.
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    /**
     * A tip is msg_type 1 with one text item and no sender, while said below is msg_type 0 with a
     * sender, the receiver "Everyone" and one text item.
     */
    private fun tip(id: String, text: String) =
        mapOf("msg_type" to 1, "msg_id" to id, "msg_content" to listOf(mapOf("item_type" to 0, "item_content" to text)))

    private fun said(id: String, sender: String, text: String) =
        mapOf("msg_type" to 0, "msg_id" to id, "msg_sender" to sender, "msg_receiver" to "Everyone",
            "msg_content" to listOf(mapOf("item_type" to 0, "item_content" to text)))

    private fun open(): ChatRecordView {
        val activity = Robolectric.buildActivity(ChatRecordActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Takes the first child of the activity's content frame; the cast fails the test if that
        // child is not a ChatRecordView.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ChatRecordView
    }

    /** The page as the core fills it: its words, then five records: two texts, a file, a picture and a private message. */
    private fun openWithRecords(): ChatRecordView {
        val record = open()
        // Property 334703650 carries the page's title, clear-all and empty words; update_type 2 on
        // msgList adds records, which leaves five items in the first test.
        NativeCore.setProp("chat", type, 334703650, mapOf("record_title" to "Chat record", "record_clear_all" to "Clear all", "record_empty" to "No chat records"))
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to listOf(
            said("1", "Bea", "Hello all, the slides are in the shared folder, please read them before we start"),
            said("2", "Cy", "Thanks, got there fine and left two comments on the plan"),
            mapOf("msg_type" to 0, "msg_id" to "3", "layout_type" to 8, "msg_sender" to "Bea", "msg_receiver" to "Everyone",
                "file_info" to mapOf("title" to "Plan.pdf", "sub_title" to "1.2 MB", "icon_type" to 1)),
            mapOf("msg_type" to 0, "msg_id" to "4", "layout_type" to 4, "msg_sender" to "Cy", "msg_receiver" to "Everyone",
                "msg_content" to listOf(mapOf("thumb_url" to "https://img.invalid/t.png", "thumb_width" to 80, "thumb_height" to 60))),
            mapOf("msg_type" to 0, "msg_id" to "5", "msg_sender" to "Eli", "private_chat_label" to "(Private)",
                "private_chat_user_info" to mapOf("nickname" to "Me"),
                "msg_content" to listOf(mapOf("item_type" to 0, "item_content" to "See you at ten")))
        )))
        // A user looks at the page a moment before touching it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return record
    }

    /**
     * Counts every recorded action with this id, whatever its module or type.
     */
    private fun sent(id: Int) = NativeCore.actions().count { it.id == id }

    /**
     * getGlobalVisibleRect fills the rect with the view's visible part in window coordinates, so
     * views that are clipped or covered report a smaller rect.
     */
    private fun shownRect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /** The shown parts of the page that draw: texts with words, images, avatars. */
    private fun parts(view: View): List<View> = when {
        !view.isShown || view.width == 0 || view.height == 0 -> emptyList()
        view is AvatarView -> listOf(view)
        view is TextView -> if (view.text.isNotEmpty()) listOf(view) else emptyList()
        view is ImageView -> if (view.drawable != null || view.background != null) listOf(view) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { parts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Only the rows the RecyclerView has attached now are returned, not all adapter items, so
     * getChildAdapterPosition is needed to know which record a row holds.
     */
    private fun rows(record: ChatRecordView) = record.binding.chatRecordListView.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun appendedRecordsAreListedAndTheEmptyViewHides() {
        val record = openWithRecords()
        val list = record.binding.chatRecordListView
        assertEquals(5, list.getItemCount())
        assertEquals(View.GONE, record.binding.emptyView.visibility)
        // The header on top across the page, "Clear all" and the list apart below it, the list to the page's foot.
        val header = record.binding.headerView
        assertEquals(record.width, header.width)
        val page = listOf(header, record.binding.btnClear, record.binding.swipeRefreshLayout).map { shownRect(it) }
        // Each rect is tested against every later one, so each pair is tested once.
        page.forEachIndexed { i, a -> page.drop(i + 1).forEach { b -> assertFalse("$a lies on $b", Rect.intersects(a, b)) } }
        assertEquals(record.width, list.width)
        // The list's visible bottom equals the page height, so the list reaches the page's foot.
        assertEquals(record.height, shownRect(list).bottom)
        // The first load shows the last record, whole.
        assertEquals(4, list.getChildAdapterPosition(rows(record).last()))
        assertEquals("See you at ten", rows(record).last().findViewById<TextView>(R.id.tvMsgText).text.toString())
        // A visible height equal to the full height means the last row is not clipped at the
        // bottom.
        assertEquals(rows(record).last().height, shownRect(rows(record).last()).height())

        val shown = parts(record)
        shown.forEachIndexed { i, a -> shown.drop(i + 1).forEach { b ->
            assertFalse("$a lies on $b", Rect.intersects(shownRect(a), shownRect(b)))
        } }
        shown.filterIsInstance<TextView>().forEach { text ->
            // Whole: inside the page, each word on one line, nothing cut.
            val at = IntArray(2).also { text.getLocationInWindow(it) }
            assertTrue("${text.text} runs off the page", at[0] >= 0 && at[0] + text.width <= record.width)
            val layout = text.layout
            // Rebuilds each laid-out line; for example, "Thanks, got there" broken into "Thanks,
            // got " and "there" trims and splits back into the same three words, while a word
            // broken mid-way would not match.
            val lines = (0 until layout.lineCount).map { text.text.substring(layout.getLineStart(it), layout.getLineEnd(it)) }
            assertEquals(text.text.split(" "), lines.flatMap { it.trim().split(" ") })
            (0 until layout.lineCount).forEach {
                assertEquals(0, layout.getEllipsisCount(it))
                // The +1 allows one pixel of rounding between the measured line and the text area.
                assertTrue("${text.text} is cut", layout.getLineWidth(it) <= text.width - text.totalPaddingLeft - text.totalPaddingRight + 1)
            }
            var ground: View = text
            // Climbs to the nearest ancestor with a background; the cast fails the test if the
            // root is reached without finding one.
            while (ground.background == null) ground = ground.parent as View
            assertTrue("${text.text} reads at ${contrastOn(groundOf(ground), text)}", contrastOn(groundOf(ground), text) >= 4.5)
        }
        // The file record's title must fit on a single line.
        assertTrue(shown.any { it is TextView && it.text.toString() == "Plan.pdf" && it.lineCount == 1 })

        // Each record's header reads with gaps between its words; its avatar shows beside its content.
        val headers = rows(record).filter { it.findViewById<View>(R.id.itemHeader) != null }.map { it.findViewById<ChatItemHeaderView>(R.id.itemHeader) }
        headers.forEach { h ->
            val words = (0 until h.childCount).map { h.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
            // Adjacent visible header words must be at least 4 pixels apart.
            words.zipWithNext().forEach { (a, b) -> assertTrue("${(a as TextView).text} and ${(b as TextView).text}", b.left - a.right >= 4) }
        }
        // The last row holds the private message. "to" and "Say" appear in none of its data, so
        // the header itself supplies them around sender Eli, nickname Me and the label
        // "(Private)".
        assertEquals("Eli to Me Say (Private)", headers.last().let { h -> (0 until h.childCount).map { h.getChildAt(it) as TextView }.filter { it.isShown }.joinToString(" ") { it.text } })
        // Every attached row's avatar must be laid out and be among the drawn parts.
        rows(record).map { it.findViewById<AvatarView>(R.id.avatarView) }.forEach { assertTrue(it.width > 0 && it.height > 0 && it in shown) }
    }

    @Test
    fun deletingTheLastRecordShowsTheEmptyView() {
        val record = open()
        NativeCore.setProp("chat", type, 334703650, mapOf("record_title" to "Chat record", "record_clear_all" to "Clear all", "record_empty" to "No chat records"))
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to listOf(tip("1", "Ann joined"))))
        // update_type 5 with msg_id "1" removes the only record, so the list empties.
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 5, "msg_list" to listOf(mapOf("msg_id" to "1"))))
        ShadowLooper.idleMainLooper()
        assertEquals(0, record.binding.chatRecordListView.getItemCount())
        assertTrue(record.binding.emptyView.visibility == View.VISIBLE)
        // Centred in the list's place, below the header.
        val empty = shownRect(record.binding.emptyView)
        val area = shownRect(record.binding.swipeRefreshLayout)
        assertTrue(empty.top > shownRect(record.binding.headerView).bottom)
        // Both centres must match the list area's centres within 1 pixel.
        assertEquals(area.centerX().toFloat(), empty.exactCenterX(), 1f)
        assertEquals(area.centerY().toFloat(), empty.exactCenterY(), 1f)
    }

    @Test
    fun aPullFromTheListsTopAsksForTheRecordsAndADragReachesTheLastRecord() {
        val record = openWithRecords()
        val list = record.binding.chatRecordListView
        // The list's visible top in window coordinates, where every drag starts or ends.
        val top = shownRect(list).top.toFloat()
        // The list opens on its last record: pulls scroll it back to its top, where a pull asks again.
        assertTrue(list.canScrollVertically(-1))
        val pull = record.binding.swipeRefreshLayout
        // Each downward drag covers 290 pixels and scrolls the list back towards its top. The loop
        // stops dragging once a refresh is running, so at most five drags are made.
        repeat(5) { if (!pull.isRefreshing) dragFinger(list.rootView, top + 10, top + 300) }
        assertFalse(list.canScrollVertically(-1))
        assertTrue(pull.isRefreshing)
        // The pull tells its listener once its spinner has settled, an animation run only by drawing the screen.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh sends its request action exactly once.
        assertEquals(1, sent(1183612549))
        // The core answers with the list as it is.
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to emptyList<Any>()))
        // The list update alone ends the refreshing state.
        assertFalse(pull.isRefreshing)
        // An upward drag of 290 pixels must bring the list to its bottom, with the last record
        // attached.
        dragFinger(list.rootView, top + 300, top + 10)
        assertFalse(list.canScrollVertically(1))
        assertEquals(4, list.getChildAdapterPosition(rows(record).last()))
    }

    /** Private and normal records mixed: after drags through the list, a normal record's header holds no private words. */
    @Test
    fun aNormalRecordShowsNoPrivateWordsInARowThatShowedAPrivateOne() {
        val record = open()
        // 24 messages: every third one (3, 6 … 24) is private, from Eli to Me, and the rest are
        // normal messages from Sam<n>; this is more than the screen holds, so rows are reused
        // while dragging.
        NativeCore.setProp("chat", type, msgList, mapOf("update_type" to 2, "msg_list" to (1..24).map {
            if (it % 3 == 0) said("$it", "Eli", "Private $it") + mapOf("private_chat_user_info" to mapOf("nickname" to "Me"))
            else said("$it", "Sam$it", "Normal $it")
        }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = record.binding.chatRecordListView
        val top = shownRect(list).top.toFloat()
        repeat(6) {
            dragFinger(list.rootView, top + 10, top + 300)
            rows(record).filter { it.findViewById<TextView>(R.id.tvMsgText).text.startsWith("Normal") }.forEach { row ->
                val header = row.findViewById<ChatItemHeaderView>(R.id.itemHeader)
                val words = (0 until header.childCount).map { header.getChildAt(it) as TextView }.filter { it.isShown }.map { it.text.toString() }
                // Dropping the first shown word, the sender, must leave only "Everyone"; private
                // words left over from a reused row would add more.
                assertEquals(listOf("Everyone"), words.drop(1))
            }
        }
        // After six downward drags the list has reached its top.
        assertFalse(list.canScrollVertically(-1))
    }

    @Test
    fun clearAllAndTheFileAreTappedByFinger() {
        val record = openWithRecords()
        // Each tap goes through the window's touch dispatch and must send exactly one action with
        // its id.
        tapThroughWindow(record.binding.btnClear)
        assertEquals(1, sent(148724830))
        tapThroughWindow(record.findViewById(R.id.recordFileLayout))
        assertEquals(1, sent(838861331))
    }

    /** A file that the core reports by a file:// link to this device opens by its local path. */
    @Test
    fun aDownloadedFileGivenAsAFileLinkOpensByItsPath() {
        val record = openWithRecords()
        // Writes a real file under the app's files directory so that the path given below exists.
        val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "Plan.pdf").apply { writeText("plan") }
        NativeCore.setProp("chat", type, 284125781, mapOf("action" to 2, "file_info" to mapOf("path" to "file://${file.absolutePath}")))
        ShadowLooper.idleMainLooper()
        // nextStartedActivity is the intent that Robolectric recorded when the activity was
        // started.
        val opened = shadowOf(record.context as ChatRecordActivity).nextStartedActivity
        assertEquals(file.absolutePath, opened.getStringExtra("im_file_path"))
    }

    @Test
    fun backClosesThePage() {
        val record = openWithRecords()
        tapThroughWindow(record.binding.headerView.findViewById(R.id.ivLeft))
        assertTrue(record.context.let { it as ChatRecordActivity }.isFinishing)
    }
}
