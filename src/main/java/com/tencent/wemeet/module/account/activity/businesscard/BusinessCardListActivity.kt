/*
 * Hosts the business card list and opens the third-party provider picker as a bottom sheet sized
 * to that list. The list view reports its item count through countCallback, which updates
 * contentHeight. When a route for the provider scheme is pushed, that height goes to the new sheet
 * as its custom_height argument. The height is therefore whatever was last computed before the
 * route arrived.
 */
package com.tencent.wemeet.module.account.activity.businesscard

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardListView
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.util.DensityUtil
import kotlin.math.min

class BusinessCardListActivity : BaseActivity() {
    private lateinit var layoutContainer: BusinessCardListView

    /**
     * Stays 0 until countCallback first fires. For example, 3 items give dp2px(64) + 3 *
     * dp2px(56), and 8 items are capped at 5 rows.
     */
    private var contentHeight = 0

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_business_card_list
    }

    override fun initView() {
        super.initView()

        findViewById<HeaderView>(R.id.businessCardListHeaderView).setLeftClickListener { finish() }

        layoutContainer = findViewById(R.id.layoutContainer)
        // Header height plus up to five visible item rows
        layoutContainer.countCallback = {
            contentHeight = DensityUtil.dp2px(64.0f) + min(it, 5) * DensityUtil.dp2px(56.0f)
        }
    }

    /**
     * Casts the new instance to BaseBottomSheetFragment, so any fragment registered for this
     * scheme must extend it, or a ClassCastException follows.
     */
    private fun showThirdPartyProvidersDialog(target: RouterFragmentTarget) {
        val fragment = target.fragment.newInstance() as Fragment
        fragment.arguments = Bundle().apply {
            putInt("custom_height", contentHeight)
        }
        (fragment as BaseBottomSheetFragment).show(
            supportFragmentManager, "dialog_business_card_third_provider"
        )
    }

    override fun pushFragmentRoute(params: FragmentRoute) {
        super.pushFragmentRoute(params)

        when (params.scheme) {
            "wemeet://page/profile/business_card_third_party_providers" -> {
                showThirdPartyProvidersDialog(params.target)
            }
        }
    }

    override fun shouldSetDefaultOrientation(): Boolean {
        return true
    }
}
