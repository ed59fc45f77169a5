package com.garvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void linkedResourcesLoad() {
        Context app = RuntimeEnvironment.getApplication();
        // a placeholder image and a shape that the code mutates as a GradientDrawable
        Drawable logo = app.getDrawable(R.drawable.tmsdk_wechat_file_share_logo);
        assertTrue(logo instanceof BitmapDrawable);
        assertEquals(24, ((BitmapDrawable) logo).getBitmap().getWidth());
        assertTrue(app.getDrawable(R.drawable.tmsdk_bg_base_setting_option_normal) instanceof GradientDrawable);
        // a string that its caller formats with two arguments
        assertEquals("A B",
                app.getString(R.string.tmsdk_simultaneous_phone_display, "A", "B"));
        // a bottom sheet themed by the style that its dialogs pass
        BottomSheetDialog dialog = new BottomSheetDialog(app, R.style.TMSDKGoogleBottomSheetStyle);
        dialog.setContentView(new android.widget.TextView(dialog.getContext()));
        assertNotNull(dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));
    }
}
