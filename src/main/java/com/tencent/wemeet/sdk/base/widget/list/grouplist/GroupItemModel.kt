package com.tencent.wemeet.sdk.base.widget.list.grouplist

/**
 * Base for grouped list rows. Every field has a default, so subclasses pass only what they use;
 * the ids default to -1.
 */
abstract class GroupItemModel(
    /**
     * 当前item是否为分组名
     */
    open val isTitle: Boolean = false,
    // 分组 id
    open val groupId: Int = -1,
    // 当前item对应在 group 里面下标
    open val viewId: Int = -1,
    /**
     * 是否支持，若不支持会灰化
     */
    open val isSupport: Boolean = true,
    /**
     * 元素id
     */
    open val id: Int = -1,
    // 列表项背景类型
    open var backgroundType: Int = -1,
)
