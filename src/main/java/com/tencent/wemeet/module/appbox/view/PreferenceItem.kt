package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Holds one row of the permission list. groupId and isTitle drive grouping, and backgroundType is
 * written by the adapter during binding. toVariantMap exports only the display fields under
 * snake_case keys, leaving out groupId, isTitle and backgroundType.
 */
data class PreferenceItem(
    val groupId: Int = 0,
    val isTitle: Boolean = false,
    var backgroundType: Int = -1, /* 当前item的背景类型 */

    val name: String = "",
    private val type: Int = -1,
    val code: String = "",
    private val in_use_status: Int = -1,
    val state: Int = -1,
    val state_desc: String = "",
    val cell_type: Int = -1,
    private val business_type: Int = -1,
) {
    companion object

    fun toVariantMap(): Variant.Map {
        return Variant.ofMap(
            "name" to name,
            "type" to type,
            "code" to code,
            "in_use_status" to in_use_status,
            "state" to state,
            "state_desc" to state_desc,
            "cell_type" to cell_type,
            "business_type" to business_type,
        )
    }
}
