package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * How a navigator context travels to the page it opens: parcelled in the extras, or kept here
 * under an id put in the extras.
 */
enum class NavigatorContextParceling {
    BY_BUNDLE, IN_MEMORY, NONE
}
