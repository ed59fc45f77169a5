package com.tencent.wemeet.module.joinmeeting.util

/**
 * What the warm-up area shows: nothing yet, a still picture, a video, or music over a picture.
 */
enum class WarmUpModel {
    NONE,
    PICTURE,
    VIDEO,
    MUSIC
}
