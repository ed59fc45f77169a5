package com.tencent.wemeet.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.modules.AccountModuleRuntime;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.modules.FingerTapKt;
import com.tencent.wemeet.sdk.modules.HomeRoutesKt;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Before
    public void setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        HomeRoutesKt.initHomeApp();
        NativeCore.initModule(AccountModuleRuntime.INSTANCE, "account");
    }

    @After
    public void tearDown() {
        HomeRoutesKt.closeHomeApp();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePayInfoLinkOpensThePageWithItsWholeTitleAndAWholeBackThatClosesItByATap() {
        Intent intent = HomeRoutesKt.openHomeLink("wemeet://page/pay_info");
        assertEquals(AccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        // The page's pay info view gives the header the title the core sends it.
        NativeCore.setProp("account", 116421151, 394943522, Map.of("title", "Account information", "title_color", "#000000"));
        ShadowLooper.idleMainLooper();
        TextView title = activity.findViewById(R.id.accountInfoHeaderView).findViewById(R.id.tvMiddle);
        assertEquals("Account information", title.getText().toString());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        ImageView back = activity.findViewById(R.id.accountInfoHeaderView).findViewById(R.id.ivLeft);
        // The header spans the page, so its back shows whole.
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth());
        FingerTapKt.tapThroughWindow(back);
        assertTrue(activity.isFinishing());
    }
}
