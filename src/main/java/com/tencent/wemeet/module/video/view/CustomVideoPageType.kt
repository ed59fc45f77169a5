/*
 * Maps an integer ordinal to a page type: 0 is Page, 1 is BigPageVideo, and any other value throws
 * an index exception.
 */
package com.tencent.wemeet.module.video.view

enum class CustomVideoPageType {
    Page,
    BigPageVideo,
    ;

    companion object {
        private val VALUES: Array<CustomVideoPageType> = values()

        fun fromOrdinal(ordinal: Int): CustomVideoPageType {
            return VALUES[ordinal]
        }
    }
}
