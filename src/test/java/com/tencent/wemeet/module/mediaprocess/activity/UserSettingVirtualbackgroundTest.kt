/*
 * Opens UserSettingVirtualbackground on top of initHomeApp, pushes media_process properties under
 * one type through NativeCore.setProp and checks the page's lists, hints, picker launches and the
 * actions it reports. Picker launches are read from Robolectric's started-for-result queue and
 * answered with receiveResult. Permission prompts are answered by calling
 * onRequestPermissionsResult directly. The two Add picture tests share openedByLink, which pushes
 * its properties before the page opens, and addPictureAfterTheImagesLoad, which waits for real
 * image loading before the tile is tapped. The last test routes the pay guide over the page and
 * closes it.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvevan.TencentMeetingManagerTest
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.modules.MediaProcessModuleRuntime
import com.tencent.wemeet.module.mediaprocess.view.VbgPayGuideDialog
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.SchemeManager
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.PictureSelector
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import com.tencent.wemeet.sdk.modules.closeHomeApp
import com.tencent.wemeet.sdk.modules.initHomeApp
import com.tencent.wemeet.sdk.modules.openHomeLink
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.tencent.wemeet.sdk.util.R as UtilR

/** The virtual-background page (its link is in MediaProcessRoutesTest), and the pay guide routed over it. */
@RunWith(RobolectricTestRunner::class)
class UserSettingVirtualbackgroundTest {
    private val type = 244376079

    @Before
    fun setUp() {
        // Paired with closeHomeApp in tearDown, which every test in this class gets.
        initHomeApp()
        System.setProperty("robolectric.createActivityContexts", "true")
        NativeCore.initModule(MediaProcessModuleRuntime, "media_process")
    }

    @After
    fun tearDown() = closeHomeApp()

    /**
     * A null intent builds the page as if started by class name; openedByLink passes the intent
     * its link resolves to.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(UserSettingVirtualbackground::class.java, intent).setup().get()

    /**
     * Sizes the list to 1080×1920 so it creates view holders, then idles so binding work it posted
     * has run.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
    }

    /**
     * A down and an up 10 ms apart at (1,1), sent through the view's touch dispatch rather than
     * performClick.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * One background entry with an empty path; only its index is checked when a tile is tapped.
     */
    private fun item(type: Int, index: Int, text: String, selected: Boolean = false) =
        mapOf("type" to type, "index" to index, "text" to text, "path" to "", "is_selected" to selected)

    @Test
    fun backgroundsShowUnderTheirTitleAndATapSetsOne() {
        val activity = open()
        // Two groups: the first titled with two entries, the second untitled with one.
        NativeCore.setProp("media_process", type, 293522697, listOf(
            mapOf("title" to "Default", "list" to listOf(item(0, 0, "None", selected = true), item(1, 1, "Blur"))),
            mapOf("list" to listOf(item(2, 7, "Beach")))
        ))
        val list = activity.findViewById<RecyclerView>(R.id.rvVirtualBackgroundList)
        layout(list)
        // 4 = one title row + 2 + 1 tiles; the untitled group adds no row of its own.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Default", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        // a title row spans the whole grid row, a picture one cell
        val lookup = (list.layoutManager as GridLayoutManager).spanSizeLookup
        assertEquals((list.layoutManager as GridLayoutManager).spanCount, lookup.getSpanSize(0))
        assertEquals(1, lookup.getSpanSize(3))

        // Position 3 is the Beach tile with index 7, so the sent index must be its index field,
        // not its adapter position.
        tap(list.findViewHolderForAdapterPosition(3)!!.itemView)
        val sent = NativeCore.actions().last()
        assertEquals(462362898, sent.id)
        // Read as a Number first, so the check holds whether the index arrives as Int or Long.
        assertEquals(7, ((sent.params as Map<*, *>)["index"] as Number).toInt())
    }

