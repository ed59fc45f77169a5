package com.tencent.wemeet.module.companycontacts.model

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * One row of the contacts lists: a department folder or a person. selectState is 1 all selected,
 * 2 partly selected, 3 selected and locked, 4 locked, anything else not selected; activateStatus
 * 3 marks a member who has not activated the account. avatarUrl holds the avatar info AvatarView
 * loads.
 */
data class ContactsItemInfo(
    val isFolder: Boolean,
    val deptName: String,
    val name: String,
    val jobTitle: String,
    val avatarUrl: Variant.Map,
    val selectState: Int,
    val isSelectVisible: Boolean,
    val activateStatus: Int
)
