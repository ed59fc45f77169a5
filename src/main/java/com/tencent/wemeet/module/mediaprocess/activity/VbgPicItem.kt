package com.tencent.wemeet.module.mediaprocess.activity

/**
 * One row of the background picker. The ordinal of item_type doubles as the adapter view type, so
 * Title rows and picture rows get different holders.
 */
data class VbgPicItem (
    var is_enable: Boolean = true,
    var is_video: Boolean = false,
    var is_selected: Boolean = false,
    var is_new: Boolean = false,
    var is_enterprise: Boolean = false,
    var isShowDelete: Boolean = false,
    var type: Int = 0,
    var text: String = "",
    var path: String = "",
    var from_app_id: String = "",
    var from_app_name: String = "",
    var red_dot_path: String = "",
    var biz_type: Int = 0,
    var amount_icon: String = "",
    var icon_type: Int = 0,
    var item_type: VbgPicItemType = VbgPicItemType.Normal,
    var index: Int = 0
)
