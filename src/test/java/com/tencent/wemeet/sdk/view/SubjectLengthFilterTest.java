/*
 * Tests SubjectLengthFilter with a limit of 4. A surrogate pair counts as one character, so text
 * is cut after four counted characters without splitting the pair. Once the text is full,
 * appending is refused but a one-for-one replacement is accepted.
 */
package com.tencent.wemeet.sdk.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubjectLengthFilterTest {

    @Test
    public void subjectIsCutAtTheLimitCountingAnEmojiAsOneCharacter() {
        EditText subject = new EditText(RuntimeEnvironment.getApplication());
        new SubjectLengthFilter(4).attachTo(subject);
        // The input has 8 UTF-16 units but 7 counted characters. The first four counted are a, b,
        // the pair and c, which make 5 units.
        subject.setText("ab\uD83D\uDE00cdef");
        assertEquals("ab\uD83D\uDE00c", subject.getText().toString());

        // full: nothing more goes in, but a replaced character makes room
        subject.getText().append("x");
        assertEquals("ab\uD83D\uDE00c", subject.getText().toString());
        // Swapping one character for one keeps the count at 4, so the change goes through.
        subject.getText().replace(0, 1, "z");
        assertEquals("zb\uD83D\uDE00c", subject.getText().toString());
    }
}
