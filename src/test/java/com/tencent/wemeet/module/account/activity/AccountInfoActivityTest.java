package com.tencent.wemeet.module.account.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Before
    public void setUp() {
        // Activities get display-bound contexts, as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
        AppCommonStates.INSTANCE.setAppCommonLoaded(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.createActivityContexts");
        AppCommonStates.INSTANCE.setAppCommonLoaded(false);
    }

    @Test
    public void headersBackButtonClosesThePage() {
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        HeaderView header = activity.findViewById(R.id.accountInfoHeaderView);
        assertFalse(activity.isFinishing());
        header.getLeftContainer().performClick();
        assertTrue(activity.isFinishing());
    }
}
