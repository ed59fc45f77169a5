package com.tencent.wemeet.sdk.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** A click on the in-meeting toolbar's more icon, sent once the sheet is hidden. */
class MoreIconClickEvent

/** The toolbar's more-icon clicks. */
val moreIconClicks = MutableSharedFlow<MoreIconClickEvent>()
