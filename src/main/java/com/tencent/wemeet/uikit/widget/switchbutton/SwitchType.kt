package com.tencent.wemeet.uikit.widget.switchbutton

/**
 * The look of a uikit switch: a plain switch, or one with on/off text on its track.
 */
enum class SwitchType {
    NORMAL,
    TEXT;

    companion object {
        /**
         * [value] is the ordinal the switch_type attribute carries; an unknown one gives NORMAL.
         */
        fun fromValue(value: Int): SwitchType = values().getOrNull(value) ?: NORMAL
    }
}
