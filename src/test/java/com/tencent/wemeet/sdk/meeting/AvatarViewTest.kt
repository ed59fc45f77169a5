/*
 * Checks that AvatarView keeps a text avatar whose key matches the user it loaded and drops one
 * for another key. The key joins app_id and app_uid with an underscore, here "a" and "1" giving
 * "a_1".
 */
package com.tencent.wemeet.sdk.meeting

import android.view.View
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AvatarViewTest {

    @Test
    fun theLoadedUsersInitialsAreShownAndAStaleAnswerIsDropped() {
        val view = AvatarView(RuntimeEnvironment.getApplication())
        val text = view.findViewById<TextView>(R.id.defaultAvatar)
        view.loadAvatar(Variant.ofMap("app_id" to "a", "app_uid" to "1"))
        view.onTextAvatarLoaded("b_2", "OL")
        // The answer for b_2 was dropped, leaving the initials empty.
        assertEquals("", text.text.toString())
        view.onTextAvatarLoaded("a_1", "AB")
        assertEquals("AB", text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)
        // With initials shown, the image circle is INVISIBLE: hidden, but still holding its space.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.avatarCircle).visibility)
    }
}
