/*
 * Robolectric tests for the newer translator setting panel, created from the module's view mapping
 * by its sim_interpret extension layout id. Each test pushes props into NativeCore for view model
 * type TYPE and checks the panel's widgets. It then taps or clicks widgets and reads the newest
 * action NativeCore recorded, checking its id and params. setUp registers the module runtime
 * before any panel is made, and tearDown closes any meeting a test joined. The third test joins a
 * meeting and has the core place the panel in the meeting's float container. It then checks the
 * panel's layout against the toolbar and follows the listen-to row into the channel list.
 */
package com.tencent.wemeet.module.siminterpret.view;

import static com.tencent.wemeet.sdk.meeting.inmeeting.JoinedMeetingKt.bounds;
import static com.tencent.wemeet.sdk.meeting.inmeeting.JoinedMeetingKt.closeMeeting;
import static com.tencent.wemeet.sdk.meeting.inmeeting.JoinedMeetingKt.joined;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleRuntime;
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable;
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity;
import com.tencent.wemeet.sdk.modules.FingerTapKt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InMeetingTranslatorSettingNewViewTest {
    /**
     * View model type that every prop in this class is set on; the older panel's test uses the
     * same value.
     */
    private static final int TYPE = 772936253;

    /**
     * Host for the panels built by openPanel; it adds nothing to MVVMActivity.
     */
    public static class HostActivity extends MVVMActivity {
    }

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        // Registers the module runtime under the name that later setProp and placeExtension calls
        // address.
        NativeCore.initModule(SimInterpretModuleRuntime.INSTANCE, "sim_interpret");
    }

    @After
    public void tearDown() {
        // Closes the meeting a test joined so it does not carry into the next test.
        closeMeeting();
    }

    /** Taps the view through the window and lets the panel's 150 ms swap run. */
    private static NativeCore.Record tap(View view) {
        FingerTapKt.tapThroughWindow(view);
        // Idling one second covers the 150 ms swap with room to spare.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<NativeCore.Record> actions = NativeCore.actions();
        // Returns the newest action for the caller to check its id and params; an empty action
        // list would throw here.
        return actions.get(actions.size() - 1);
    }

    /** The panel as the float container gets it: the module's extension view, attached. */
    private View openPanel() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The extension layout id selects this panel from the mapping, with an empty variant map
        // as its arguments.
        View panel = SimInterpretViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:sim_interpret.sim_translator_setting"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        parent.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling lets the panel bind to its view model before the tests set props.
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /**
     * Builds one sink channel entry as the core sends it: id, shown text, checked flag and a false
     * custom flag. For example, channel(11, "English", true) marks English as listened to.
     */
    private static Map<String, Object> channel(long id, String text, boolean checked) {
        return Map.of("SimultaneousTranslatorSettingSinkChannelListFields_kIntegerLanguageItemId", id,
                "SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText", text,
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked", checked,
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemIsCustom", false);
    }

    @Test
    public void speakChannelFromTheViewModelChecksItsButton() {
        View panel = openPanel();
        // Once the core sets this prop to 1, the second speak button must be checked, so the value
        // is a zero-based index.
        NativeCore.setProp("sim_interpret", TYPE, 502180, 1);
        assertEquals(true, ((android.widget.RadioButton) panel.findViewById(R.id.speakSwitchLang2)).isChecked());
        // The core's own setting is not sent back to it.
        assertTrue(NativeCore.actions().stream().noneMatch(r -> r.id == 888070));

        // Clicking the first speak button must send action 888070 with index 0, the reverse of the
        // prop above.
        panel.findViewById(R.id.speakSwitchLang1).performClick();
        NativeCore.Record spoken = NativeCore.actions().get(NativeCore.actions().size() - 1);
        assertEquals(888070, spoken.id);
        assertEquals(0L, ((Number) spoken.params).longValue());
    }

    @Test
    public void defaultChannelStateFromTheViewModelSetsTheSwitchWithoutSendingItBack() {
        View panel = openPanel();
        // Visible and enabled are both true, so the switch must show as checked.
        NativeCore.setProp("sim_interpret", TYPE, 482127, Map.of(
                "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanVisible", true,
                "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanEnable", true));
        assertEquals(true, ((android.widget.CompoundButton) panel.findViewById(R.id.defaultChannelSwitch)).isChecked());
        // The core's own setting is not sent back to it.
        assertTrue(NativeCore.actions().stream().noneMatch(r -> r.id == 163411));

        // Tapping the row toggles the switch: it was checked, so the action must carry the new
        // value false.
        NativeCore.Record switched = tap(panel.findViewById(R.id.defaultChannelLayout));
        assertEquals(163411, switched.id);
        assertEquals(false, switched.params);
    }

    @Test
    public void fromJoinMeetingThePanelLiesAboveTheToolbarAndListenToPicksAChannelInIt() {
        // Gives an InMeetingActivity that holds the float container and the rlInMeetingToolBar
        // view looked up below.
        InMeetingActivity activity = joined(List.of("audio", "video", "member"));
        // The meeting's interpretation: its labels, its channels (Original listened to) and the
        // default-channel switch shown; the core places the panel in the meeting's float container.
        NativeCore.setProp("sim_interpret", TYPE, 709379, Map.of(
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelSelectSinkChannel", "Listen to",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelSpeakChannel", "I speak",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelEnableDefaultChannel", "Original as default",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelCustomLangTips", "Custom language",
                "SimultaneousTranslatorSettingUiDataFields_kStringSwitchList", List.of("Chinese", "English")));
        // Channel ids 10 and 11 return later in actions: picking English must send 11.
        NativeCore.setProp("sim_interpret", TYPE, 1070157, List.of(channel(10, "Original", true), channel(11, "English", false)));
        // Enable is false here, so the later tap on the row must send true.
        NativeCore.setProp("sim_interpret", TYPE, 482127, Map.of(
                "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanVisible", true,
                "SimultaneousTranslatorSettingDefaultChannelSwitchInfoFields_kBooleanEnable", false));
        // The core takes the float container as a reference from the global view table rather than
        // as a View.
        long floatContainer = GlobalViewRefTable.INSTANCE.getRef(activity.findViewById(com.tencent.wemeet.sdk.R.id.floatContainer));
        // The core places the panel, by its layout id, into the referenced container; the idle
        // that follows lets it attach and lay out.
        NativeCore.placeExtension("sim_interpret", "app", 224, "extension:sim_interpret.sim_translator_setting", floatContainer, false);
        ShadowLooper.idleMainLooper();

        View toolbar = activity.findViewById(com.tencent.wemeet.sdk.R.id.rlInMeetingToolBar);
        View speak = activity.findViewById(R.id.speakSwitchLang2);
        View defaultChannel = activity.findViewById(R.id.defaultChannelLayout);
        View listenTo = activity.findViewById(R.id.sinkChannelLayout);
        // Each control's bottom must not pass the toolbar's top, so no control lies under the
        // toolbar.
        for (View control : List.of(speak, defaultChannel, listenTo)) {
            assertTrue(control + " lies under the toolbar", bounds(control).bottom <= bounds(toolbar).top);
        }
        // The sink channel text names the checked channel, which is Original here.
        assertEquals("Original", ((TextView) listenTo.findViewById(R.id.sinkChannelText)).getText().toString());
        // The core's labels and the speak list's names show on the panel.
        Map.of(R.id.sinkChannelLabel, "Listen to", R.id.speakChannelLabel, "I speak",
                R.id.defaultChannelLabel, "Original as default",
                R.id.speakSwitchLang1, "Chinese", R.id.speakSwitchLang2, "English").forEach((id, text) -> {
            TextView label = activity.findViewById(id);
            // Each label must be shown with a nonzero width, so a collapsed label fails even when
            // its text matches.
            assertTrue(label + " shows", label.isShown() && label.getWidth() > 0);
            assertEquals(text, label.getText().toString());
        });

        // Tapping the second speak button must send index 1.
        NativeCore.Record spoken = tap(speak);
        assertEquals(888070, spoken.id);
        assertEquals(1L, ((Number) spoken.params).longValue());
        NativeCore.Record defaultSwitched = tap(defaultChannel);
        assertEquals(163411, defaultSwitched.id);
        assertEquals(true, defaultSwitched.params);
        // Tapping the listen-to row must send action 621837; the block below expects the channel
        // list to be open afterwards.
        assertEquals(621837, tap(listenTo).id);

        // The channel list shows in the panel, inside the window and above the toolbar.
        RecyclerView list = activity.findViewById(R.id.channelList);
        View channelSelect = activity.findViewById(R.id.simultaneousChannelSelectView);
        assertEquals("Listen to", ((TextView) channelSelect.findViewById(R.id.titleText)).getText().toString());
        // Two channels were set, so the list holds two rows, with English at row 1.
        assertEquals(2, list.getChildCount());
        View english = list.getChildAt(1);
        assertEquals("English", ((TextView) english.findViewById(R.id.nameText)).getText().toString());
        assertTrue(english + " lies under the toolbar", english.isShown() && bounds(english).bottom <= bounds(toolbar).top);
        // Picking English must send its channel id 11, not its row index 1.
        NativeCore.Record picked = tap(english);
        assertEquals(1058361, picked.id);
        assertEquals(11L, ((Number) picked.params).longValue());

        // The core lists English as listened to: the panel names it, and the list marks it.
        NativeCore.setProp("sim_interpret", TYPE, 1070157, List.of(channel(10, "Original", false), channel(11, "English", true)));
        ShadowLooper.idleMainLooper();
        assertEquals("English", ((TextView) listenTo.findViewById(R.id.sinkChannelText)).getText().toString());
        // Reopening the list lets the check marks be read from its rows.
        tap(listenTo);
        ImageView mark = list.getChildAt(1).findViewById(R.id.checkedIcon);
        assertTrue(mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0);
        // The unchecked Original row must hide its mark completely: GONE, not INVISIBLE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checkedIcon).getVisibility());
    }
}
