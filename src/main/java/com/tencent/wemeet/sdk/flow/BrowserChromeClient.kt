package com.tencent.wemeet.sdk.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** A click on the in-meeting toolbar's more icon, sent once the sheet is hidden. */
class BrowserChromeClient

/** The toolbar's more-icon clicks. */
val browserChromeClient = MutableSharedFlow<BrowserChromeClient>()
