/*
 * Checks WeChatFileSharing and WeWorkFileSharing. With neither target app installed under
 * Robolectric, each reports error code 3 and leaves the activity running. MainServiceConnection
 * passes the target's answers to the sharing's callbacks: a failure with only a message gives code
 * 1, an error keeps its own code, and success calls onSuccess.
 */
package com.tencent.wemeet.sdk.sharing.impl

import android.app.Activity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileSharingTest {
    private val params = SharingParams(url = "", thumb = Thumb("t.png", 0), packageName = "com.garvevan",
        appName = "app", message = "", filePath = "/data/minutes.pdf", title = "minutes")

    @Test
    fun aFileSentToWechatOrWeworkStaysUnsentWhenTheAppIsMissing() {
        // As the SDK's start does.
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val errors = mutableListOf<SharingException>()
        // Both sharings run on the same activity and record into one list, so the expected list
        // has one code per sharing, in call order.
        WeChatFileSharing(params).setOnError { errors += it }.share(activity)
        WeWorkFileSharing(params).setOnError { errors += it }.share(activity)
        assertEquals(listOf(3, 3), errors.map { it.errorCode })
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun weworkAnswersReachTheSharingsCallbacks() {
        val sharing = WeWorkFileSharing(params)
        var sent = false
        val errors = mutableListOf<Int>()
        sharing.setOnSuccess { sent = true }.setOnError { errors += it.errorCode }
        // No activity is needed here, because the answers are fed to the connection directly.
        val answer = MainServiceConnection(sharing)
        answer.onFailure("busy")
        answer.onError(7, "denied")
        answer.onSuccess()
        assertEquals(listOf(1, 7), errors)
        assertEquals(true, sent)
    }
}
