/*
 * Exercises GestureBrowserActivity and two related pages in the web process set up by
 * WebProcessTestHarness. Each test opens the browser through the app's router, then acts as the
 * page (JSON requests through the script bridge), as the engine (calls on the shadow web view's
 * clients) or as the user (taps through the window). Results are checked in the web view's shadow,
 * in views, popups and dialogs, or in NativeCore.actions(). Replies to the page show up as the
 * last javascript: URL the web view evaluated, echoing the request's callId with a success flag.
 * Main-looper work runs only when the test idles the looper, and work off the main thread is
 * awaited by polling.
 */
package com.tencent.wemeet.components.webcore.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.components.webcore.WebProcessTestHarness
import com.tencent.wemeet.nativecore.NativeCore
import com.tencent.wemeet.sdk.base.router.WeMeetRouterNavigator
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import android.Manifest
import android.provider.MediaStore
import android.widget.Button
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import com.tencent.wemeet.websdk.internal.TmWebPreloadServiceLocal
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import com.tencent.wemeet.websdk.preload.IdlePreloader
import android.content.Intent
import com.tencent.wemeet.module.questionanswer.activity.QuestionAnswerBrowserActivity
import com.tencent.wemeet.sdk.activityguide.ExternalLinkBrowserActivity
import com.tencent.wemeet.websdk.WebCookieBridge
import android.webkit.CookieManager
import android.view.Gravity
import android.view.WindowManager
import com.tencent.wemeet.nativecore.Value
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.uikit.loader.DensityHelper

@RunWith(RobolectricTestRunner::class)
class GestureBrowserActivityTest {
    /**
     * The harness sets process-wide state such as the process name, the loaded flag and tracked
     * activities, so every test starts and stops it.
     */
    @Before
    fun setUp() {
        WebProcessTestHarness.start()
    }

    @After
    fun tearDown() {
        WebProcessTestHarness.stop()
    }

    /** Opens the browser's link on url through the app's navigator; the core places the browser in the page and loads it. */
    private fun openBrowser(url: String, vararg params: Pair<String, Any>): GestureBrowserActivity {
        // Initialized before each push, so the navigator can turn the route into an activity
        // start.
        WeMeetRouterNavigator.init()
        // Extra pairs are spread after url, so an option such as window_full_screen reaches the
        // route's arguments.
        NativeCore.navigatorPush("app", "wemeet://page/webview", mapOf("url" to url, *params))
        // The push does its work on the main looper, and idling it records the started activity.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the recorded start it returns, and its intent then builds
        // the browser activity.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(GestureBrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun opensTheGivenUrlInTheBrowser() {
        val activity = openBrowser("https://example.com/page")
        // The core handed the route's URL to loadUrl unchanged.
        assertEquals("https://example.com/page", shadowOf(WebProcessTestHarness.webView(activity.window.decorView)).lastLoadedUrl)
    }

    /** The last script the page's web view ran. */
    private fun lastScript(activity: GestureBrowserActivity): String? =
        shadowOf(WebProcessTestHarness.webView(activity.window.decorView)).lastEvaluatedJavascript

