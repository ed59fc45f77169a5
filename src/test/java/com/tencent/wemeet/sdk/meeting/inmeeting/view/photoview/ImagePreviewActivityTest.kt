/*
 * Checks under Robolectric that the image preview screen shows its photo view and closes on a
 * single tap. The screen is opened from the intent that BaseModuleConfig's preview builder makes.
 * setUp prepares process-wide state before each test: the app context, the SDK context and the
 * loaded flag. tearDown clears the property and the flag so later tests start from the defaults.
 * The test sends a down/up touch pair to the photo view, then advances the main looper so any
 * delayed close can run.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.AppCommonHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.mvvm.initTestApp
import com.tencent.wemeet.sdk.base.ActivityStackProvider
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.launch.application.ImagePreviewIntentFactory
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {

    @Before
    fun setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true")
        // initTestApp runs first; then the application is attached and the SDK context is built
        // with a host whose stack provider ignores process events.
        initTestApp()
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        BaseSDKContext.initialize(RuntimeEnvironment.getApplication(), AppCommonHost(object : ActivityStackProvider { override fun onProcessEvent() {} }, null))
        // This flag is global and outlives the test, which is why tearDown sets it back to false.
        AppCommonStates.appCommonLoaded = true
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        AppCommonStates.appCommonLoaded = false
    }

    @Test
    fun thePreviewIntentShowsTheImageAndATapClosesIt() {
        // As the web page's "open file" builds it: the app's preview intent plus the file path.
        BaseModuleConfig.imagePreviewIntentBuilder = ImagePreviewIntentFactory
        val app = RuntimeEnvironment.getApplication()
        // The path points into the app's files directory, but the test writes no file there, so
        // the screen is opened on a path with nothing behind it.
        val intent = BaseModuleConfig.imagePreviewIntentBuilder.invoke(app).putExtra("path", app.filesDir.absolutePath + "/shot.png")
        // setup() drives create, start and resume, so the layout is inflated before the view
        // lookup below.
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        val photo = activity.findViewById<PhotoView>(R.id.ivPreviewImage)
        assertNotNull(photo)
        assertFalse(activity.isFinishing)

        // Both events share downTime t, and the up comes 20 ms later at the same point, well under
        // the platform's long-press timeout, so the pair reads as one tap.
        val t = SystemClock.uptimeMillis()
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // One second of looper time lets delayed callbacks fire, such as a single tap that is only
        // confirmed once the double-tap timeout has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
