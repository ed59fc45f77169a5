package com.tencent.wemeet.module.siminterpret.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wemeet.module.siminterpret.R;
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleRuntime;
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretViewMapping;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutIdImpl;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InMeetingTranslatorSettingNewViewTest {
    private static final int TYPE = 772936253;

    public static class HostActivity extends MVVMActivity {
    }

    @Before
    public void setUp() {
        TestAppKt.initTestApp();
        NativeCore.initModule(SimInterpretModuleRuntime.INSTANCE, "sim_interpret");
    }

    /** The panel as the float container gets it: the module's extension view, attached. */
    private View openPanel() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View panel = SimInterpretViewMapping.INSTANCE
                .getTargetLayout(new LayoutIdImpl("extension:sim_interpret.sim_translator_setting"), Variant.CREATOR.ofMap())
                .createView(activity, parent);
        parent.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        return panel;
    }

    private static Map<String, Object> channel(long id, String text, boolean checked) {
        return Map.of("SimultaneousTranslatorSettingSinkChannelListFields_kIntegerLanguageItemId", id,
                "SimultaneousTranslatorSettingSinkChannelListFields_kStringLanguageItemText", text,
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemChecked", checked,
                "SimultaneousTranslatorSettingSinkChannelListFields_kBooleanLanguageItemIsCustom", false);
    }

    @Test
    public void pickedListenChannelIsSentToTheViewModel() {
        NativeCore.setProp("sim_interpret", TYPE, 709379, Map.of(
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelSelectSinkChannel", "Listen to",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelSpeakChannel", "Speak in",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelEnableDefaultChannel", "Original as default",
                "SimultaneousTranslatorSettingUiDataFields_kStringLabelCustomLangTips", "Custom language",
                "SimultaneousTranslatorSettingUiDataFields_kStringSwitchList", List.of("Chinese", "English")));
        NativeCore.setProp("sim_interpret", TYPE, 1070157, List.of(channel(10, "Original", true), channel(11, "English", false)));
        View panel = openPanel();

        assertEquals("Listen to", ((TextView) panel.findViewById(R.id.sinkChannelLabel)).getText().toString());
        assertEquals("English", ((TextView) panel.findViewById(R.id.speakSwitchLang2)).getText().toString());
        assertEquals("Original", ((TextView) panel.findViewById(R.id.sinkChannelText)).getText().toString());

        panel.findViewById(R.id.sinkChannelLayout).performClick();
        assertEquals(621837, NativeCore.actions().get(NativeCore.actions().size() - 1).id);
        ShadowLooper.idleMainLooper();
        RecyclerView list = panel.findViewById(R.id.channelList);
        View english = list.getChildAt(1);
        assertEquals("English", ((TextView) english.findViewById(R.id.nameText)).getText().toString());

        english.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
        NativeCore.Record picked = NativeCore.actions().get(NativeCore.actions().size() - 1);
        assertEquals(1058361, picked.id);
        assertEquals(11L, ((Number) picked.params).longValue());
    }

    @Test
    public void speakChannelFromTheViewModelChecksItsButton() {
        View panel = openPanel();
        NativeCore.setProp("sim_interpret", TYPE, 502180, 1);
        assertEquals(true, ((android.widget.RadioButton) panel.findViewById(R.id.speakSwitchLang2)).isChecked());

        panel.findViewById(R.id.speakSwitchLang1).performClick();
        NativeCore.Record spoken = NativeCore.actions().get(NativeCore.actions().size() - 1);
        assertEquals(888070, spoken.id);
        assertEquals(0L, ((Number) spoken.params).longValue());
    }
}
