/*
 * Robolectric tests that open the app box's pages from their wemeet links, or build its views from
 * the view mapping or by class name. They feed the views data through NativeCore.setProp, then
 * check layout, text fit and the actions each tap sends to the core. Every test starts from setUp,
 * which brings up the home app and registers the appbox runtime with NativeCore before anything
 * opens; tearDown closes the home app and leaves the event bus. The cooperation test registers
 * this class on EventBus so that onGuide collects ShowGuideEvents into guides. Idling the main
 * looper after a setProp or a tap lets posted updates run before the checks.
 */
package com.tencent.wemeet.module.appbox.modules

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.module.appbox.activity.AIHelperInMeetingSettingActivity
import com.tencent.wemeet.module.appbox.activity.AfterMeetingAppActivity
import com.tencent.wemeet.module.appbox.event.ShowGuideEvent
import com.tencent.wemeet.module.appbox.view.AIHelperMeetingSettingView
import com.tencent.wemeet.module.appbox.view.AfterMeetingAppContainerView
import com.tencent.wemeet.module.appbox.view.AssistantIconView
import com.tencent.wemeet.module.appbox.view.ThirdAppCooperationView
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.loader.ModuleLoadApi
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.modules.apart
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.contrastOn
import com.tencent.wemeet.sdk.modules.groundOf
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.sdk.meeting.inmeeting.bounds
import android.graphics.Rect
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A bare MVVMActivity subclass that hosts the views the tests build outside any route.
 */
class AppboxHostActivity : MVVMActivity()

/** The app box's pages, opened through its route table once the start has loaded the module. */
@RunWith(RobolectricTestRunner::class)
class AppboxRoutesTest {
    /**
     * Every ShowGuideEvent received while this instance is registered on the default EventBus, in
     * order; only the cooperation test registers, so elsewhere it stays empty.
     */
    private val guides = mutableListOf<ShowGuideEvent>()

    /**
     * EventBus calls this for each ShowGuideEvent posted, which lets the test read the popup that
     * the view handed out.
     */
    @Subscribe
    fun onGuide(event: ShowGuideEvent) {
        guides += event
    }

    @Before
    fun setUp() {
        // The home app comes first, then the module, then its runtime registered under the name
        // "appbox". Every setProp and every action filter below uses that name.
        initHomeApp()
        // Loaded as the core loads the modules SdkModuleLoader names: library, then runtime.
        ModuleLoadApi.load("appbox", "")
        // getRuntime finds the runtime by AppboxModuleRuntime's class name; the !! fails setUp at
        // once if the load above gave none.
        NativeCore.initModule(ModuleLoadApi.getRuntime("appbox", AppboxModuleRuntime::class.java.name)!!, "appbox")
    }

    @After
    fun tearDown() {
        // Only the cooperation test registers, so the check keeps the other tests from
        // unregistering a subscriber that never joined.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // Pairs with initHomeApp in setUp.
        closeHomeApp()
    }

