/*
 * Robolectric tests, called from Java through the Kotlin file classes, cover newStack and match.
 * The stack pops in last-in-first-out order and returns null from peek and pop when empty instead
 * of throwing. match splits the second list into the names found in the first list and the names
 * that are not.
 */
package com.tencent.wemeet.sdk.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void stackIsLastInFirstOutAndEmptyGivesNull() {
        Stack<String> stack = StackKt.newStack();
        assertNull(stack.peek());
        stack.push("a");
        stack.push("b");
        assertEquals("b", stack.pop());
        assertEquals("a", stack.peek());
        stack.pop();
        assertNull(stack.pop());
    }

    @Test
    public void matchKeepsKnownNamesInGivenOrder() {
        // "video" and "chat" occur in the first list, so they are matched in the second list's
        // order, while "gone" is unmatched.
        Match<String> match = MatchKt.match(Arrays.asList("chat", "member", "video"), Arrays.asList("video", "gone", "chat"));
        assertEquals(Arrays.asList("video", "chat"), match.matched());
        assertEquals(Arrays.asList("gone"), match.unmatched());
    }
}
