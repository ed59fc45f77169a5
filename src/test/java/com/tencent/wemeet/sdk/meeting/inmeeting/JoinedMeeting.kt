package com.tencent.wemeet.sdk.meeting.inmeeting

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.WritableNativeMap
import com.garvevan.MainApplication
import com.garvevan.TencentMeetingManager
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.appbox.modules.AppboxModuleRuntime
import com.tencent.wemeet.module.chat.view.main.ChatMessageContainer
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.tmsdk.TMSDK
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A test's start: the app, with the modules whose views the joined screen makes by name (screen share's, the app box's). */
fun startMeetingApp() {
    initHomeApp()
    NativeCore.initModule(ScreenShareModuleRuntime, "screen_share")
    NativeCore.initModule(AppboxModuleRuntime, "appbox")
}

/** The meeting page that joined() started, until closeMeeting(). */
var meeting: ActivityController<InMeetingActivity>? = null

/**
 * The host app's initMeeting and joinMeeting; the meeting screen that the join starts, the core
 * listing the member and chat buttons (or those given) in its toolbar and placing the float
 * container's bullet panel if asked, then reporting the meeting joined (2) and its media room
 * joined (8).
 */
@JvmOverloads
fun joined(buttons: List<String> = listOf("member", "chat"), bullets: Boolean = false): InMeetingActivity {
    // The app as started (the SDK, once started, stays so for later tests).
    initHomeApp()
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val module = app.reactNativeHost.getNativeModule("TencentMeetingManager") as TencentMeetingManager
    module.initMeeting("host-app", "sdk-id", "sdk-token", "", "en-us")
    TencentMeetingManagerTest.settle { TMSDK.isInitialized() }
    module.joinMeeting(WritableNativeMap().apply { putString("meetCode", "123456789") }, PromiseImpl(null, null))
    TencentMeetingManagerTest.settle { shadowOf(app).peekNextStartedActivity() != null }
    System.setProperty("robolectric.createActivityContexts", "true")
    NativeCore.setProp("join_meeting", 818294783, 497341507, mapOf("show" to false))
    meeting = Robolectric.buildActivity(InMeetingActivity::class.java, shadowOf(app).nextStartedActivity).create()
    val toolbar = GlobalViewRefTable.getRef(meeting!!.get().findViewById<View>(R.id.rlInMeetingToolBar))
    // Each extension id names its module before any dot ("appbox.meeting_assistant"); the toolbar's
    // own buttons ("toolbar.togethermode") are the app's.
    for (button in buttons) {
        val module = button.substringBefore('.').let { if (it == "toolbar") "app" else it }
        NativeCore.placeExtension(module, "app", 11, "extension:$button", toolbar, false)
    }
    val float = meeting!!.get().findViewById<View>(R.id.floatContainer)
    if (bullets) NativeCore.placeExtension("chat", "app", 224, "extension:chat.bullet", GlobalViewRefTable.getRef(float), false)
    shadowOf(Looper.getMainLooper()).idle()
    meeting!!.start().postCreate(null).resume().visible()
    NativeCore.setProp("app", 16, 16842752, mapOf("state" to 2, "data" to mapOf("is_webinar" to false)))
    NativeCore.setProp("app", 16, 16842752, mapOf("state" to 8))
    // Taps within 1 s of the clock's start are dropped as repeats.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return meeting!!.get()
}

/** A test's end: the meeting page goes and the app with it. */
fun closeMeeting() {
    meeting?.pause()?.stop()?.destroy()
    meeting = null
    // The core keeps given props for later screens, so the meeting's state goes back.
    NativeCore.setProp("app", 16, 16842752, mapOf("state" to 0))
    closeHomeApp()
}

/** The view's box in its window. */
fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

/** The colour under the view in the meeting: its own and its parents' colours over the meeting's. */
fun meetingGroundOf(view: View): Int = if (view is InMeetingView) (view.binding.backgroundView.background as ColorDrawable).color else
    ColorUtils.compositeColors((view.background as? ColorDrawable)?.color ?: 0, meetingGroundOf(view.parent as View))

/** A chat message that the core holds: its sender's base info and its kind's fields. */
fun chatMessage(id: String, fields: Map<String, Any>) = NativeCore.setChatMessage(id, mapOf(
    "ChatMsgBaseInfoFields_kStringBaseInfoMsgId" to id,
    "ChatMsgBaseInfoFields_kStringBaseInfoNickName" to "Ann",
    "ChatMsgBaseInfoFields_kStringBaseInfoReceiverName" to "Everyone") + fields)

/** The content view in the row of the list's message at a position, scrolled into sight. */
fun <T : View> messageContent(list: RecyclerView, position: Int, kind: Class<T>): T {
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView as ChatMessageContainer
    return (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance(kind).single()
}
