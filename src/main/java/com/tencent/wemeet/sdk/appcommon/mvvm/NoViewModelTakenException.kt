package com.tencent.wemeet.sdk.appcommon.mvvm

/**
 * Thrown when no view model was taken for a view, containing this view's [view] reference.
 */
@Suppress("UndocumentedPublicClass")
class NoViewModelTakenException(val view: MVVMView<*>, msg: String) : IllegalStateException(msg)
