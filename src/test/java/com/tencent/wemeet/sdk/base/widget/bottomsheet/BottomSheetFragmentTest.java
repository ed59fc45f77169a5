/*
 * Exercises the bottom-sheet fragment inside a host screen that implements the sheet host
 * interface. Subclasses change one setting each: TallSheet sets a height of 300, FixedSheet also
 * turns off expansion and swipe dismissal, and WrapSheet is not full screen. Each sheet is shown
 * through the support fragment manager, then pending transactions are executed and the main looper
 * idled, so the dialog is built and shown before assertions read it. The tests cover dismissal by
 * tag, showing a hidden lower sheet again when the upper one goes, how the set height maps onto
 * BottomSheetBehavior, where a wrapping sheet sits, and taps beside the sheet.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.base.BaseActivity;
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment;
import com.tencent.wemeet.sdk.util.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetFragmentTest {

    /**
     * castActivity returns the host itself, so the sheets reach it as a BaseActivity.
     */
    public static class HostActivity extends BaseActivity implements BaseBottomSheetFragment.BottomSheetHost {
        @Override
        protected int getLayoutId() {
            return R.layout.tmsdk_wm_progress_dialog;
        }

        @Override
        public BaseActivity castActivity() {
            return this;
        }
    }

    /**
     * Every sheet reuses the progress-dialog layout, whose tvProgressContent view shows that the
     * layout was inflated.
     */
    public static class ProgressSheet extends BottomSheetFragment2 {
        @Override
        public int getLayoutId() {
            return R.layout.tmsdk_wm_progress_dialog;
        }
    }

    public static class TallSheet extends ProgressSheet {
        @Override
        public int getSheetHeight() {
            return 300;
        }
    }

    /**
     * FixedSheet inherits the 300 height from TallSheet and adds no expansion and no swipe
     * dismissal.
     */
    public static class FixedSheet extends TallSheet {
        @Override
        public boolean isExpandable() {
            return false;
        }

        @Override
        public boolean isSwipeDismissEnabled() {
            return false;
        }
    }

    public static class WrapSheet extends ProgressSheet {
        @Override
        public boolean isFullScreen() {
            return false;
        }
    }

    private HostActivity activity;

    /**
     * Every test starts with a shown host. The context property, the attached application and the
     * loaded flag are all set before the host is built.
     */
    @Before
    public void setUp() {
        System.setProperty("robolectric.createActivityContexts", "true");
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        AppCommonStates.INSTANCE.setAppCommonLoaded(true);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.createActivityContexts");
        AppCommonStates.INSTANCE.setAppCommonLoaded(false);
    }

    private ProgressSheet show(String tag) {
        return show(tag, new ProgressSheet());
    }

    /**
     * Takes the first child of the content view, then that child's first child.
     * BottomSheetBehavior.from throws unless the view carries that behaviour, so the tests that
     * use it also confirm the path reaches the sheet.
     */
    private static View sheetOf(Dialog dialog) {
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private ProgressSheet show(String tag, ProgressSheet sheet) {
        sheet.show(activity.getSupportFragmentManager(), tag);
        // executePendingTransactions runs the show transaction now, and idling the looper lets the
        // dialog's posted show and layout work finish.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void showsItsLayoutOverTheScreenAndDismissesByTag() {
        ProgressSheet sheet = show("progress");
        Dialog dialog = sheet.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tvProgressContent));

        // The fragment is looked up by tag in the host; after the transaction runs, its dialog
        // must be hidden and the tag must no longer resolve.
        BaseBottomSheetFragment.Companion.dismissByTag("progress", activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
    }

    @Test
    public void theSheetBelowShowsAgainWhenTheTopOneGoes() {
        ProgressSheet lower = show("lower");
        // Hiding the lower dialog by hand sets up the state in which it must be shown again.
        lower.getDialog().hide();
        ProgressSheet upper = show("upper");

        upper.dismissAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertTrue(lower.getDialog().isShowing());
    }

    @Test
    public void aSetHeightIsWhereAnExpandableSheetRestsAndTheHeightOfAFixedOne() {
        View expandable = sheetOf(show("expandable", new TallSheet()).getDialog());
        BottomSheetBehavior<View> pulled = BottomSheetBehavior.from(expandable);
        // The expandable sheet fills the parent height, and 300 becomes its collapsed peek height.
        // It opens collapsed and can be hidden.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, expandable.getLayoutParams().height);
        assertEquals(300, pulled.getPeekHeight());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, pulled.getState());
        assertTrue(pulled.isHideable());

        View fixed = sheetOf(show("fixed", new FixedSheet()).getDialog());
        // The fixed sheet uses 300 as its real height, opens expanded and cannot be hidden, in
        // line with its swipe dismissal being off.
        assertEquals(300, fixed.getLayoutParams().height);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(fixed).getState());
        assertFalse(BottomSheetBehavior.from(fixed).isHideable());
    }

    @Test
    public void aSheetThatWrapsItsContentRestsAtTheWindowsFoot() {
        Dialog dialog = show("wrap", new WrapSheet()).getDialog();
        View sheet = sheetOf(dialog);
        View window = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The sheet is shorter than its window and its bottom equals the window's height, so it
        // sits flush at the window's foot.
        assertTrue(sheet.getHeight() > 0 && sheet.getHeight() < window.getHeight());
        assertEquals(window.getHeight(), sheet.getBottom());
    }

    @Test
    public void aTapBesideTheSheetCancelsItUnlessTurnedOff() {
        ProgressSheet sheet = show("progress");
        Dialog dialog = sheet.getDialog();
        // The test treats a click on the content view's first child as a tap beside the sheet.
        View outside = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // With cancel-on-touch-outside off, the click leaves the dialog showing. Once it is on,
        // the click plus a looper idle dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        outside.performClick();
        assertTrue(dialog.isShowing());

        dialog.setCanceledOnTouchOutside(true);
        outside.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
