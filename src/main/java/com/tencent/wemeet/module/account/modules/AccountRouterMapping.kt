/*
 * Maps each account-module route scheme to what opens it. A RouterActivityTarget names an activity
 * to launch, while a RouterFragmentTarget pairs a host activity with a fragment or dialog class
 * shown inside it. The entries cover the profile pages, the about and log-upload screens, the
 * business card pages and the password-change selection dialog. Hosts for the in-meeting card
 * routes come from BaseModuleConfig, and the pre-meeting join host is looked up by class name, so
 * these routes reach screens that live outside this module.
 */
package com.tencent.wemeet.module.account.modules

import android.app.Activity
import com.tencent.wemeet.module.account.activity.AccountInfoActivity
import com.tencent.wemeet.module.account.activity.AppAboutActivity
import com.tencent.wemeet.module.account.activity.ProfileAccountAndSecureActivity
import com.tencent.wemeet.module.account.activity.ProfileActivity
import com.tencent.wemeet.module.account.activity.ProfileAuthenticationActivity
import com.tencent.wemeet.module.account.activity.ProfileEmailActivity
import com.tencent.wemeet.module.account.activity.ProfileEmailAuthenticationActivity
import com.tencent.wemeet.module.account.activity.ProfileNickNameActivity
import com.tencent.wemeet.module.account.activity.ProfileRebindWeChatActivity
import com.tencent.wemeet.module.account.activity.ProfileUnbindWeChatActivity
import com.tencent.wemeet.module.account.activity.ProfileVerifyWeChatResultActivity
import com.tencent.wemeet.module.account.activity.ShortProfileActivity
import com.tencent.wemeet.module.account.activity.UploadLogActivity
import com.tencent.wemeet.module.account.activity.X5DebugActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardEditActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardListActivity
import com.tencent.wemeet.module.account.activity.businesscard.BusinessCardManageActivity
import com.tencent.wemeet.module.account.view.BusinessCardDetailFragment
import com.tencent.wemeet.module.account.view.JoinMeetingBusinessCardListDialog
import com.tencent.wemeet.module.account.view.PasswordModifySelectionDialog
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardThirdProviderFragment
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/**
 * As a Kotlin object, the whole map, including the reflective class lookup, is evaluated once, the
 * first time AccountRouterMapping is accessed.
 */
object AccountRouterMapping : RouterMapping() {

    /**
     * Each key is a full scheme string and must stay unique, because mapOf keeps only the last
     * value for a repeated key. Class.forName throws ClassNotFoundException during initialisation
     * if the join activity class is not on the classpath, and the cast to Class<Activity> is
     * unchecked. The third-party providers entry uses BusinessCardListActivity as its host because
     * that activity intercepts this scheme in pushFragmentRoute and shows the fragment as a bottom
     * sheet. The password entry likewise hosts its dialog in ProfileAccountAndSecureActivity.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/profile" to RouterActivityTarget(ProfileActivity::class.java),
        "wemeet://page/profile/aboutus/x5_debug" to RouterActivityTarget(X5DebugActivity::class.java),
        "wemeet://page/profile/aboutus" to RouterActivityTarget(AppAboutActivity::class.java),

        // 名片页面
        "wemeet://page/profile/business_card_list" to RouterActivityTarget(BusinessCardListActivity::class.java),
        "wemeet://page/profile/business_card_edit" to RouterActivityTarget(BusinessCardEditActivity::class.java),
        "wemeet://page/inmeeting/business_card_detail" to RouterFragmentTarget(
            BaseModuleConfig.getHandUpActivityClass(),
            BusinessCardDetailFragment::class.java
        ),
        "wemeet://page/premeeting/join/business_card_choose" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.module.joinmeeting.activity.JoinActivity") as Class<Activity>,
            JoinMeetingBusinessCardListDialog::class.java
        ),
        "wemeet://page/inmeeting/business_card_choose" to RouterFragmentTarget(
            BaseModuleConfig.getHandUpActivityClass(),
            JoinMeetingBusinessCardListDialog::class.java
        ),

        // 个人页
        "wemeet://page/profile/nickname" to RouterActivityTarget(ProfileNickNameActivity::class.java),
        "wemeet://page/profile/email" to RouterActivityTarget(ProfileEmailActivity::class.java),
        "wemeet://page/profile/unbind_wechat" to RouterActivityTarget(ProfileUnbindWeChatActivity::class.java),
        "wemeet://page/profile/short_profile" to RouterActivityTarget(ShortProfileActivity::class.java),
        "wemeet://page/profile/authentication" to RouterActivityTarget(ProfileAuthenticationActivity::class.java),
        "wemeet://page/profile/email_authentication" to RouterActivityTarget(ProfileEmailAuthenticationActivity::class.java),
        "wemeet://page/pay_info" to RouterActivityTarget(AccountInfoActivity::class.java),
        "wemeet://page/profile/business_card_third_party_providers" to RouterFragmentTarget(
            BusinessCardListActivity::class.java,
            BusinessCardThirdProviderFragment::class.java
        ),
        "wemeet://page/upload_log" to RouterActivityTarget(UploadLogActivity::class.java),
        "wemeet://page/profile/rebind_wechat" to RouterActivityTarget(ProfileRebindWeChatActivity::class.java),
        "wemeet://page/profile/verify_wechat_result" to RouterActivityTarget(ProfileVerifyWeChatResultActivity::class.java),
        "wemeet://page/profile/business_card_manage" to RouterActivityTarget(BusinessCardManageActivity::class.java),
        "wemeet://page/profile/account_and_security" to RouterActivityTarget(ProfileAccountAndSecureActivity::class.java),
        // 修改密码选择弹窗
        "wemeet://page/profile/account_modify_password" to RouterFragmentTarget(
            ProfileAccountAndSecureActivity::class.java,
            PasswordModifySelectionDialog::class.java
        ),
    )

}
