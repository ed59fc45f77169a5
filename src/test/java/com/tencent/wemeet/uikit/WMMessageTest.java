package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.wemeet.sdk.launch.ThemeComponentInfo;
import com.tencent.wemeet.sdk.launch.ThemeComponentItemInfo;
import com.tencent.wemeet.sdk.launch.ThemeConfigInfo;
import com.tencent.wemeet.sdk.launch.ThemeConfigItemInfo;
import com.tencent.wemeet.sdk.launch.UIKitInfo;
import com.tencent.wemeet.uikit.theme.ThemeManager;
import com.tencent.wemeet.uikit.widget.message.MessageType;
import com.tencent.wemeet.uikit.widget.message.WMMessage;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WMMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // A theme whose info and error messages differ in background and text colour.
    @Before
    public void initTheme() {
        HashMap<String, ThemeConfigItemInfo> themes = new HashMap<>();
        themes.put("default", new ThemeConfigItemInfo("default", "default", "default"));
        HashMap<String, List<ThemeComponentItemInfo>> components = new HashMap<>();
        components.put("message-info", Arrays.asList(
            new ThemeComponentItemInfo("background-color", "#112233"),
            new ThemeComponentItemInfo("font-color", "#0000FF")));
        components.put("message-error", Arrays.asList(
            new ThemeComponentItemInfo("background-color", "#FF0000"),
            new ThemeComponentItemInfo("font-color", "#00FF00")));
        UIKitInfo info = new UIKitInfo(new ThemeConfigInfo("default", themes), new HashMap<>(),
            new ThemeComponentInfo(components));
        ThemeManager.INSTANCE.init(context, (Context c, ImageView view, String path) -> { }, info.toVariant(), null);
    }

    @Test
    public void typeChoosesTheThemeStyle() {
        WMMessage message = new WMMessage(context);
        TextView text = message.findViewById(R.id.tvMessage);

        assertEquals(MessageType.INFO, message.getType());
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) message.getBackground()).getColor());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // No action text: the link is hidden.
        assertEquals(View.GONE, message.findViewById(R.id.tvAction).getVisibility());

        message.setType(MessageType.ERROR);

        assertEquals(Color.RED, ((ColorDrawable) message.getBackground()).getColor());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    public void exInfoIsWhiteWithItsOwnTextColour() {
        WMMessageEx message = new WMMessageEx(context);

        assertEquals(Color.WHITE, ((ColorDrawable) message.getBackground()).getColor());
        assertEquals(context.getColor(R.color.tmsdk_wm_ex_message_color),
            ((TextView) message.findViewById(R.id.tvMessage)).getCurrentTextColor());
    }
}
