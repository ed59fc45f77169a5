/*
 * Checks SnackBarBackgroundCallback against a WMSnackBarView that holds a pending insets-padding
 * action. A loaded drawable is set on the view itself. The pending action runs once and is then
 * cleared. A load failure reported after the success neither replaces the drawable nor runs the
 * action again.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;

import com.tencent.wemeet.uikit.loader.popup.SnackBarUiData;
import com.tencent.wemeet.uikit.widget.popup.SnackBarBackgroundCallback;
import com.tencent.wemeet.uikit.widget.popup.WMSnackBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnackBarBackgroundTest {

    @Test
    public void pendingPaddingRunsOnceWhetherTheBackgroundLoadsOrNot() {
        WMSnackBarView view = new WMSnackBarView(RuntimeEnvironment.getApplication());
        int[] runs = {0};
        // The action counts its runs and returns Unit, as a Kotlin function type requires when
        // called from Java.
        view.setInsetsPadding(() -> { runs[0]++; return kotlin.Unit.INSTANCE; });
        SnackBarBackgroundCallback callback = new SnackBarBackgroundCallback(view, new SnackBarUiData("img/snackbar.9.png"));
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        callback.onBackgroundLoaded(drawable);
        callback.onBackgroundLoadFailed();
        // Checked after the failure call, so this also shows the failure does not remove the
        // loaded background.
        assertEquals(drawable, view.getBackground());
        // One run covers both calls: the failure path finds the action already cleared.
        assertEquals(1, runs[0]);
        assertNull(view.getInsetsPadding());
    }
}
