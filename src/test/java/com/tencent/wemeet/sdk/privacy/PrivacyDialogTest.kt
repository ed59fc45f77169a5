package com.tencent.wemeet.sdk.privacy

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.modules.tapThroughWindow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest {

    @Test
    fun agreeingRunsTheCallersCallback() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PrivacyDialog(activity)
        var agreed = false
        dialog.positiveCallback { agreed = true }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The long text leaves the buttons their height: a finger reaches Agree.
        tapThroughWindow(dialog.findViewById<TextView>(R.id.btnPositive))
        assertTrue(agreed)
    }
}
