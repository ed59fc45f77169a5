/*
 * Robolectric tests of the two-part switch. Taps on its inner DynamicSwitch reach the listener,
 * setSwitch does not, the loading mark follows the view state, and a disabled switch ignores taps.
 * Each test gets a fresh switch from newSwitch, which wires the listener into the shared reported
 * list; JUnit makes a new test instance per test, so that list starts empty every time.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wemeet.uikit.widget.WMViewState;
import com.tencent.wemeet.uikit.widget.switchbutton.DynamicSwitch;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WMSwitch2Test {

    /**
     * Every state handed to the listener, in call order; tests compare it with the expected
     * sequence or check it stayed empty.
     */
    private final List<Boolean> reported = new ArrayList<>();

    private WMSwitch2 newSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        WMSwitch2 wmSwitch = new WMSwitch2(context);
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // the first argument is passed as true.
        wmSwitch.setOnCheckedChangeListener(true, isChecked -> {
            reported.add(isChecked);
            return Unit.INSTANCE;
        });
        return wmSwitch;
    }

    @Test
    public void tappingTheSwitchReportsItsNewState() {
        WMSwitch2 wmSwitch = newSwitch();
        DynamicSwitch inner = wmSwitch.findViewById(R.id.dynamicSwitch);

        // Clicks go to the inner DynamicSwitch found by id. From the initial off state two taps
        // give on then off, so reported ends as [true, false].
        inner.performClick();
        assertTrue(wmSwitch.isSwitchOn());
        inner.performClick();

        assertFalse(wmSwitch.isSwitchOn());
        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void programmaticSwitchJumpsWithoutReporting() {
        WMSwitch2 wmSwitch = newSwitch();
        DynamicSwitch inner = wmSwitch.findViewById(R.id.dynamicSwitch);

        // setSwitch(true, false) must check the inner switch, and the still empty list shows this
        // path does not call the listener.
        wmSwitch.setSwitch(true, false);

        assertTrue(inner.isChecked());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void loadingMarkGoesAwayWhenTheSwitchIsNormalAgain() {
        WMSwitch2 wmSwitch = newSwitch();
        View mark = wmSwitch.findViewById(R.id.ivLoading);
        // The loading mark must be VISIBLE in STATE_LOADING and GONE, not just INVISIBLE, once the
        // state is back to STATE_NORMAL.
        wmSwitch.setViewState(WMViewState.STATE_LOADING);
        assertEquals(View.VISIBLE, mark.getVisibility());

        wmSwitch.setViewState(WMViewState.STATE_NORMAL);
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void disabledSwitchIgnoresTaps() {
        WMSwitch2 wmSwitch = newSwitch();
        DynamicSwitch inner = wmSwitch.findViewById(R.id.dynamicSwitch);
        // In STATE_DISABLED a tap must change nothing: the switch stays off and nothing is
        // reported.
        wmSwitch.setViewState(WMViewState.STATE_DISABLED);

        inner.performClick();

        assertFalse(wmSwitch.isSwitchOn());
        assertTrue(reported.isEmpty());
    }
}
