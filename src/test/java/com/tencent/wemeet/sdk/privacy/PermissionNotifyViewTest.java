/*
 * Checks the permission-notice view's visibility across keyed notices: it starts GONE, stays
 * VISIBLE while any shown key remains, and goes back to GONE once the last one is hidden.
 */
package com.tencent.wemeet.sdk.privacy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionNotifyViewTest {

    @Test
    public void showsTheLatestNoticeUntilEveryKeyIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionNotifyView view = new PermissionNotifyView(activity);
        assertEquals(View.GONE, view.getVisibility());

        view.showNotify(new Pair<>("Camera", "to show you"), 1);
        view.showNotify(new Pair<>("Microphone", "to be heard"), 2);
        view.hideNotify(2);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Once key 2 is hidden, the first child shows the Camera notice of key 1, which is the
        // only one still shown.
        assertEquals("Camera", ((android.widget.TextView) view.getChildAt(0)).getText().toString());

        view.hideNotify(1);
        assertEquals(View.GONE, view.getVisibility());
    }
}
