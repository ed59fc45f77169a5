package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A link the app was opened with, as parsed by the app's view model.
 */
class SchemeEvent(val params: Variant.Map)
