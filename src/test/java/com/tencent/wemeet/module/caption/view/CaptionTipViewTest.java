/*
 * Tests the caption tip's timing on a plain activity. showTips shows a first message, switches to
 * a second after a delay, then hides the view and calls the dismiss callback once with false; stop
 * cancels that sequence. The helper builds a started activity and makes the tip its content view,
 * and each test drives time with ShadowLooper.
 */
package com.tencent.wemeet.module.caption.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CaptionTipViewTest {

    private CaptionTipView attachedTipView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptionTipView tipView = new CaptionTipView(activity);
        activity.setContentView(tipView);
        return tipView;
    }

    @Test
    public void tipSaysWhoSeesCaptionsThenTheTipThenCloses() {
        CaptionTipView tipView = attachedTipView();
        List<Boolean> closed = new ArrayList<>();
        // The callback records each argument and returns null because the callback's type expects
        // a return value.
        tipView.setTipsDismissCallback(open -> {
            closed.add(open);
            return null;
        });

        tipView.showTips("Only you can see captions", "Tap to change caption settings");
        assertEquals("Only you can see captions", tipView.getBinding().textView.getText().toString());

        // After 3400 ms, the second message has replaced the first.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals("Tap to change caption settings", tipView.getBinding().textView.getText().toString());

        // After 3000 ms more, 6400 ms in all, the view is gone and the callback has run once with
        // false.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tipView.getVisibility());
        assertEquals(List.of(false), closed);
    }

    @Test
    public void stoppedTipNeverReportsClosing() {
        CaptionTipView tipView = attachedTipView();
        List<Boolean> closed = new ArrayList<>();
        tipView.setTipsDismissCallback(open -> {
            closed.add(open);
            return null;
        });

        tipView.showTips("Only you can see captions", "Tap to change caption settings");
        tipView.stop();
        // 7000 ms covers both timed steps, yet after stop the view stays visible and the callback
        // never runs.
        ShadowLooper.idleMainLooper(7000, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, tipView.getVisibility());
        assertEquals(List.of(), closed);
    }
}
