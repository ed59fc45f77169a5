package com.tencent.wemeet.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.modules.AccountModuleRuntime;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.modules.FingerTapKt;
import com.tencent.wemeet.sdk.modules.HomeRoutesKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void thePayInfoLinkOpensThePageWhoseWholeBackClosesItByATap() {
        Intent intent = HomeRoutesKt.openHomeLink("wemeet://page/pay_info");
        assertEquals(AccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        ImageView back = activity.findViewById(R.id.accountInfoHeaderView).findViewById(R.id.ivLeft);
        // The header spans the page, so its back shows whole.
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth());
        FingerTapKt.tapThroughWindow(back);
        assertTrue(activity.isFinishing());
    }
}
