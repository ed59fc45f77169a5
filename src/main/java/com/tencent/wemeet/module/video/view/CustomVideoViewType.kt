/*
 * Maps an integer ordinal to a tile content type: 0 is Video, 1 is Web, 2 is Empty, and other
 * values throw an index exception.
 */
package com.tencent.wemeet.module.video.view

enum class CustomVideoViewType {
    Video,
    Web,
    Empty,
    ;

    companion object {
        private val VALUES: Array<CustomVideoViewType> = values()

        fun fromOrdinal(ordinal: Int): CustomVideoViewType {
            return VALUES[ordinal]
        }
    }
}