    @Test
    fun customBackgroundsReplaceTheListAndAnEmptyOneShowsItsHint() {
        val activity = open()
        // is_show_custom_vbg true switches the page to the custom list, and none_custom_vbg true
        // brings up the empty hint.
        NativeCore.setProp("media_process", type, 348863285, mapOf(
            "is_show_custom_vbg" to true, "custom_vbg_list" to emptyList<Any>(), "tips_context" to "Your backgrounds",
            "btn_context" to "Add", "none_custom_vbg" to true, "is_show_delete" to false, "des_none_custom_vbg_content" to "Nothing yet"
        ))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvVirtualBackgroundList).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rvCustomVbg).visibility)
        assertEquals("Nothing yet", activity.findViewById<TextView>(R.id.tvDesNoneCustomVbg).text.toString())
        activity.findViewById<View>(R.id.btnAddCustomBkg).performClick()
        assertEquals(268259604, NativeCore.actions().last().id)
    }

    @Test
    fun uploadAbilityOpensThePickerForResultAndNoneOpensNothing() {
        val activity = open()
        NativeCore.setProp("media_process", type, 737408788, mapOf("enable_pic" to false))
        // With pictures not allowed nothing is started; allowing pictures alone is enough to
        // launch the picker with request code 1024.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        NativeCore.setProp("media_process", type, 737408788, mapOf("enable_pic" to true, "enable_video" to false))
        assertEquals(1024, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aPickedImageIsAddedAsACustomBackgroundAndACancelledPickIsNot() {
        val activity = open()
        NativeCore.setProp("media_process", type, 737408788, mapOf("enable_pic" to true, "enable_video" to true))
        // The started intent is kept so both results below answer the same request.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The result holds one picked image under the picker's selection extra.
        val picked = Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia("/sdcard/beach.jpg", "image/jpeg")))
        val before = NativeCore.actions().size
        // The same data comes back cancelled first, and the action count must not move.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, picked)
        assertEquals(before, NativeCore.actions().size)

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked)
        val sent = NativeCore.actions().last()
        assertEquals(754415160, sent.id)
        // With RESULT_OK the page reports the pick with type 4 and the picked file's path.
        assertEquals(4, ((sent.params as Map<*, *>)["type"] as Number).toInt())
        assertEquals("/sdcard/beach.jpg", (sent.params as Map<*, *>)["path"])
    }

    /**
     * The core's list (None, Blur, Add picture) on the page; the Add picture tile once the Blur
     * tile's image has loaded on the image loader's threads and the page has laid it out.
     */
    private fun addPictureAfterTheImagesLoad(activity: Activity): View {
        // One titled group of three, so adapter positions run title 0, None 1, Blur 2 and Add
        // picture 3.
        NativeCore.setProp("media_process", type, 293522697, listOf(mapOf("title" to "Backgrounds",
            "list" to listOf(item(0, 0, "None"), item(1, 1, "Blur"), item(8, 2, "Add picture")))))
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rvVirtualBackgroundList)
        val blur = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ImageView>(R.id.itemImage)
        TencentMeetingManagerTest.settle { blur.drawable != null }
        // The main looper then runs 3 s of clock time so the loaded image and any layout it
        // triggers are handled before the tile is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return list.findViewHolderForAdapterPosition(3)!!.itemView
    }

    /**
     * Both properties are pushed before the page opens, so it starts with them already in place.
     */
    private fun openedByLink(): Activity {
        // The page shows its own list, and nothing may be uploaded until the core says so.
        NativeCore.setProp("media_process", type, 348863285, mapOf(
            "is_show_custom_vbg" to false, "custom_vbg_list" to emptyList<Any>(), "tips_context" to "", "btn_context" to "",
            "none_custom_vbg" to false, "is_show_delete" to false, "des_none_custom_vbg_content" to ""
        ))
        NativeCore.setProp("media_process", type, 737408788, mapOf<String, Any>())
        return open(openHomeLink("wemeet://page/inmeeting/setting/vbg"))
    }

    @Test
    fun addPictureOpensTheGalleryOnceStorageIsGranted() {
        val activity = openedByLink()
        // Granted before the tap, so tapping Add picture reports at once; the refused test below
        // grants nothing and gets the rationale instead.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val tile = addPictureAfterTheImagesLoad(activity)
        // The tile's icon over its label.
        val icon = tile.findViewById<View>(R.id.itemImageIcon)
        val label = tile.findViewById<TextView>(R.id.itemImageTxt)
        assertEquals("Add picture", label.text.toString())
        assertTrue(IntArray(2).also { icon.getLocationInWindow(it) }[1] + icon.height <= IntArray(2).also { label.getLocationInWindow(it) }[1])
        tapThroughWindow(tile)
        // The tap only reports; the picker starts once the following property allows pictures.
        assertEquals(120991195, NativeCore.actions().last().id)
        // The core answers with what may be uploaded: the gallery opens for pictures.
        NativeCore.setProp("media_process", type, 737408788, mapOf("enable_pic" to true, "enable_video" to false))
        assertEquals(1024, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun addPictureWithStorageRefusedOpensNothing() {
        val activity = openedByLink()
        tapThroughWindow(addPictureAfterTheImagesLoad(activity))
        // The rationale, let through to the system, whose dialog is refused.
        tapThroughWindow(ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById(UtilR.id.btnPositive))
        // lastRequestedPermission holds the request code and permission names the page asked for,
        // so the answer goes back to the same request.
        val asked = shadowOf(activity).lastRequestedPermission
        // A single DENIED result is returned, as if the system dialog had been refused.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertTrue(NativeCore.actions().none { it.id == 120991195 })
        // generateSequence drains the whole started-for-result queue until it returns null, so no
        // launch with 1024 may be anywhere in it.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.requestCode == 1024 })
    }

    @Test
    fun backGoesToTheCoreInsteadOfClosing() {
        val activity = open()
        // onBackPressed is called directly; the page must report to the core and leave isFinishing
        // false.
        activity.onBackPressed()
        assertEquals(625067980, NativeCore.actions().last().id)
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun thePayGuideLinkShowsTheGuideOverThePageAndItsCloseClosesIt() {
        val activity = open()
        val link = "wemeet://page/inmeeting/setting/vbg/vbg_pay_guide"
        // Pushes the pay-guide route as a link would, with its fragment target resolved through
        // SchemeManager.
        activity.pushFragmentRoute(FragmentRoute(SchemeManager.getTarget(link) as RouterFragmentTarget, link, null))
        ShadowLooper.idleMainLooper()
        // single() fails if the route added no guide or more than one.
        val guide = activity.supportFragmentManager.fragments.single { it is VbgPayGuideDialog } as VbgPayGuideDialog
        // The guide's info, with its close shown; taps are throttled to one a second from the clock's start.
        NativeCore.setProp("app", 286, 701779, mapOf("visible" to true, "close_button" to mapOf("visible" to 1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapThroughWindow(guide.requireView().findViewById(R.id.ivClose))
        assertFalse(activity.supportFragmentManager.fragments.any { it is VbgPayGuideDialog })
    }
}
