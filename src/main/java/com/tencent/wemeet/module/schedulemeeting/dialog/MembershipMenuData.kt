package com.tencent.wemeet.module.schedulemeeting.dialog

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The membership menu: its entries (maps with a "title"), the menu's title and the position
 * selected now.
 */
class MembershipMenuData(val list: Variant.List, val title: String, val selected: Int)