    @Test
    fun aPagesRequestsToTwoPluginsGetTheirAnswersInTheirCallbacks() {
        val activity = openBrowser("https://example.com/page")
        // The clipboard holds the text "copied" under an empty label, which is the value the page
        // should get back.
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied"))
        // The page asks the common plugin for the clipboard, then the device plugin for a permission.
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"GetClipboard","param":{},"callId":"7","callback":"onClip"}""")
        // The plugin's result is wrapped as data, and callId 7 is echoed to the callback the
        // request named.
        assertEquals("""javascript:onClip({"callId":"7","success":true,"data":{"data":"copied"}})""", lastScript(activity))
        WebProcessTestHarness.callFromPage(activity, """{"module":"DevicePlugin","method":"GetDeviceAuthorizationInfo","param":["contacts"],"callId":"8","callback":"onAuth"}""")
        // A second request from the same page gets its own callback and callId 8, so replies are
        // kept apart per request.
        assertEquals("""javascript:onAuth({"callId":"8","success":true,"data":{"contacts":2}})""", lastScript(activity))
    }

    @Test
    fun aRequestForAMethodNoPluginHasGetsAFailure() {
        val activity = openBrowser("https://example.com/page")
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"NoSuchMethod","param":{},"callId":"3","callback":"onNo"}""")
        // An unknown method in a known module still gets a reply, with success false and empty
        // data, so the page's callback runs.
        assertEquals("""javascript:onNo({"callId":"3","success":false,"data":{}})""", lastScript(activity))
    }

    @Test
    fun aRequestToAModuleThePageLacksGetsAFailure() {
        val activity = openBrowser("https://example.com/page")
        // An unknown module gets the same failure reply as an unknown method.
        WebProcessTestHarness.callFromPage(activity, """{"module":"NoSuchPlugin","method":"GetClipboard","param":{},"callId":"6","callback":"onNone"}""")
        assertEquals("""javascript:onNone({"callId":"6","success":false,"data":{}})""", lastScript(activity))
    }

    @Test
    fun afterALoadErrorReloadReloadsThePage() {
        val activity = openBrowser("https://example.com/page")
        // After a main-frame failure the error layer replaces the page. In a normal, not
        // full-screen, page it offers Reload and hides Go back.
        WebProcessTestHarness.loadFails(activity)
        assertEquals("The page failed to load", activity.findViewById<TextView>(R.id.tvLoadRetry).text.toString())
        assertFalse(activity.findViewById<View>(R.id.btnGoBack).isShown)
        val reload = activity.findViewById<Button>(R.id.btnReloading)
        assertEquals("Reload", reload.text.toString())
        tapThroughWindow(reload)
        // The Reload button calls reload on the same web view once.
        assertEquals(1, shadowOf(WebProcessTestHarness.webView(activity.window.decorView)).reloadInvocations)
    }

    @Test
    fun afterALoadErrorTheFailedLayersImageShowsAboveItsText() {
        val activity = openBrowser("https://example.com/page")
        WebProcessTestHarness.loadFails(activity)
        val image = activity.findViewById<View>(R.id.ivLoadFailed)
        // A non-zero width and height show that the image was laid out, not just made visible.
        assertTrue(image.isShown && image.width > 0 && image.height > 0)
        // Compares the image's bottom with the text's top in their parent coordinates, and
        // touching edges pass.
        assertTrue(image.bottom <= activity.findViewById<View>(R.id.tvLoadRetry).top)
    }

    @Test
    fun afterALoadErrorInAFullScreenPageGoBackGoesBack() {
        // In full-screen mode the error layer offers Go back, which the normal page hides.
        val activity = openBrowser("https://example.com/page", "window_full_screen" to true)
        val web = WebProcessTestHarness.webView(activity.window.decorView)!!
        // Two history entries let goBack move from the second URL to the first.
        shadowOf(web).pushEntryToHistory("https://example.com/page")
        shadowOf(web).pushEntryToHistory("https://example.com/next")
        // The failure is reported for the second URL, the one currently shown.
        WebProcessTestHarness.loadFails(activity, "https://example.com/next")
        val goBack = activity.findViewById<Button>(R.id.btnGoBack)
        assertEquals("Go back", goBack.text.toString())
        tapThroughWindow(goBack)
        assertEquals("https://example.com/page", web.url)
    }

    @Test
    fun anImagesLoadErrorLeavesThePageShown() {
        val activity = openBrowser("https://example.com/page")
        // mainFrame false marks a subresource failure, which must not put the error layer over the
        // page.
        WebProcessTestHarness.loadFails(activity, "https://example.com/logo.png", mainFrame = false)
        assertTrue(WebProcessTestHarness.webView(activity.window.decorView)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.tvLoadRetry).isShown)
    }

    @Test
    fun thePagesLoadProgressShowsInABarBelowTheHeader() {
        val activity = openBrowser("https://example.com/page")
        val web = WebProcessTestHarness.webView(activity.window.decorView)!!
        // The engine reports 50%, and the bar is updated on the main looper, so the test idles
        // before reading it.
        shadowOf(web).webChromeClient.onProgressChanged(web, 50)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(50, bar.progress)
        // The bar's parent must start at or below the header's bottom, so the bar sits under the
        // header rather than over it.
        assertTrue(bar.isShown && (bar.parent as View).top >= activity.findViewById<View>(R.id.webHeaderView).bottom)
    }

    /** An element that needs the browser engine has the core download it; its progress shows in a bar at the page's top. */
    @Test
    fun theEnginesDownloadProgressShowsInABarAtTheTopOfThePage() {
        val activity = openBrowser("https://example.com/page")
        // The onElement reply is not checked here, only the download popup that follows.
        WebProcessTestHarness.callFromPage(activity, """{"module":"EmbeddedWebElementPlugin","method":"LoadEmbeddedElement","param":{"id":"v1","element":1,"tag_name":"tm-video"},"callId":"14","callback":"onElement"}""")
        // The app's browser service (12) reports the engine's download at 30%.
        val service = ModuleRuntime.app.getService(12)
        // The native handle is a private field of Service, so it is read by reflection.
        // NativeCore.emit then sends event 1 on it, as the core would when reporting progress.
        val handle = Service::class.java.getDeclaredField("nativeService").apply { isAccessible = true }.get(service) as Long
        NativeCore.emit(handle, 1, Value.of(mapOf("progress" to 30)))
        shadowOf(Looper.getMainLooper()).idle()
        // latestPopupWindow is the last popup shown in the application, here the download bar.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(activity.getString(R.string.tmsdk_wm_webcore_x5_updating_content), popup.contentView.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(30, popup.contentView.findViewById<ProgressBar>(R.id.progressBar).progress)
        // At the top, 100dp down, as wide as the screen allows up to 364dp.
        val params = popup.contentView.rootView.layoutParams as WindowManager.LayoutParams
        // Masking with VERTICAL_GRAVITY_MASK ignores any horizontal gravity that is also set.
        assertEquals(Gravity.TOP, params.gravity and Gravity.VERTICAL_GRAVITY_MASK)
        assertEquals(DimenUtil.dp2px(100), params.y)
        // For example, on a screen 320 px wide where 364 dp is more than 320 px, the popup is 320
        // px wide. On a wider screen it stays at 364 dp.
        assertEquals(minOf(DensityHelper.dpToPx(364f), activity.resources.displayMetrics.widthPixels), popup.width)
    }

    @Test
    fun backWithHistoryGoesToThePreviousPage() {
        val activity = openBrowser("https://example.com/page")
        val web = shadowOf(WebProcessTestHarness.webView(activity.window.decorView))
        // The user followed a link on the page.
        web.pushEntryToHistory("https://example.com/page")
        web.pushEntryToHistory("https://example.com/next")
        // A back key down alone is enough to move the web view back. No key up is sent.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/page", WebProcessTestHarness.webView(activity.window.decorView)!!.url)
    }

    /** The engine reports the page loaded, which Robolectric's web view doesn't after going back. */
    private fun pageLoaded(web: WebView) {
        // Idling a full second lets the main-looper work that follows the finished load run before
        // the next tap.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theBottomBarsBackAndForwardMoveThePageThroughItsHistoryAndTheTitleStays() {
        val activity = openBrowser("https://example.com/page")
        val web = WebProcessTestHarness.webView(activity.window.decorView)!!
        // The user followed a link on the page.
        shadowOf(web).pushEntryToHistory("https://example.com/page")
        shadowOf(web).pushEntryToHistory("https://example.com/next")
        pageLoaded(web)
        // The lookup goes through bottomNavBar to take that bar's own back button.
        tapThroughWindow(activity.findViewById<View>(R.id.bottomNavBar).findViewById(R.id.btnBack))
        assertEquals("https://example.com/page", web.url)
        // The engine reports the previous page's title; the header keeps it after the back.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page")
        val title = activity.findViewById<TextView?>(R.id.tvTitle)
        assertEquals("Page", title?.text?.toString())
        // The title must hold the new text and also be visible on screen.
        assertTrue(title!!.isShown)
        // The load is reported again before Forward, as it was before Back.
        pageLoaded(web)
        tapThroughWindow(activity.findViewById(R.id.btnForward))
        assertEquals("https://example.com/next", web.url)
    }

    @Test
    fun theHeadersReloadReloadsThePage() {
        val activity = openBrowser("https://example.com/page")
        tapThroughWindow(activity.findViewById(R.id.btnRefresh))
        // The header's refresh calls reload once on the page's web view.
        assertEquals(1, shadowOf(WebProcessTestHarness.webView(activity.window.decorView)).reloadInvocations)
    }

    /**
     * Native graphics mode makes text layout real, so line count, ellipsis and view widths are
     * actually measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPagesThreeHeaderButtonsAndRefreshLieApartEachTakingItsOwnTapAndALongTitleEndsBeforeThem() {
        val activity = openBrowser("https://example.com/page")
        val web = WebProcessTestHarness.webView(activity.window.decorView)!!
        val long = "Notes of the weekly planning meeting of the whole team"
        shadowOf(web).webChromeClient.onReceivedTitle(web, long)
        // Three right buttons are requested, two with an icon and one with text, and each names
        // its own callback on the page.
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"UpdateHeaderViewRightButtons","param":{"rightButtonList":[{"rightIcon":"1","rightCallBack":"onShareTap"},{"rightText":"Edit","rightCallBack":"onEditTap"},{"rightIcon":"3","rightCallBack":"onMoreTap"}]},"callId":"2","callback":"onButtons"}""")
        val header = activity.findViewById<View>(R.id.webHeaderView)
        // Finds the header view whose text or content description matches. single() fails when
        // none or more than one matches, so each button must be a distinct view.
        fun shown(text: String) = ArrayList<View>().also {
            header.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single()
        // Icon buttons are found through their content description (the share and more strings),
        // and the text button through its text.
        val buttons = listOf(shown(activity.getString(UtilR.string.tmsdk_abt_common_share)), shown("Edit"),
            shown(activity.getString(UtilR.string.tmsdk_abt_common_more)))
        val refresh = activity.findViewById<View>(R.id.btnRefresh)
        // Takes the view's left edge in window coordinates, so views with different parents can be
        // compared.
        fun left(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        assertEquals(long, title.text.toString())
        // The long title stays on one line, cut short between the close and the buttons.
        assertEquals(1, title.lineCount)
        assertTrue(title.layout.getEllipsisCount(0) > 0)
        // Close, title, share, Edit, more and refresh one after another from left to right, the buttons in the header's right half.
        val edges = listOf(activity.findViewById(R.id.btnClose), title, *buttons.toTypedArray(), refresh).map { left(it) to left(it) + it.width }
        // Each view's right edge is at or before the next view's left edge, so no two overlap.
        assertTrue(edges.zipWithNext().all { (a, b) -> a.second <= b.first })
        // With close and title dropped, every button and refresh lies in the header's right half.
        // For example, with a 360 px header each left edge is at least 180 and each right edge at
        // most 360.
        assertTrue(edges.drop(2).all { it.first >= header.width / 2 && it.second <= header.width })
        // Each tap tells the core the tapped button's own callback (UIPlugin action 8) to run on the page; Refresh reloads it.
        buttons.forEach { tapThroughWindow(it) }
        // These are the last three id-2 actions after the taps, in tap order, one per button.
        val told = NativeCore.actions().filter { it.id == 2 }.takeLast(3).map { it.params as Map<*, *> }
        assertEquals(listOf("onShareTap", "onEditTap", "onMoreTap").map { mapOf("module" to "UIPlugin", "action" to 8L, "param" to mapOf("rightCallBack" to it)) }, told)
        // Actions recorded before the refresh tap are skipped, so only what that tap sent is
        // searched for a button callback.
        val before = NativeCore.actions().size
        tapThroughWindow(refresh)
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertTrue(NativeCore.actions().drop(before).none { it.id == 2 && (it.params as Map<*, *>)["action"] == 8L })
    }

    @Test
    fun aPagesImageIsSavedToTheAlbumOncePermissionIsGranted() {
        val activity = openBrowser("https://example.com/page")
        // Both the media-image read permission and the older storage write permission are granted,
        // so neither permission check holds the save up.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Three known bytes let the album stream be compared exactly.
        val image = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val album = ByteArrayOutputStream()
        // Row 1 is the first insert, where the copied image is written.
        shadowOf(activity.contentResolver).registerOutputStream(android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album)
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"RdySaveToAlbumImgs","param":{"path":"${image.absolutePath}"},"callId":"9","callback":"onSaved"}""")
        // The copy runs off the main thread. This polls up to about a second, idling the main
        // looper each round, until all three bytes have arrived.
        for (i in 0 until 100) {
            if (album.size() == 3) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf<Byte>(1, 2, 3), album.toByteArray().toList())
        val inserts = shadowOf(activity.contentResolver).insertStatements
        // The album entry keeps the source file's name.
        assertEquals("shot.png", inserts.first().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        // The reply is sent after the copy finishes, so it is waited for as well.
        awaitScript(activity, "onSaved")
        assertEquals("""javascript:onSaved({"callId":"9","success":true,"data":{}})""", lastScript(activity))
    }

    /** Waits for a script calling the page's callback, which comes after work off the main thread. */
    private fun awaitScript(activity: GestureBrowserActivity, callback: String) {
        // Runs up to 100 rounds of 10 ms. If the callback never shows up the loop just ends, and
        // the caller's assertion then fails.
        for (i in 0 until 100) {
            if (lastScript(activity)?.contains(callback) == true) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aCachedUrlGetsItsPlayerAndThePageIsToldTheCacheIsReady() {
        val activity = openBrowser("https://example.com/page")
        // The request carries call_id in its param as well as callId, and the reply echoes callId
        // 4.
        WebProcessTestHarness.callFromPage(activity, """{"module":"MediaPlugin","method":"AddMediaCache","param":{"url":"https://example.com/clip.mp4","is_live":false,"call_id":"4"},"callId":"4","callback":"onCached"}""")
        awaitScript(activity, "onCached")
        assertEquals("""javascript:onCached({"callId":"4","success":true,"data":{}})""", lastScript(activity))
    }

    @Test
    fun aPagesShareRequestOpensASheetWhosePickedChannelIsToldToThePage() {
        val activity = openBrowser("https://example.com/page")
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"SetShareParams","param":{"title":"Notes","desc":"Meeting notes","share_url":"https://example.com/notes","image_url":"","image_path":"","callbackMethod":"onShared"},"callId":"5","callback":"onShare"}""")
        // The share sheet is the latest dialog, and its first grid row holds the channels.
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(com.tencent.wemeet.module.base.R.id.gridRowView1)
        // Each cell's tag is its view holder, whose item carries the share action.
        fun itemAt(position: Int) = (grid.adapter.getView(position, null, grid).tag as ShareActionSheet.ActionSheetItemViewHolder).item!!
        // WeChat, QQ and Moments, by their share actions.
        assertEquals(listOf(3, 1, 7), (0 until grid.adapter.count).map { itemAt(it).action })
        // Picking position 0, whose item action is 3, is reported to the core as channel 1, so
        // item actions and channel numbers differ.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        val told = NativeCore.actions().last { it.id == 2 }.params as Map<*, *>
        // Action 20 carries the picked channel together with the callbackMethod name from the
        // page's request.
        assertEquals(20L, told["action"])
        assertEquals(mapOf("channel" to 1L, "method_name" to "onShared"), told["param"])
    }

    @Test
    fun aPagesMailToTwoRecipientsIsAddressedToEachOfThem() {
        val activity = openBrowser("https://example.com/page")
        // A mail app that answers SENDTO with mailto data, so the page's request resolves to an
        // activity start.
        val mail = android.content.ComponentName("org.mail", "org.mail.Compose")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, android.content.IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("mailto")
            })
        }
        WebProcessTestHarness.callFromPage(activity, """{"module":"CommonPlugin","method":"SendMail","param":{"subject":"Notes","message":"Hello","recipients":["ann@example.com","bob@example.com"]},"callId":"12","callback":"onMail"}""")
        // The started intent lists both addresses in EXTRA_EMAIL, in the order given.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(listOf("ann@example.com", "bob@example.com"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun aPagesTextToTwoRecipientsIsAddressedToEachOfThem() {
        val activity = openBrowser("https://example.com/page")
        // An SMS app registered for SENDTO on smsto:, so the page's request finds an activity to
        // start.
        val sms = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "org.sms"; name = "org.sms.Compose"
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "org.sms" }
            }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:")), sms)
        WebProcessTestHarness.callFromPage(activity, """{"module":"DevicePlugin","method":"LaunchSendSMS","param":{"message":"Hello","recipients":["13800000000","13900000000"]},"callId":"13","callback":"onSms"}""")
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Recipients are joined with ";" after the smsto: scheme, so two numbers A and B give
        // smsto:A;B.
        assertEquals("smsto:13800000000;13900000000", sent.dataString)
    }

    @Test
    fun cancellingAPagesFileChooserAnswersItWithNoFile() {
        val activity = openBrowser("https://example.com/page")
        val web = WebProcessTestHarness.webView(activity.window.decorView)!!
        val answers = ArrayList<Array<android.net.Uri>?>()
        // Collects every answer the browser gives to the chooser callback, where a null entry
        // means no file was chosen.
        shadowOf(web).webChromeClient.onShowFileChooser(web, { answers.add(it) }, object : android.webkit.WebChromeClient.FileChooserParams() {
            override fun getMode() = android.webkit.WebChromeClient.FileChooserParams.MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // The chooser's action sheet appears only after main-looper work, so the clock is advanced
        // a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val cancel = ShadowDialog.getLatestDialog().findViewById<Button>(com.tencent.wemeet.module.base.R.id.actionSheetBtnCancel)
        assertEquals(activity.getString(com.tencent.wemeet.module.base.R.string.tmsdk_cancel), cancel.text.toString())
        tapThroughWindow(cancel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one answer, null, which is how a WebView file chooser is told that nothing was
        // picked.
        assertEquals(1, answers.size)
        assertEquals(null, answers.single())
    }

    /**
     * A finished page schedules the preload (`PageFinishedTask`); the browser's client lets a page
     * finish only at progress 80, which Robolectric's web view never reports, so this schedules it
     * as that task does.
     */
    @Test
    fun webPreloadFillsThePoolWhenIdleOnlyWhileTheCoresPreloadSwitchIsOn() {
        openBrowser("https://example.com/page")
        fun finishPageAndIdle() {
            IdlePreloader.schedule()
            // Robolectric's main looper runs idle handlers once a message has run.
            android.os.Handler(Looper.getMainLooper()).post {}
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With the preload switch still off, an idle page finish adds nothing to the pool.
        finishPageAndIdle()
        assertEquals(0, TmReuseWebView.poolSize)
        // The core gives the main process's preload service its switch and pool size.
        TmWebPreloadServiceLocal.onPreloadConfig(true, 3)
        try {
            finishPageAndIdle()
            // Switched on with size 3, a single idle pass adds one web view, not three.
            assertEquals(1, TmReuseWebView.poolSize)
        } finally {
            // Switches preload off again and takes the pooled web view out and destroys it, so the
            // shared pool starts empty for later tests.
            TmWebPreloadServiceLocal.onPreloadConfig(false, 3)
            TmReuseWebView.obtain(RuntimeEnvironment.getApplication()).destroy()
        }
    }

    @Test
    fun aNewPagesCloseClosesItByATap() {
        val activity = openBrowser("https://example.com/page")
        // A tap on close finishes the activity.
        tapThroughWindow(activity.findViewById(R.id.btnClose))
        assertTrue(activity.isFinishing)
    }

    /** An external link's bottom-toolbar value that is no number opens the page, its bottom bar hidden. */
    @Test
    fun anExternalLinkWithAWordForItsToolbarOpensWithTheBarHidden() {
        WeMeetRouterNavigator.init()
        NativeCore.navigatorPush("app", "wemeet://page/external_link", mapOf("url" to "https://example.com/page",
            "back_path" to "https://example.com/home", "bottom_toolbar" to "none"))
        // The push does its work on the main looper, and idling records the activity start.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Built from the intent the route produced, so bottom_toolbar arrives as the word "none".
        val activity = Robolectric.buildActivity(ExternalLinkBrowserActivity::class.java, intent).setup().get()
        // A non-number toolbar value does not make the page finish.
        assertFalse(activity.isFinishing)
        assertFalse(activity.findViewById<View>(R.id.bottomNavBar).isShown)
    }

    /** Each cookie the page holds is handed on under its own name. */
    @Test
    fun everyCookieOfThePageIsHandedOnUnderItsName() {
        openBrowser("https://example.com/page")
        // Two cookies are set one after the other on the same URL, and CookieManager keeps both.
        CookieManager.getInstance().setCookie("https://example.com/page", "sid=1")
        CookieManager.getInstance().setCookie("https://example.com/page", "lang=en")
        val names = ArrayList<String>()
        WebCookieBridge.fetchCookies("https://example.com/page").forEach { names.add(it.asMap().getString("name")) }
        // The names come back in the order the cookies were set.
        assertEquals(listOf("sid", "lang"), names)
    }

    /** No link names the question-and-answer page: it is opened by class name. */
    @Test
    fun theQuestionPagesCloseAndLeftButtonsEachTakeTheirOwnTap() {
        val app = RuntimeEnvironment.getApplication()
        // Only the url extra is given, and the class is set on the intent directly.
        val activity = Robolectric.buildActivity(QuestionAnswerBrowserActivity::class.java,
            Intent(app, QuestionAnswerBrowserActivity::class.java).putExtra("url", "https://example.com/qa")).setup().get()
        // The page's plugin shows the settings button and the sort button beside it.
        WebProcessTestHarness.callFromPage(activity, """{"module":"QuestionAnswerWebviewPulgin","method":"UpdateUI","param":{"QuestionAnswerPluginUIInfoFields_kIntegerLeftButtonStyle":1,"QuestionAnswerPluginUIInfoFields_kIntegerLeftSecondButtonStyle":3},"callId":"1","callback":"onUi"}""")
        // Close is tapped before the left button, so the two actions the core receives must follow
        // that order.
        tapThroughWindow(activity.findViewById(R.id.btnClose))
        tapThroughWindow(activity.findViewById(R.id.btnLeft))
        val sent = NativeCore.actions().filter { it.id == 2 }.takeLast(2).map { (it.params as Map<*, *>)["action"] }
        // 230 comes from the close tap and 231 from the left button, as the last two id-2 actions.
        assertEquals(listOf(230L, 231L), sent)
    }
}
