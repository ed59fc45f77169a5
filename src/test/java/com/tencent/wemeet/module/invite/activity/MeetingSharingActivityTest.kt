/*
 * Robolectric tests for MeetingSharingActivity, whose "share_from" extra decides what the page
 * shows. It can show a chat file's save/open sheet, a scheduled meeting's share panel, a centred
 * sheet, an answer to the core's calendar request, SMS receivers, or an immediate close for an
 * unknown source. Each test opens the activity, takes the share sheet as the latest dialog and
 * finds cells in its two grid rows by label text. It taps them and reads the action sent under
 * AfterScheduleViewModel.TYPE, while NativeCore.setProp plays the core's answers. assertWhole and
 * drawn measure label layouts; tests using them run in native graphics mode so text is measured
 * with real fonts.
 */
package com.tencent.wemeet.module.invite.activity

import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.GridView
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeetingSharingActivityTest {

    @Before
    fun setUp() {
        System.setProperty("robolectric.createActivityContexts", "true")
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        AppCommonStates.appCommonLoaded = true
        initTestApp()
        NativeCore.initModule(InviteModuleRuntime, "invite")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    private fun open(intent: Intent): MeetingSharingActivity {
        val activity = Robolectric.buildActivity(MeetingSharingActivity::class.java, intent).setup().get()
        // Idles the looper so the sheet posted during creation is already showing when the test
        // starts.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** The sheet's shown cell whose label is [label]. */
    private fun cell(label: String): android.view.View {
        // The sheet the activity shows is the newest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        // Only children currently laid out in either row are searched; first throws if no label
        // matches.
        return listOf(R.id.gridRowView1, R.id.gridRowView2).map { dialog.findViewById<GridView>(it) }
            .flatMap { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
            .first { (it.tag as ShareActionSheet.ActionSheetItemViewHolder).label.text.toString() == label }
    }

    /** The label's text of the cell [label], its lines broken between words only and lying inside the label, the label's and the cell's heights whole. */
    private fun assertWhole(label: String): android.widget.TextView {
        val cell = cell(label)
        val text = (cell.tag as ShareActionSheet.ActionSheetItemViewHolder).label
        val layout = text.layout
        assertTrue("$label is cut", text.isShown && layout.getLineEnd(layout.lineCount - 1) == label.length &&
            (0 until layout.lineCount).all { layout.getLineLeft(it) >= 0 && layout.getLineRight(it) <= text.width &&
                (layout.getLineEnd(it) == label.length || label[layout.getLineEnd(it) - 1] == ' ') } &&
            text.height >= layout.height && cell.bottom <= (cell.parent as GridView).height)
        return text
    }

    /** Where the words of the cell [label] begin and end across the window. */
    private fun drawn(label: String): Pair<Float, Float> {
        val text = (cell(label).tag as ShareActionSheet.ActionSheetItemViewHolder).label
        // The label's x offset in the window, added to the line offsets, which are relative to the
        // view.
        val x = IntArray(2).also { text.getLocationInWindow(it) }[0]
        val lines = 0 until text.layout.lineCount
        // The leftmost line start and the rightmost line end give the span of drawn words, not of
        // the view.
        return x + lines.minOf { text.layout.getLineLeft(it) } to x + lines.maxOf { text.layout.getLineRight(it) }
    }

    /** A finger's tap on the cell's label; the grid clicks its item once the press has shown. */
    private fun tap(label: String) {
        tapThroughWindow((cell(label).tag as ShareActionSheet.ActionSheetItemViewHolder).label)
        // The grid clicks only after the press has shown, so a second of looper time lets the
        // click land.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /**
     * Matches on both type and id; last throws if no such action was sent.
     */
    private fun lastAction(id: Int) = NativeCore.actions().last { it.type == AfterScheduleViewModel.TYPE && it.id == id }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChatFileIsSavedOrOpenedWithAnotherAppThroughTheSharingTheCoreAnswers() {
        // Writes a real file in the cache directory so the path sent to the core exists.
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "a.pdf").apply { writeText("pdf") }
        val intent = Intent().putExtra("share_from", 25).putExtra("src_file_path", file.path).putExtra("more_source", "0")
        val activity = open(intent)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Each cell shows its label whole, reading on the sheet.
        val save = activity.getString(R.string.tmsdk_meetingSharingSaveFileToLocalBtn)
        val openWith = activity.getString(R.string.tmsdk_meetingSharingOpenFileWithOtherAppsBtn)
        for (label in listOf(save, openWith)) {
            val text = assertWhole(label)
            var ground: android.view.View = text
            // Walks up the parents to the first view with a background: the surface the text is
            // drawn on.
            while (ground.background == null) ground = ground.parent as android.view.View
            // 4.5:1 is the minimum contrast ratio WCAG sets for normal-size text.
            assertTrue(contrastOn(groundOf(ground), text) >= 4.5)
        }

        // The two labels' words lie apart, with room between the cells.
        assertTrue(drawn(openWith).first - drawn(save).second >= 4)

        // A finger's tap on "Save to device" saves the file, the sheet staying open.
        tap(save)
        val saved = lastAction(AfterScheduleViewModel.ACTION_SAVE_FILE).params as Map<*, *>
        assertEquals(file.path, (saved["meeting_item"] as Map<*, *>)["src_file_path"])
        // Unlike the copy and SMS actions, saving leaves the sheet showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        tap(openWith)
        val asked = lastAction(AfterScheduleViewModel.ACTION_SHARE_TO_APP).params as Map<*, *>
        // Compared as Long because the number may arrive as Int or Long.
        assertEquals(14L, (asked["share_type"] as Number).toLong())
        assertEquals(file.path, (asked["meeting_item"] as Map<*, *>)["src_file_path"])

        // The core's answer opens the file through the system's chooser.
        NativeCore.setProp("invite", AfterScheduleViewModel.TYPE, AfterScheduleViewModel.PROP_SHARING,
            mapOf("title" to "a.pdf", "summary" to "", "url" to ""))
        // nextStartedActivity is null if nothing was started, so a missing chooser fails this
        // check with an exception.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aScheduledMeetingsInviteIsCopiedFromTheSharePanel() {
        // The SDK's runtime registers the invite menu that the share panel lists.
        NativeCore.initModule(TmSdkModuleRuntime, "tm_sdk")
        val item = android.os.Bundle().apply { putString("meeting_code", "123456789") }
        val activity = open(Intent().putExtra("share_from", 1).putExtra("meeting_item", item))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The core tells the sheet the meeting can be shared: the panel is filled.
        NativeCore.setProp("invite", AfterScheduleViewModel.TYPE, 155068, true)
        ShadowLooper.idleMainLooper()

        // The item's label whole under its icon, and a finger's tap on the item copies the invite.
        val copy = activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_share_copy_invite)
        assertWhole(copy)
        val holder = cell(copy).tag as ShareActionSheet.ActionSheetItemViewHolder
        fun at(v: android.view.View) = IntArray(2).also { v.getLocationInWindow(it) }
        // The icon's bottom sits at or above the label's top, so the label lies fully under the
        // icon.
        assertTrue(at(holder.icon)[1] + holder.icon.height <= at(holder.label)[1])
        // This time the icon, not the label, takes the tap; either part of the cell selects the
        // item.
        tapThroughWindow(holder.icon)
        // The grid clicks its item once the press has shown.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val copied = lastAction(AfterScheduleViewModel.ACTION_COPY_MEETING_INFO).params as Map<*, *>
        assertEquals("123456789", (copied["meeting_item"] as Map<*, *>)["meeting_code"])
        // Copying closes the page, unlike saving a file.
        assertTrue(activity.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCentredShareSheetShowsCopyInvitationWholeAndItsTapCopiesTheInvite() {
        NativeCore.initModule(TmSdkModuleRuntime, "tm_sdk")
        val item = android.os.Bundle().apply { putString("meeting_code", "123456789") }
        // With is_center set, the copy cell is found without any prop from the core first.
        val activity = open(Intent().putExtra("share_from", 0).putExtra("is_center", true).putExtra("meeting_item", item))

        val copy = activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_share_copy_invite)
        assertWhole(copy)
        tap(copy)
        val copied = lastAction(AfterScheduleViewModel.ACTION_COPY_MEETING_INFO).params as Map<*, *>
        assertEquals("123456789", (copied["meeting_item"] as Map<*, *>)["meeting_code"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCoresCalendarPermissionRequestIsAnsweredGrantedWhenHeld() {
        // Permissions are granted before opening, so they are already held when the core's request
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        open(Intent().putExtra("share_from", 18).putExtra("meeting_item", android.os.Bundle()))
        // The request id sent here must come back unchanged in the answer.
        NativeCore.setProp("invite", AfterScheduleViewModel.TYPE, AfterScheduleViewModel.PROP_CALENDAR_PERMISSION, mapOf("request_id" to 7))
        val answer = lastAction(507839960).params as Map<*, *>
        assertEquals(true, answer["granted"])
        // Read as Number and widened to Long, since its boxed type may differ from the Int sent.
        assertEquals(7L, (answer["request_id"] as Number).toLong())
    }

    @Test
    fun anUnknownShareSourceClosesThePage() {
        // share_from 99 matches no sheet, so the activity finishes while opening.
        assertTrue(open(Intent().putExtra("share_from", 99)).isFinishing)
    }

    @Test
    fun receiversAreOfferedTheSmsAppAndItsTapSendsTheInvite() {
        // A fake app whose nonLocalizedLabel becomes the cell's label that tap looks up below.
        val sms = ResolveInfo().apply {
            nonLocalizedLabel = "Messages"
            activityInfo = ActivityInfo().apply {
                packageName = "org.sms"; name = "org.sms.Compose"
                applicationInfo = ApplicationInfo().apply { packageName = "org.sms" }
            }
        }
        // Resolves ACTION_SENDTO with an "smsto:" URI to the fake app, so the package manager
        // reports it as an SMS app.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), sms)
        val intent = Intent().putExtra("share_from", 16).putExtra("receivers", arrayOf("13800000000"))
        val activity = open(intent)

        // Calendar not asked for: no e-mail app here, so the SMS apps are listed.
        NativeCore.setProp("invite", AfterScheduleViewModel.TYPE, 421619, false)
        // Idles so the SMS cells are added before tap searches for "Messages".
        ShadowLooper.idleMainLooper()
        tap("Messages")

        val sent = lastAction(AfterScheduleViewModel.ACTION_SEND_SMS).params as Map<*, *>
        // The receivers array arrives at the core as a list.
        assertEquals(listOf("13800000000"), sent["receivers"])
        // The package name comes from the resolved app's activityInfo.
        assertEquals("org.sms", sent["package_name"])
        assertTrue(activity.isFinishing)
    }
}
