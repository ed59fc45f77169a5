/*
 * Robolectric tests of how the message banner styles itself from the launch theme. They cover the
 * default type, its background and text colours, its text size and the hidden action link, then
 * the restyle when the type changes, plus the Ex variant with its white background and resource
 * text colour. The @Before step builds the theme before each test, and the expected colours are
 * looked up through ColorResolver with the same keys the widget is expected to use.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.wemeet.sdk.launch.LaunchThemeKt;
import com.tencent.wemeet.uikit.theme.ColorResolver;
import com.tencent.wemeet.uikit.widget.message.MessageType;
import com.tencent.wemeet.uikit.widget.message.WMMessage;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;

@RunWith(RobolectricTestRunner.class)
public class WMMessageTest {

    /**
     * The application context from Robolectric; each test builds its own banner on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // The theme as the app's start builds it from the assets.
    @Before
    public void initTheme() {
        LaunchThemeKt.initLaunchTheme();
    }

    @Test
    public void typeChoosesTheThemeStyle() {
        // A banner built with no type set reports INFO, which is the state the first block of
        // checks describes.
        WMMessage message = new WMMessage(context);
        TextView text = message.findViewById(R.id.tvMessage);

        assertEquals(MessageType.INFO, message.getType());
        assertEquals(ColorResolver.INSTANCE.getColor("color-info-bg"), ((ColorDrawable) message.getBackground()).getColor());
        assertEquals(ColorResolver.INSTANCE.getColor("color-text-1"), text.getCurrentTextColor());
        // The expected size is 14sp turned into pixels with the test's display metrics;
        // getTextSize returns a float in pixels, hence the 0.01 tolerance.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.getResources().getDisplayMetrics()),
            text.getTextSize(), 0.01f);
        // No action text: the link is hidden.
        assertEquals(View.GONE, message.findViewById(R.id.tvAction).getVisibility());

        // Setting the type after construction must restyle the existing view; only the background
        // is checked again here.
        message.setType(MessageType.ERROR);

        assertEquals(ColorResolver.INSTANCE.getColor("color-error-bg"), ((ColorDrawable) message.getBackground()).getColor());
    }

    @Test
    public void exInfoIsWhiteWithItsOwnTextColour() {
        WMMessageEx message = new WMMessageEx(context);

        // The Ex variant is not checked against theme keys: its background is plain white and its
        // text colour comes from a colour resource.
        assertEquals(Color.WHITE, ((ColorDrawable) message.getBackground()).getColor());
        assertEquals(context.getColor(R.color.tmsdk_wm_ex_message_color),
            ((TextView) message.findViewById(R.id.tvMessage)).getCurrentTextColor());
    }
}
