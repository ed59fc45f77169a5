/*
 * Holds the string values for modify types and for the screens a period modification starts from;
 * each constant carries its string in value.
 */
package com.tencent.wemeet.sdk.util.constant

object ViewDefineConstant {
    enum class ModifyType(val value: String) {
        NORMAL("normal"),
        PERIOD("period"),
        PERIOD_SUB("periodsub")
    }

    enum class ModifyTypePeriodFrom(val value: String) {
        HOME("home"),
        PERIOD_LIST("periodlist")
    }
}
