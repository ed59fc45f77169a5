/*
 * Checks the password field of the in-meeting input dialog. Typing text shows both the clear and
 * visibility icons, and getPassword returns the text. Clicking the clear icon empties the field
 * and hides both icons.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.tencent.wemeet.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InMeetingInputParamsDialogTest {

    @Test
    fun typedPasswordShowsIconsAndClearHidesThem() {
        // The dialog is never shown; the test reads its views and calls its methods directly.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = InMeetingInputParamsDialog(activity)
        val password = dialog.findViewById<EditText>(R.id.etPassword)
        val clear = dialog.findViewById<View>(R.id.passwordClearIcon)
        val eye = dialog.findViewById<View>(R.id.passwordVisibilityIcon)

        password.setText("1234")
        assertEquals(View.VISIBLE, clear.visibility)
        assertEquals(View.VISIBLE, eye.visibility)
        assertEquals("1234", dialog.getPassword())

        clear.performClick()
        assertEquals("", dialog.getPassword())
        assertEquals(View.GONE, clear.visibility)
        assertEquals(View.GONE, eye.visibility)
    }
}
