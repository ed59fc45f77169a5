/*
 * Provides a fixed lookup from each listed WeworkType to the icon drawable and title string
 * resources used to display it.
 */
package com.tencent.wemeet.sdk.wework

import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.base.WeworkSdk.WeworkType

/** 企业微信各类型对应的图标与标题。 */
object WeworkTypeRegistry {

    /**
     * Five types are listed; the customized enterprise and government types reuse their base
     * type's drawable and differ only in title, and Map.get returns null for any type not listed
     * here.
     */
    val typeInfos: Map<WeworkType, WeworkTypeInfo> = mapOf(
        WeworkType.TypeSaaS to WeworkTypeInfo(
            drawableRes = R.drawable.tmsdk_ic_wework_type_saas,
            titleRes = R.string.tmsdk_wework_type_saas_title,
        ),
        WeworkType.TypeEnt to WeworkTypeInfo(
            drawableRes = R.drawable.tmsdk_ic_wework_type_enterprise,
            titleRes = R.string.tmsdk_wework_type_enterprise_title,
        ),
        WeworkType.TypeEntCustomized to WeworkTypeInfo(
            drawableRes = R.drawable.tmsdk_ic_wework_type_enterprise,
            titleRes = R.string.tmsdk_wework_type_enterprise_customized_title,
        ),
        WeworkType.TypeGov to WeworkTypeInfo(
            drawableRes = R.drawable.tmsdk_ic_wework_type_gov,
            titleRes = R.string.tmsdk_wework_type_gov_title,
        ),
        WeworkType.TypeGovCustomized to WeworkTypeInfo(
            drawableRes = R.drawable.tmsdk_ic_wework_type_gov,
            titleRes = R.string.tmsdk_wework_type_gov_customized_title,
        ),
    )
}
