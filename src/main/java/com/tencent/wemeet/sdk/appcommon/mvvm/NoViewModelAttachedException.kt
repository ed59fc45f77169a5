package com.tencent.wemeet.sdk.appcommon.mvvm

/**
 * Thrown when no view model was attached to a view, containing this view's [view] reference.
 */
@Suppress("UndocumentedPublicClass")
class NoViewModelAttachedException(val view: MVVMView<*>, msg: String) : IllegalStateException(msg)
