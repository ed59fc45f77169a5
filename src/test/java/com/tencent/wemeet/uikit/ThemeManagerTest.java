/*
 * Builds a UIKitInfo theme in memory and passes it to ThemeManager.init as a variant. It then
 * checks what ColorResolver and TagUiDataLoader return: a style token's colour, and the tag
 * component's colour, opacity-blended fill, font size and weight. A second init with a different
 * colour must appear in the loader's next result, so data the loader held from the earlier theme
 * is not reused.
 */
package com.tencent.wemeet.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wemeet.sdk.launch.ThemeComponentInfo;
import com.tencent.wemeet.sdk.launch.ThemeComponentItemInfo;
import com.tencent.wemeet.sdk.launch.ThemeConfigInfo;
import com.tencent.wemeet.sdk.launch.LaunchThemeKt;
import com.tencent.wemeet.sdk.launch.ThemeConfigItemInfo;
import com.tencent.wemeet.sdk.launch.UIKitInfo;
import com.tencent.wemeet.uikit.loader.text.TagUiData;
import com.tencent.wemeet.uikit.loader.text.TagUiDataLoader;
import com.tencent.wemeet.uikit.theme.ColorResolver;
import com.tencent.wemeet.uikit.theme.ThemeManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    // Later tests show their views in the theme the app's start builds from the assets.
    @After
    public void restoreLaunchTheme() {
        LaunchThemeKt.initLaunchTheme();
    }

    // The launch's theme data: the default theme with its style tokens and a "tag" component.
    private static void initTheme(String textColor, String finishColor) {
        // The only theme, "default". Its three strings are equal, so the getFile check cannot tell
        // which one it returns.
        HashMap<String, ThemeConfigItemInfo> themes = new HashMap<>();
        themes.put("default", new ThemeConfigItemInfo("default", "default", "default"));
        HashMap<String, String> styles = new HashMap<>();
        // The single style token, read back through ColorResolver.
        styles.put("color-text-2", textColor);
        HashMap<String, List<ThemeComponentItemInfo>> components = new HashMap<>();
        // Component items are name/value strings. The loader parses them into colours, an opacity,
        // a size and a weight.
        components.put("tag", Arrays.asList(
            new ThemeComponentItemInfo("finish-color", finishColor),
            new ThemeComponentItemInfo("color-opacity", "0.5"),
            new ThemeComponentItemInfo("font-size", "12"),
            new ThemeComponentItemInfo("font-weight", "600")));
        UIKitInfo info = new UIKitInfo(new ThemeConfigInfo("default", themes), styles,
            new ThemeComponentInfo(components));
        // The image-loading lambda does nothing, and the last argument is null.
        ThemeManager.INSTANCE.init(RuntimeEnvironment.getApplication(),
            (Context context, ImageView view, String path) -> { }, info.toVariant(), null);
    }

    @Test
    public void themedColoursComeFromTheConfig() {
        initTheme("#112233", "#00FF00");
        assertEquals("default", ThemeManager.INSTANCE.getCurrentTheme().getFile());
        assertEquals(Color.parseColor("#112233"), ColorResolver.INSTANCE.getColor("color-text-2"));
        TagUiData tag = TagUiDataLoader.INSTANCE.getTagUiData();
        assertEquals(Color.parseColor("#00FF00"), tag.getFinishColor());
        // Opacity 0.5 becomes alpha 0x80 (0.5 × 255 = 127.5, taken as 128) over the green finish
        // colour, giving 0x8000FF00.
        assertEquals(0x8000FF00, tag.getFinishSolidColor());
        // The size string "12" becomes 12 sp.
        assertEquals(12f, tag.getTextSizeSp(), 0f);
        // Weight 600 becomes Typeface.BOLD.
        assertEquals(Typeface.BOLD, tag.getTextStyle());
        // A token the theme lacks is transparent.
        assertEquals(Color.TRANSPARENT, tag.getErrorColor());
    }

    @Test
    public void aNewThemeResetsTheLoadersCache() {
        initTheme("#112233", "#00FF00");
        // Loads the tag data once while the finish colour is green.
        TagUiDataLoader.INSTANCE.getTagUiData();
        initTheme("#112233", "#FF0000");
        // After the second init the finish colour is red. "#FF0000" parses to the same value as
        // Color.RED.
        assertEquals(Color.RED, TagUiDataLoader.INSTANCE.getTagUiData().getFinishColor());
    }
}
