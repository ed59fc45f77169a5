package com.tencent.wemeet.sdk.base.widget.list.grouplist

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * One row of a grouped settings list: a group title (isTitle), a tag label (isTag), a switch,
 * a button row or a plain row. Rows of one group share groupId.
 */
data class GroupListItem(
    override val id: Int = -1,
    override val groupId: Int = -1,
    override val isTitle: Boolean = false,
    override val isSupport: Boolean = true,
    val groupTitle: String = "",
    var iconRes: Int = -1,
    val iconUrl: String? = null,
    val isTag: Boolean = false,
    val tagLabel: String = "",
    val title: String = "",
    val titleColor: Int = 0,
    val subTitle: String = "",
    val subTitleColor: Int = 0,
    val subTitleClickEnable: Boolean = false,
    val isSubTitle: Boolean = false,
    val content: CharSequence = "",
    val isSwitch: Boolean = false,
    var checked: Boolean = false,
    val switchEnable: Boolean = true,
    val enable: Boolean = true,
    val isNew: Boolean = false,
    val redDotPath: String = "",
    val redDot: Boolean = false,
    val leftRedDotPath: String = "",
    val redDotLeft: Boolean = false,
    val redDotRight: Boolean = false,
    val isLock: Boolean = false,
    val isButton: Boolean = false,
    val buttonText: String = "",
    val infoTips: String = "",
    val isTipTitle: Boolean = false,
    val showArrow: Boolean = true,
    val showDivider: Boolean = true,
    val showDesc: Boolean = false,
    val selectDesc: String = "",
    val itemType: Int = 0,
    val extraText: String = "",
    val visible: Boolean = true,
    val canClick: Boolean = false,
    val isLongClickable: Boolean = false,
    val isCompact: Boolean = false,
) : GroupItemModel() {
    // Set after building, when the select text is to stay hidden.
    var hideSelectDesc: Boolean = false

    // What a row tap, switch toggle or button tap reports: the row's id.
    val variantMap: Variant.Map
        get() = Variant.ofMap("id" to id)
}
