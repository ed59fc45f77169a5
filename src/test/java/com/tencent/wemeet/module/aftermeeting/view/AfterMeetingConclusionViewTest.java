/*
 * Tests the after-meeting conclusion view, which is created the way the module's view mapping
 * builds the "extension:after_meeting.conclusion" layout and is attached inside a bare MVVM host
 * activity. Each test pushes UI data and a content list into the after_meeting module through
 * NativeCore.setProp. It then checks the title, whether the RecyclerView is visible, and which
 * action a tapped item sends. The show-default-ui flag decides whether content that arrives is
 * shown: false lets both items appear, and true keeps the list hidden.
 */
package com.tencent.wemeet.module.aftermeeting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.aftermeeting.R;
import com.tencent.wemeet.module.aftermeeting.modules.AfterMeetingModuleRuntime;
import com.tencent.wemeet.module.aftermeeting.modules.AfterMeetingViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AfterMeetingConclusionViewTest {
    /**
     * Type number that both setProp calls address; the tapped item's action is read back
     * afterwards.
     */
    private static final int TYPE = 788424581;

    /**
     * An empty MVVMActivity is enough as the host, because openConclusion creates the view under
     * test and adds it itself.
     */
    public static class HostActivity extends MVVMActivity {
    }

    private HostActivity activity;

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(AfterMeetingModuleRuntime.INSTANCE, "after_meeting");
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The conclusion as the after-meeting page gets it: the module's extension view, attached. */
    private View openConclusion() {
        // The parent is made the content view first, so the created view is attached to the
        // activity before any props are pushed.
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View view = AfterMeetingViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:after_meeting.conclusion"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Each entry has text and an integer item type; the type is what a tap reports, for example 5
     * for "Recording" in the first test.
     */
    private static Map<String, Object> item(String content, int type) {
        return Map.of("AfterMeetingConclusionContentListFields_kStringItemContent", content,
                "AfterMeetingConclusionContentListFields_kIntegerItemType", type);
    }

    /**
     * Measures at exactly 1080 wide and at most 1920 high, then lays out at the measured height,
     * so the RecyclerView has children that getChildAt can return.
     */
    private static RecyclerView layoutList(View view) {
        RecyclerView list = view.findViewById(R.id.rvBenefit);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void conclusionListsTheOperationsAndReportsTheTappedOne() {
        View view = openConclusion();
        NativeCore.setProp("after_meeting", TYPE, 400028, Map.of(
                "AfterMeetingConclusionUiDataFields_kBooleanShowDefaultUi", false,
                "AfterMeetingConclusionUiDataFields_kStringTitle", "Meeting ended"));
        NativeCore.setProp("after_meeting", TYPE, 119650, List.of(item("Minutes", 3), item("Recording", 5)));

        assertEquals("Meeting ended", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = layoutList(view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Child index 1 is expected to hold "Recording", the second entry pushed.
        View second = list.getChildAt(1);
        assertEquals("Recording", ((TextView) second.findViewById(R.id.tvOperationItem)).getText().toString());

        // past the click throttle window
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        second.performClick();
        ShadowLooper.idleMainLooper();
        NativeCore.Record last = NativeCore.actions().get(NativeCore.actions().size() - 1);
        assertEquals(90064271, last.id);
        // params is widened through Number to long, so the check holds whether the core returns
        // the type 5 as an Integer or a Long.
        assertEquals(5L, ((Number) last.params).longValue());
    }

    @Test
    public void theDefaultUiKeepsTheListHiddenWhenContentArrives() {
        View view = openConclusion();
        NativeCore.setProp("after_meeting", TYPE, 400028, Map.of(
                "AfterMeetingConclusionUiDataFields_kBooleanShowDefaultUi", true));
        NativeCore.setProp("after_meeting", TYPE, 119650, List.of(item("Minutes", 3)));

        RecyclerView list = view.findViewById(R.id.rvBenefit);
        // The check is only "not VISIBLE", so either GONE or INVISIBLE passes.
        assertTrue(list.getVisibility() != View.VISIBLE);
    }
}
