/*
 * Checks how QqSharing reports its outcome through the callbacks record sets up. record returns
 * the sharing with all four callbacks set, each appending one word to outcome, so the list shows
 * the order they fired in. Under Robolectric the target app is missing, so only error 3 is
 * reported. When isAppInstalled is overridden to true, the share launches and the list holds error
 * -1 before launched.
 */
package com.tencent.wemeet.sdk.sharing

import android.app.Activity
import android.content.Context
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QqSharingTest {

    private val params = SharingParams(
        title = "Weekly", url = "https://meeting.example/j/1", thumb = Thumb("thumb", 0),
        packageName = "com.garvevan", appName = "app", message = ""
    )
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val outcome = mutableListOf<String>()

    @Before
    fun setUp() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication())
    }

    private fun WebpageSharing.record() = setOnSuccess { outcome.add("success") }
        .setOnCancel { outcome.add("cancel") }
        .setOnError { outcome.add("error ${it.errorCode}") }
        .setOnLaunched { outcome.add("launched") }

    @Test
    fun withoutQqTheShareStopsAtOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        QqSharing(params).record().share(activity)
        assertEquals(listOf("error 3"), outcome)
    }

    @Test
    fun qqsAnswerBecomesTheOutcome() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // were QQ there, its failure answer would be this sharing's error
        object : QqSharing(params) {
            override fun isAppInstalled(context: Context) = true
        }.record().share(activity)
        assertEquals(listOf("error -1", "launched"), outcome)
    }
}