    /**
     * Sends a press at (10, 10) and then a move dy pixels down, ten milliseconds later, with no
     * release, so only the view's answer to the move is observed.
     */
    private fun drag(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10f, 10f + dy, 0))
    }

    /**
     * The in-meeting assistant setting: under its header the two switch rows (each title beside its
     * switch) and who may use it, its three choices one under another; every text whole and apart.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theInMeetingAssistantSettingLinkOpensAPanelThatStaysPut() {
        // The link resolves to an intent whose component names the activity from the route table;
        // that name is checked before the activity is built from the same intent.
        val intent = openHomeLink("wemeet://page/assistant_setting_in_meeting_setting")
        assertEquals(AIHelperInMeetingSettingActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AIHelperInMeetingSettingActivity::class.java, intent).setup().get()
        val view = activity.findViewById<AIHelperMeetingSettingView>(R.id.viewAiHelperSetting)
        // Checked before any data arrives, so a hidden indicator is the view's starting state and
        // not a result of the props below.
        assertEquals(View.GONE, view.binding.verticalIndicator.visibility)
        // One prop carries the whole UI data map: all texts, both switches on, every show flag
        // true so that every row and all three choices appear, and only the host choice switched
        // on.
        NativeCore.setProp("appbox", 60654455, 705254, mapOf(
            "AssistantInterfaceUiDataFields_kStringInterfaceTitle" to "Assistant settings",
            "AssistantInterfaceUiDataFields_kStringCanUseCheckbox" to "Allow the assistant in this meeting",
            "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxSwitch" to true,
            "AssistantInterfaceUiDataFields_kStringUseFunctionCheckbox" to "Let it use the recording",
            "AssistantInterfaceUiDataFields_kBooleanUseFunctionCheckboxSwitch" to true,
            "AssistantInterfaceUiDataFields_kStringWhoCanUseTitle" to "Who can use it",
            "AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxShow" to true,
            "AssistantInterfaceUiDataFields_kStringOnlyHostCheckbox" to "Only the host",
            "AssistantInterfaceUiDataFields_kBooleanOnlyHostCheckboxSwitch" to true,
            "AssistantInterfaceUiDataFields_kStringApprovedMemberCheckbox" to "Members the host approves",
            "AssistantInterfaceUiDataFields_kBooleanApprovedMemberCheckboxSwitch" to false,
            "AssistantInterfaceUiDataFields_kStringAllMemberCheckbox" to "Everyone in the meeting",
            "AssistantInterfaceUiDataFields_kBooleanAllMemberCheckboxSwitch" to false,
            "AssistantInterfaceUiDataFields_kBooleanCanUseCheckboxShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanUseFunctionShow" to true,
            "AssistantInterfaceUiDataFields_kBooleanWhoCanShow" to true
        ))
        // Runs the work the prop change posted, so the texts are laid out before their layouts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val b = view.binding
        // The window's rectangle, taken from the root view's size; every text must lie inside it.
        val window = Rect(0, 0, view.rootView.width, view.rootView.height)
        // Seven texts: the header's middle title, the two switch titles, the who-can-use title and
        // its three choices.
        val texts = listOf(b.headerView.findViewById<TextView>(R.id.tvMiddle), b.useTitleText, b.recordTitleText,
            b.permissionTitleText, b.tvPermissionOnlyHost, b.tvPermissionInSelf, b.tvPermissionInHost)
        texts.forEach { a ->
            val layout = a.layout
            // A layout whose last line ends short of the text's length, or ellipsizes there, has
            // lost characters.
            val last = layout.lineCount - 1
            // A text counts as whole only if it is shown, its last line ends at the text's length
            // with nothing ellipsized, its content box is at least as tall as the layout, each
            // line fits the content width, and its bounds lie in the window.
            assertTrue("$a is cut", a.isShown && layout.getLineEnd(last) == a.text.length && layout.getEllipsisCount(last) == 0 &&
                a.height - a.totalPaddingTop - a.totalPaddingBottom >= layout.height &&
                (0..last).all { a.width - a.totalPaddingLeft - a.totalPaddingRight >= layout.getLineWidth(it) } && window.contains(bounds(a)))
            (texts + listOf(b.useSwitch, b.recordSwitch, b.ivPermissionInfo)).filter { it !== a }.forEach {
                // Each text is also checked against both switches and the info icon, not just the
                // other texts.
                assertFalse("$a lies on $it", Rect.intersects(bounds(a), bounds(it)))
            }
        }
        // Each row under the one before it, a title beside its switch.
        listOf(b.headerView, b.viewCanUse, b.viewRecord, b.viewRecordPermission).zipWithNext().forEach { (a, c) ->
            assertTrue("$c is not under $a", bounds(a).bottom <= bounds(c).top)
        }
        assertTrue(bounds(b.useTitleText).right <= bounds(b.useSwitch).left && bounds(b.recordTitleText).right <= bounds(b.recordSwitch).left)
        listOf(b.permissionTitleText, b.tvPermissionOnlyHost, b.tvPermissionInSelf, b.tvPermissionInHost).zipWithNext().forEach { (a, c) ->
            assertTrue("$c is not under $a", bounds(a).bottom <= bounds(c).top)
        }
        // The picked choice looks apart from the other two, and each reads on its ground.
        val options = listOf(b.tvPermissionOnlyHost, b.tvPermissionInSelf, b.tvPermissionInHost)
        // For every choice, its text must reach a contrast of at least 4.5 on its own ground, and
        // the picked option's ground must differ from each other choice's ground by more than 30
        // as apart measures it.
        fun looksPicked(option: TextView) = options.forEach {
            assertTrue("${it.text} reads", contrastOn(groundOf(it), it) >= 4.5)
            if (it !== option) assertTrue("${option.text} looks like ${it.text}", apart(groundOf(option), groundOf(it)) > 30)
        }
        // The host choice was sent switched on, so it is the picked one before any tap.
        looksPicked(b.tvPermissionOnlyHost)
        // Each choice and the info icon take a finger's tap and tell the core.
        for ((control, action) in listOf(b.tvPermissionInSelf to 146158, b.tvPermissionInHost to 178340,
                b.tvPermissionOnlyHost to 902094, b.ivPermissionInfo to 943228)) {
            // A second of clock passes before each tap, so no two taps land within a second of
            // each other or of the clock's start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            tapThroughWindow(control)
            // The last action sent to the appbox module must carry the id paired with this
            // control; actions sent to other modules are passed over.
            assertEquals("$control", action, NativeCore.actions().last { it.module == "appbox" }.id)
            // For TextView controls, the tapped choice must then look picked against the other
            // two.
            if (control is TextView) looksPicked(control)
        }
        // The host choice was tapped last among the choices, so it alone ends selected.
        assertTrue(b.tvPermissionOnlyHost.isSelected && !b.tvPermissionInSelf.isSelected && !b.tvPermissionInHost.isSelected)
        val panel = view.binding.settingPanel
        // A fixed frame gives the panel a size of its own for the drag below.
        panel.layout(0, 0, 600, 1000)
        drag(panel, 400f)
        // A 400-pixel drag downward leaves the panel where it was: no translation follows the
        // finger.
        assertEquals(0f, panel.translationY)
    }

    @Test
    fun thePermissionPagesOpenWithTheirHeaderClear() {
        // Both permission links go through the same checks.
        for (link in listOf("wemeet://page/web_open_app_set_permission", "wemeet://page/open_app_permission_setting_detail")) {
            val intent = openHomeLink(link)
            // The activity class is read from the resolved intent, so the test builds whatever the
            // route table names.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // The header starts see-through (its list's scroll makes it opaque).
            assertEquals(0, activity.findViewById<View>(R.id.headerView).background.alpha)
        }
    }

    @Test
    fun thePermissionListsRowTakesATapUnderItsHeader() {
        val intent = openHomeLink("wemeet://page/web_open_app_set_permission")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // One group titled Camera, holding a single Vote cell with the code vote.
        NativeCore.setProp("appbox", 661450707, 825804499, listOf(mapOf("group_id" to 1, "group_title" to "Camera", "list" to listOf(
            mapOf("cell_type" to 0, "name" to "Vote", "type" to 1, "code" to "vote", "in_use_status" to 0, "state" to 1, "state_desc" to "Allowed")))))
        // A second of looper time lets the posted list update run before a row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.settingList)
        // Position 1 holds the Vote cell, after the titled group's own entry; the detail test's
        // untitled group puts its cell at 0.
        tapThroughWindow(list.findViewHolderForAdapterPosition(1)!!.itemView)
        val sent = NativeCore.actions().last { it.module == "appbox" }
        // The row's tap sends this action, with the cell's code in its params map.
        assertEquals(53051862, sent.id)
        assertEquals("vote", (sent.params as Map<*, *>)["code"])
    }

    @Test
    fun theAfterMeetingAppLinkOpensTheAppContainer() {
        val intent = openHomeLink("wemeet://page/after_meeting_app")
        assertEquals(AfterMeetingAppActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AfterMeetingAppActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The activity's content frame holds the app container as its first child.
        assertTrue(activity.findViewById<View>(android.R.id.content).let { it as FrameLayout }.getChildAt(0) is AfterMeetingAppContainerView)
    }

    /**
     * In the after-meeting page the core places the in-meeting app view; its bar shows the page's
     * short title and subtitle whole, inside the bar.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theInMeetingAppViewsBarShowsItsTitleAndSubtitleWhole() {
        val intent = openHomeLink("wemeet://page/after_meeting_app")
        val activity = Robolectric.buildActivity(AfterMeetingAppActivity::class.java, intent).setup().get()
        // The container checked in the previous test as AfterMeetingAppContainerView; the
        // extension view is placed in it.
        val container = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        // The core places the app extension into the container, which it finds by the reference
        // GlobalViewRefTable gives.
        NativeCore.placeExtension("appbox", 1027134224, "extension:appbox.third_part_app", GlobalViewRefTable.getRef(container), false)
        shadowOf(Looper.getMainLooper()).idle()
        // The url's host is under the reserved .invalid domain, so nothing can be reached.
        NativeCore.setProp("appbox", 657633207, 244815, mapOf("url" to "https://app.invalid/"))
        // The title and subtitle arrive on the "app" module, not on appbox, wrapped in a callback
        // payload.
        NativeCore.setProp("app", 281, 130000, mapOf("callback_action" to 583, "param" to mapOf("title" to "Quick poll", "subTitle" to "2 questions open")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The bar comes from the webcore library, so its ids come from that library's R class.
        val bar = container.findViewById<View>(com.tencent.wemeet.components.webcore.R.id.webHeaderView)
        for (id in listOf(com.tencent.wemeet.components.webcore.R.id.tvTitle, com.tencent.wemeet.components.webcore.R.id.tvSubTitle)) {
            val text = bar.findViewById<TextView>(id)
            // Only the first line is checked for ellipsis; here, whole also means the text lies
            // within the bar.
            assertTrue("${text.text} is cut to ${text.width} px", text.isShown && text.layout.getEllipsisCount(0) == 0 && bounds(bar).contains(bounds(text)))
        }
    }

    @Test
    fun theCooperationViewMadeByNameShowsTheGuideCardUntilConfirmed() {
        // Registered before the view exists, so guides catches the event the view posts during
        // setData.
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(AppboxHostActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        val stub = ViewStub(activity)
        container.addView(stub)
        activity.setContentView(container)
        // The inflater builds the view from its class name in place of the stub; the cast fails if
        // something else comes back.
        val view = ModuleViewInflater.inflateModuleView(activity, stub, "com.tencent.wemeet.module.appbox.view.ThirdAppCooperationView")
            as ThirdAppCooperationView

        // App data without a guide card shows none.
        view.setData(Variant.ofMap("url" to "https://app.invalid").variant)
        // Data holding only a url posts no guide.
        assertTrue(guides.isEmpty())
        view.setData(Variant.ofMap(
            "WebAppVmCollaborationGuideTipsFields_kStringTitle" to "Work together",
            "WebAppVmCollaborationGuideTipsFields_kStringNextActionTitle" to "Got it",
        ).variant)
        // A title together with a next-action title makes a guide; single() fails unless exactly
        // one event was posted.
        val popup = guides.single().popupWindow
        assertEquals("Work together", popup.contentView.findViewById<TextView>(R.id.tvTipsTitle).text.toString())
        // No page key: the index stays hidden.
        assertEquals(View.GONE, popup.contentView.findViewById<TextView>(R.id.tvIndex).visibility)

        // Shown, then confirmed with its button; once the looper runs, the popup must be closed.
        popup.showAt(container)
        popup.contentView.findViewById<TextView>(R.id.btnIKnow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
    }

    @Test
    fun theToolbarAssistantButtonFromTheViewMappingShowsItsTitleAndReportsATap() {
        val activity = Robolectric.buildActivity(AppboxHostActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        // The mapping builds the toolbar button from the extension's layout id and an empty
        // variant map.
        val icon = AppboxViewMapping.getTargetLayout(LayoutIdImpl("extension:appbox.meeting_assistant"), Variant.ofMap())
            .createView(activity, parent) as AssistantIconView
        parent.addView(icon)
        // Taps within 1 s of the clock's start are dropped as repeats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The check right after it, with no idling in between, relies on setProp applying the
        // title before it returns.
        NativeCore.setProp("appbox", AssistantIconView.TYPE, AssistantIconView.PROP_UI_DATA, mapOf("title" to "Assistant", "red_dot_path" to ""))
        assertEquals("Assistant", icon.findViewById<TextView>(R.id.ivAssistantTitle).text.toString())
        icon.performClick()
        // No module filter here: the click must be the last action recorded of all.
        assertEquals(AssistantIconView.EVENT_CLICK, NativeCore.actions().last().id)
    }

    /**
     * From the permission list, a tap on Microphone and the core's detail: the detail's header lies at
     * the top with its title and the choices under it across the page; a choice's tap sends its state.
     */
    @Test
    fun thePermissionDetailShowsItsHeaderOverItsChoicesAndAChoiceSendsItsState() {
        val intent = openHomeLink("wemeet://page/web_open_app_set_permission")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // A group with no title, holding one Microphone cell, so the cell sits at position 0.
        NativeCore.setProp("appbox", 661450707, 825804499, listOf(mapOf("group_id" to 1, "list" to listOf(
            mapOf("cell_type" to 0, "name" to "Microphone", "type" to 2, "code" to "mic", "in_use_status" to 0, "state" to 1, "state_desc" to "Allowed")))))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.settingList).findViewHolderForAdapterPosition(0)!!.itemView)
        // The same action id as the Vote row's tap in the earlier test.
        assertEquals(53051862, NativeCore.actions().last { it.module == "appbox" }.id)

        // The core opens the permission's detail with its states.
        NativeCore.openLink("wemeet://page/open_app_permission_setting_detail", mapOf("title" to "Microphone", "state" to 1,
            "list" to listOf(mapOf("name" to "Allow", "state" to 1), mapOf("name" to "Deny", "state" to 0))))
        shadowOf(Looper.getMainLooper()).idle()
        // The detail activity is the one the core's link started, taken from the application's
        // queue of started activities.
        val next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val header = detail.findViewById<View>(R.id.headerView)
        val choices = detail.findViewById<View>(R.id.chooseView)
        assertEquals("Microphone", header.findViewById<TextView>(R.id.tvMiddle).text.toString())
        // The header's window y is 0: it lies at the very top.
        assertEquals(0, IntArray(2).also { header.getLocationInWindow(it) }[1])
        assertTrue(header.bottom <= choices.top)
        // The choices span the full width of the root.
        assertEquals(choices.rootView.width, choices.width)
        // single() requires exactly one view whose text is Deny.
        val deny = ArrayList<View>().also { choices.findViewsWithText(it, "Deny", View.FIND_VIEWS_WITH_TEXT) }.single()
        tapThroughWindow(deny)
        val sent = NativeCore.actions().last { it.module == "appbox" }
        assertEquals(622160379, sent.id)
        // The state sent is Deny's own state from the list, 0, not the permission's current state
        // of 1.
        assertEquals(0, ((sent.params as Map<*, *>)["state"] as Number).toInt())
    }
}
