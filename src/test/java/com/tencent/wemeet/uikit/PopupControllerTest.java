/*
 * Shows a PopupController with a DefaultListener over a button and checks two ways it closes. A
 * tap on the known-text link calls onKnownTextClicked and hides the popup. The popup also closes
 * itself somewhere between 7.9 and 8.1 seconds of main-looper time. In that case onDismiss is
 * reported only once, even if dismiss is called again afterwards. Listener calls go to a shared
 * list in order.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.wemeet.uikit.widget.popup.PopupController;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopupControllerTest {

    /**
     * Listener calls in order. The known-text test reads only the first entry.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call replaces the activity's content with a new root and anchor before showing.
     */
    private PopupController showOver(Activity activity) {
        Button anchor = new Button(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(anchor, 200, 100);
        activity.setContentView(root);
        // Apart from gravity and the listener, every flag is false and every number is zero.
        PopupController popup = new PopupController(activity, Gravity.TOP, false, false, 0, 0, 0, 0, false,
            new PopupController.DefaultListener() {
                @Override
                public void onKnownTextClicked() {
                    calls.add("known");
                }

                @Override
                public void onDismiss() {
                    calls.add("dismiss");
                }
            }, 0, 0);
        // The text set here is what getTextView returns once the popup is shown.
        popup.setPopupTextFn("Turn on captions here");
        popup.show(anchor);
        return popup;
    }

    @Test
    public void knownTextTapClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupController popup = showOver(activity);
        assertTrue(popup.isShowing());
        assertEquals("Turn on captions here", popup.getTextView().getText().toString());

        // performClick runs the link's listener at once, so the popup is already hidden without
        // idling the looper.
        popup.getContentViewBindingFn().knownTextLink.performClick();
        assertFalse(popup.isShowing());
        assertEquals("known", calls.get(0));
    }

    @Test
    public void popupClosesItselfAfterEightSecondsAndTellsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupController popup = showOver(activity);
        // 7.9 seconds is just short of the close. The next 200 ms passes the 8-second mark.
        ShadowLooper.idleMainLooper(7900, TimeUnit.MILLISECONDS);
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
        // A manual dismiss after the automatic close must not report again, so exactly one
        // "dismiss" is counted.
        popup.dismiss();
        assertEquals(1, calls.stream().filter("dismiss"::equals).count());
    }
}
