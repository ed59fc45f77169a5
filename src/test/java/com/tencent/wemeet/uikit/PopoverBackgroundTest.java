/*
 * Checks PopoverBackgroundCallback against a WMPopupView that holds a pending insets-padding
 * action. A loaded drawable becomes the content layout's background. The pending action runs once
 * and is then cleared, so a load failure reported after the success does not run it again.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;

import com.tencent.wemeet.uikit.loader.popup.PopoverUiData;
import com.tencent.wemeet.uikit.widget.popup.PopoverBackgroundCallback;
import com.tencent.wemeet.uikit.widget.popup.WMPopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopoverBackgroundTest {

    @Test
    public void pendingPaddingRunsOnceWhetherTheBackgroundLoadsOrNot() {
        WMPopupView view = new WMPopupView(RuntimeEnvironment.getApplication(), false);
        int[] runs = {0};
        // The action counts its runs and returns Unit, as a Kotlin function type requires when
        // called from Java.
        view.setInsetsPadding(() -> { runs[0]++; return kotlin.Unit.INSTANCE; });
        // The path only names the background; the test passes the drawable to the callback
        // directly.
        PopoverBackgroundCallback callback = new PopoverBackgroundCallback(view, new PopoverUiData("img/popover.9.png"));
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        callback.onBackgroundLoaded(drawable);
        assertEquals(drawable, view.getBinding().contentLayout.getBackground());
        // This fires after the success, when the action has already been cleared, so the count
        // stays at one.
        callback.onBackgroundLoadFailed();
        assertEquals(1, runs[0]);
        assertNull(view.getInsetsPadding());
    }
}
