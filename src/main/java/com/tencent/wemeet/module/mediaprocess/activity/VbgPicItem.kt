package com.tencent.wemeet.module.mediaprocess.activity

/**
 * One row of the background picker. The ordinal of itemType doubles as the adapter view type, so
 * Title rows and picture rows get different holders.
 */
data class VbgPicItem (
    var enabled: Boolean = true,
    var isVideo: Boolean = false,
    var isSelected: Boolean = false,
    var isNew: Boolean = false,
    var isEnterprise: Boolean = false,
    var showHide: Boolean = false,
    var type: Int = 0,
    var text: String = "",
    var path: String = "",
    var fromAppId: String = "",
    var fromAppName: String = "",
    var redDotPath: String = "",
    var bizType: Int = 0,
    var amountIcon: String = "",
    var iconType: Int = 0,
    var itemType: VbgPicItemType = VbgPicItemType.Normal,
    var index: Int = 0
)
