/*
 * Tests the waiting room's chat bullet on its own, outside the waiting room's layout. Setup builds
 * a bound activity with a bare frame as content, constructs the view directly, runs its
 * finish-inflate step by hand, starts it hidden and adds it to the frame. The tests then push
 * message and hide properties under one type and check visibility, the text in the switcher, and
 * the action a tap records.
 */
package com.tencent.wemeet.module.joinmeeting.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.mvvm.BoundActivity;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The waiting room's chat bullet: the latest message of the waiting-room chat, on one line. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomChatBulletViewTest {
    /**
     * The type that every property in this test is pushed under.
     */
    private static final int TYPE = 212067749;

    private WaitingRoomChatBulletView bullet;

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(JoinMeetingModuleRuntime.INSTANCE, "join_meeting");
        Activity activity = Robolectric.buildActivity(BoundActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        bullet = new WaitingRoomChatBulletView(activity);
        // As the layout inflater finishes it inside the waiting room's layout.
        bullet.onFinishInflate();
        // Starting hidden lets the visibility checks show that a message is what made the bullet
        // appear.
        bullet.setVisibility(View.GONE);
        parent.addView(bullet);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A null sender leaves the key out of the map entirely rather than storing a null value.
     */
    private static Map<String, Object> message(String sender, String content) {
        Map<String, Object> m = new HashMap<>();
        if (sender != null) m.put("msg_sender", sender);
        m.put("msg_content", content);
        return m;
    }

    /** The switcher's line that the last message went into. */
    private String shownText() {
        // Joins the text of every child of the switcher, so the result equals the shown line only
        // while the other child holds no text.
        TextSwitcher switcher = bullet.findViewById(R.id.messageSwitcher);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < switcher.getChildCount(); i++) texts.append(((TextView) switcher.getChildAt(i)).getText());
        return texts.toString();
    }

    @Test
    public void aMessageShowsAsSenderAndContentAndATapOpensTheChat() {
        NativeCore.setProp("join_meeting", TYPE, 975900656, message("Ann", "hello"));
        assertEquals(View.VISIBLE, bullet.getVisibility());
        // The sender and the content are joined with ": ", so Ann and hello become "Ann: hello".
        assertEquals("Ann: hello", shownText());

        // Advances the clock before the first click so the throttle does not swallow it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        bullet.performClick();
        // The tap is read as the last recorded action, whatever its type.
        assertEquals(527686533, NativeCore.actions().get(NativeCore.actions().size() - 1).id);
        // A second tap within the throttle interval sends nothing.
        int before = NativeCore.actions().size();
        bullet.performClick();
        assertEquals(before, NativeCore.actions().size());
    }

    @Test
    public void aMessageWithoutASenderIsIgnoredAndHidingClearsTheBullet() {
        NativeCore.setProp("join_meeting", TYPE, 975900656, message(null, "hello"));
        // Without a sender the message is not shown, so the bullet stays hidden.
        assertEquals(View.GONE, bullet.getVisibility());

        NativeCore.setProp("join_meeting", TYPE, 975900656, message("Ann", "hi"));
        // A valid message would show the bullet, but the hide property, pushed with a null value,
        // leaves it hidden.
        NativeCore.setProp("join_meeting", TYPE, 552189217, null);
        assertEquals(View.GONE, bullet.getVisibility());
    }
}
