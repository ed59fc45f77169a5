/*
 * Tests the account info page that the pay-info link opens, under Robolectric. setUp starts the
 * home app and registers the account module runtime with NativeCore under "account", and tearDown
 * closes the home app. Each test builds the activity from the link's intent and pushes page data
 * with NativeCore.setProp. It then idles the main looper so the views apply that data, checks and
 * taps the views, and reads the actions the page sends back from NativeCore.actions(). The first
 * test runs with native graphics, so text layout and view sizes are measured for real.
 */
package com.tencent.wemeet.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.modules.AccountModuleRuntime;
import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.sdk.modules.FingerTapKt;
import com.tencent.wemeet.sdk.modules.HomeRoutesKt;

import java.util.List;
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
        // The runtime is registered under "account", the same module name that every setProp call
        // in this class passes.
        NativeCore.initModule(AccountModuleRuntime.INSTANCE, "account");
    }

    @After
    public void tearDown() {
        // Pairs with initHomeApp in setUp. JUnit runs it after each test, even when the test
        // fails.
        HomeRoutesKt.closeHomeApp();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePayInfoLinkOpensThePageWithItsWholeTitleAndAWholeBackThatClosesItByATap() {
        // The intent comes from link routing, and the next line checks that it resolved to this
        // activity before the activity is built from it.
        Intent intent = HomeRoutesKt.openHomeLink("wemeet://page/pay_info");
        assertEquals(AccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are attached to a window.
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class, intent).setup().get();
        // The page's pay info view gives the header the title the core sends it.
        NativeCore.setProp("account", 116421151, 394943522, Map.of("title", "Account information", "title_color", "#000000"));
        // Runs the main looper's queued work, so the pushed title is applied before it is read.
        ShadowLooper.idleMainLooper();
        TextView title = activity.findViewById(R.id.accountInfoHeaderView).findViewById(R.id.tvMiddle);
        assertEquals("Account information", title.getText().toString());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        ImageView back = activity.findViewById(R.id.accountInfoHeaderView).findViewById(R.id.ivLeft);
        // The header spans the page, so its back shows whole.
        assertTrue(back.getWidth() >= back.getDrawable().getIntrinsicWidth());
        FingerTapKt.tapThroughWindow(back);
        // The back's tap finishes the activity rather than only hiding it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePayInfoShowsThePlanAboveTheMemberBenefitsWhoseDetailButtonSendsItsLink() {
        // Unlike the first test, this one skips the route check and runs without native graphics.
        AccountInfoActivity activity = Robolectric.buildActivity(AccountInfoActivity.class,
                HomeRoutesKt.openHomeLink("wemeet://page/pay_info")).setup().get();
        // The plan row gets its title and a single benefit item carrying its member and duration
        // limits.
        NativeCore.setProp("account", 116421151, 91818237, Map.of("title_text", "Free plan", "title_text_color", "#000000",
                "benefit_item", List.of(Map.of("member_limit_content", "100 people", "duration_limit", "60 min"))));
        // No upgrade offered: the core sends an empty upgrade row.
        NativeCore.setProp("account", 116421151, 731134552, Map.of("upgrade_vip_title", "", "upgrade_vip_btn", "",
                "high_light_content", "", "high_light_color", ""));
        // One member benefit, whose mobile_url is the link its detail button must send.
        NativeCore.setProp("account", 116421151, 494346235, Map.of("member_benefit_info", List.of(
                Map.of("title", "Longer meetings", "benefit", "Up to 24 hours", "mobile_url", "https://pay.example/long"))));
        ShadowLooper.idleMainLooper();
        assertEquals("Free plan", ((TextView) activity.findViewById(R.id.tvPayTitle)).getText().toString());
        // Child 0 of the benefit container is the row built for the one benefit sent.
        View benefit = ((LinearLayout) activity.findViewById(R.id.llMemberBenefit)).getChildAt(0);
        assertEquals("Longer meetings", ((TextView) benefit.findViewById(R.id.tvBenefitTitle)).getText().toString());

        TextView detail = benefit.findViewById(R.id.btnBenefitDetail);
        // The detail button's text comes from a string resource, not from the data the core sent.
        assertEquals(activity.getString(R.string.tmsdk_account_member_benefit_detail), detail.getText().toString());
        FingerTapKt.tapThroughWindow(detail);
        // Keeps only actions of type 116421151. reduce((a, b) -> b) keeps the latest of them, and
        // get() fails the test if none was sent.
        NativeCore.Record sent = NativeCore.actions().stream().filter(it -> it.type == 116421151).reduce((a, b) -> b).get();
        assertEquals(3, sent.id);
        assertEquals(Map.of("url", "https://pay.example/long"), sent.params);
    }
}
