/*
 * Robolectric tests for how uikit views take their styleable attributes and how the tips close
 * button behaves. Each test builds a fresh Activity and creates the view in code, so no XML is
 * inflated. Instead, a binding is taken from getStyleableBindings and its setter is invoked
 * directly, or its index is checked against the view's styleable array.
 */
package com.tencent.wemeet.sdk.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.wemeet.sdk.uikit.readonly.WmDoubleTextView;
import com.tencent.wemeet.sdk.uikit.tips.HomeTipsLayout;
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout;
import com.tencent.wemeet.sdk.uikit.util.StyleableBinding;
import com.tencent.wemeet.sdk.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleableViewTest {

    @Test
    public void xmlTitleReachesTheTitleViewAndSettersReplaceIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WmDoubleTextView view = new WmDoubleTextView(activity);
        // the title registers the wm_title attribute; AttributeBinder hands it what the XML holds
        StyleableBinding binding = view.getStyleableBindings().get(0);
        // The index is a position in the TMSDKWmView styleable array, so matching it to the
        // wm_title constant ties the first binding to that attribute.
        assertEquals(R.styleable.TMSDKWmView_wm_title, binding.getIndex());
        // The setter is called with a plain string, and the inner tvTitle text must then hold it.
        binding.getSetter().invoke("Meeting ID");
        TextView titleView = view.findViewById(R.id.tvTitle);
        assertEquals("Meeting ID", titleView.getText().toString());

        // A later setTitle call must replace the bound value, both through getTitle and in the
        // same tvTitle view.
        view.setTitle("Passcode");
        assertEquals("Passcode", view.getTitle().toString());
        assertEquals("Passcode", titleView.getText().toString());
    }

    @Test
    public void absentAttributeLeavesTheTitleAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WmDoubleTextView view = new WmDoubleTextView(activity);
        // The view is built without attributes, so no binding setter runs and the title keeps
        // empty text.
        assertEquals("", view.getTitle().toString());
    }

    @Test
    public void homeTipsBindTheirMaxLinesToAnAttributeOfTheirOwnArray() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTipsLayout tips = new HomeTipsLayout(activity);
        // AttributeBinder reads each binding's index from the home tips' styleable array
        boolean bound = false;
        for (StyleableBinding binding : tips.getStyleableBindings()) {
            // getIndex is a position in TMSDKHomeTipsLayout, so the lookup gives the attribute id.
            // OR-ing the results lets any one binding match, whatever the order.
            bound |= R.styleable.TMSDKHomeTipsLayout[binding.getIndex()] == R.attr.tips_content_max_lines;
        }
        assertTrue(bound);
    }

    @Test
    public void tipsCloseButtonHidesTheTipsUntilAnotherListenerIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsLayout tips = new TipsLayout(activity);
        // With no listener set, clicking the close button hides the tips.
        tips.findViewById(R.id.imgClose).performClick();
        assertFalse(tips.getVisible());

        tips.setVisible(true);
        // A null listener leaves the close button not clickable and the tips visible, so the
        // default hiding no longer applies.
        tips.setCloseButtonOnClickListener(null);
        assertFalse(tips.findViewById(R.id.imgClose).isClickable());
        assertTrue(tips.getVisible());
    }
}
