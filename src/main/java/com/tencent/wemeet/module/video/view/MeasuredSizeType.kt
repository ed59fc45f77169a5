package com.tencent.wemeet.module.video.view

/** What asked a custom page to measure its size again (logged). */
enum class MeasuredSizeType {
    Config,
    Watch,
    Fetch,
}
