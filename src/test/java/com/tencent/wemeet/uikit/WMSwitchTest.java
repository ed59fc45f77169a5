/*
 * Checks that a tap on the single-image switch reaches the listener, while setSwitch(false, false)
 * turns it back off without a report. Afterwards both its own state and the selected flag of its
 * ivSwitch image must be off.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WMSwitchTest {

    @Test
    public void tapIsReportedButProgrammaticChangeIsNot() {
        WMSwitch wmSwitch = new WMSwitch(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        // The cast picks the WMSwitch.OnCheckedChangeListener overload for the method reference.
        wmSwitch.setOnCheckedChangeListener((WMSwitch.OnCheckedChangeListener) reported::add);

        wmSwitch.performClick();
        wmSwitch.setSwitch(false, false);

        assertEquals(List.of(true), reported);
        assertTrue(!wmSwitch.isSwitchOn() && !wmSwitch.findViewById(R.id.ivSwitch).isSelected());
    }
}
