package com.tencent.wemeet.sdk.appcommon.coroutines

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope of a view model: cancelled when the view model is destroyed.
 */
interface ViewModelScope : CoroutineScope
