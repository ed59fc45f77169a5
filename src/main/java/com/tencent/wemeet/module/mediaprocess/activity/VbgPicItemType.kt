/*
 * Marks picker list items as Normal or Title, recovered from their ordinal.
 */
package com.tencent.wemeet.module.mediaprocess.activity

enum class VbgPicItemType {
    Normal, Title;

    companion object {
        private val ALL_VALUES = values()

        fun fromOrdinal(value: Int): VbgPicItemType {
            return ALL_VALUES[value]
        }
    }
}
