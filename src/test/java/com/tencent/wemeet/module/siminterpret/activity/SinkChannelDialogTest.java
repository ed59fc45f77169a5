/*
 * Shows the channel dialog over a plain fragment activity with a two-channel list and checks its
 * rows. It checks that picking a channel reports its index and dismisses the dialog, and that the
 * close button dismisses it with no pick. It also checks that the dialog closes itself after the
 * activity is recreated. Pending fragment transactions are run after showing and after each tap,
 * so additions and removals are done before the tag lookups.
 */
package com.tencent.wemeet.module.siminterpret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.modules.FingerTapKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SinkChannelDialogTest {

    /**
     * Two channels in order. Index 0 is "Original", checked and not custom; index 1 is "English",
     * unchecked and custom. The tests rely on this order.
     */
    private static Variant channels() {
        return Variant.CREATOR.ofList(List.of(
                Map.of("name", "Original", "checked", true, "is_custom", false),
                Map.of("name", "English", "checked", false, "is_custom", true))).getVariant();
    }

    @Test
    public void pickedChannelIsReportedAndTheDialogCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        // The callback appends each picked index to a list, so the test can check both what was
        // picked and how many times.
        SinkChannelDialog dialog = SinkChannelDialog.Companion.show(activity.getSupportFragmentManager(),
                "Listen to", channels(), "Custom language", picked::add);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Draining the looper after the transaction lets the channel list lay out its rows before
        // getChildAt reads them.
        ShadowLooper.idleMainLooper();

        View root = dialog.requireView();
        assertEquals("Listen to", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        RecyclerView list = root.findViewById(R.id.channelList);
        View english = list.getChildAt(1);
        assertEquals("English", ((TextView) english.findViewById(R.id.nameText)).getText().toString());
        // English is unchecked, so its check icon is gone, and it is custom, so its tips icon
        // shows.
        assertEquals(View.GONE, english.findViewById(R.id.checkedIcon).getVisibility());
        assertEquals(View.VISIBLE, english.findViewById(R.id.tipsIcon).getVisibility());

        FingerTapKt.tapThroughWindow(english);
        activity.getSupportFragmentManager().executePendingTransactions();

        // Index 1 is English's place in the list, reported exactly once.
        assertEquals(List.of(1), picked);
        // A null lookup by tag means the dialog was removed from the fragment manager, not merely
        // hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sink_channel_dialog"));
    }

    @Test
    public void closeButtonDismissesWithoutAPick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        SinkChannelDialog dialog = SinkChannelDialog.Companion.show(activity.getSupportFragmentManager(),
                "Listen to", channels(), "Custom language", picked::add);
        activity.getSupportFragmentManager().executePendingTransactions();

        ShadowLooper.idleMainLooper();
        FingerTapKt.tapThroughWindow(dialog.requireView().findViewById(R.id.closeButton));
        activity.getSupportFragmentManager().executePendingTransactions();

        // Still empty: closing reports no index.
        assertEquals(List.of(), picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sink_channel_dialog"));
    }

    @Test
    public void aDialogShowingWhenTheScreenIsRecreatedClosesItself() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The listener does nothing here, because only the dialog's removal after recreation is
        // checked.
        SinkChannelDialog.Companion.show(controller.get().getSupportFragmentManager(),
                "Listen to", channels(), "Custom language", index -> { });
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // A rotation: the screen and its fragments are built again from their saved state.
        controller.recreate();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        // Its channels and listener were not kept, so no empty list is left showing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sink_channel_dialog"));
    }
}
