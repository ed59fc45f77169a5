/*
 * Robolectric tests of the audio module's in-meeting member grid, built the way the meeting screen
 * builds it: AudioViewMapping makes the view for the audio layout id inside a host activity. Each
 * test sets the user list on NativeCore before openGrid, then checks the paging, the page
 * indicator dots, or the actions the grid sends under TYPE. Id 0 carries the members on the shown
 * page and id 1 the grid's rows and columns.
 */
package com.tencent.wemeet.module.audio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.audio.R;
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime;
import com.tencent.wemeet.module.audio.modules.AudioViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InMeetingAudiosViewTest {
    /**
     * The type id shared by the user list prop and the grid's actions.
     */
    private static final int TYPE = 181237408;
    /**
     * The prop id of the member list.
     */
    private static final int USER_LIST = 1103456440;

    public static class HostActivity extends MVVMActivity {
    }

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(AudioModuleRuntime.INSTANCE, "audio");
    }

    /** The audio grid as the in-meeting screen gets it: the module's extension view, laid out. */
    private View openGrid() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View grid = AudioViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:audio.audio_layout"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        parent.addView(grid, new ViewGroup.LayoutParams(600, 400));
        ShadowLooper.idleMainLooper();
        // Measured and laid out by hand at exactly 600 by 400, so the grid has its size when
        // openGrid returns.
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 400);
        return grid;
    }

    private static List<Long> users(int count) {
        List<Long> users = new ArrayList<>();
        // Ids 1 to count as Long; users(6) is [1, 2, 3, 4, 5, 6], which List.equals can compare
        // with what the grid sent.
        for (long i = 1; i <= count; i++) users.add(i);
        return users;
    }

    /** The members the core lists fill pages of 2 rows by 3 columns, with one dot a page. */
    @Test
    public void membersFillPagesWithADotEach() {
        // Set before openGrid creates the view. Eight members at six a page give two pages.
        NativeCore.setProp("audio", TYPE, USER_LIST, users(8));
        View grid = openGrid();
        RecyclerView list = grid.findViewById(R.id.rvAudioMembers);
        ShadowLooper.idleMainLooper();
        // Measured and laid out again after idling, so the list lays out the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 400);

        assertEquals(8, list.getAdapter().getItemCount());
        PageLayoutManager pages = (PageLayoutManager) list.getLayoutManager();
        assertEquals(2, pages.getPageCount());
        // Only the first page's six members are laid out.
        assertEquals(6, list.getChildCount());
        PageIndicatorDotView dots = grid.findViewById(R.id.pageIndicator);
        ((InMeetingAudiosView) grid).updatePageIndicator(pages.getCurrentPage());
        assertEquals(2, dots.dotCount());
        assertEquals(0, dots.currentDot());
        // The core hears which members the shown page holds.
        Object visible = null;
        for (NativeCore.Record r : NativeCore.actions()) {
            // The loop keeps the last matching record, which is the latest report of visible
            // members.
            if (r.module.equals("audio") && r.type == TYPE && r.id == 0) visible = r.params;
        }
        // The first page holds ids 1 to 6.
        assertEquals(users(6), visible);
    }

    /** A single page hides the dots. */
    @Test
    public void onePageShowsNoDots() {
        // Four members fit on a single page of six.
        NativeCore.setProp("audio", TYPE, USER_LIST, users(4));
        View grid = openGrid();
        ((InMeetingAudiosView) grid).updatePageIndicator(0);
        PageIndicatorDotView dots = grid.findViewById(R.id.pageIndicator);
        assertEquals(0, dots.dotCount());
        assertEquals(View.GONE, dots.getVisibility());
    }

    /** Attached and shown, the grid tells the core its size. */
    @Test
    public void gridSizeIsReported() {
        openGrid();
        List<NativeCore.Record> sent = new ArrayList<>();
        for (NativeCore.Record r : NativeCore.actions()) {
            if (r.module.equals("audio") && r.type == TYPE && r.id == 1) sent.add(r);
        }
        // openGrid alone must have produced at least one size report.
        assertTrue(!sent.isEmpty());
        // Rows and columns arrive as doubles; Map.equals compares entries, so Map.of matches any
        // map holding them.
        assertEquals(Map.of("rows", 2.0, "columns", 3.0), sent.get(sent.size() - 1).params);
    }
}
