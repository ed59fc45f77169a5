package com.tencent.wemeet.nxui.widget

/**
 * How an image fills its view, as the core sends it: by ordinal, in the order of the content
 * scales of Compose, which the NX UI core follows.
 */
enum class ContentScale {
    Crop,
    Fit,
    FillHeight,
    FillWidth,
    Inside,
    None,
    FillBounds,
}
