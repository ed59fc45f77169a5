/*
 * A view bound to a StatefulViewModel names its model through metadata; reading the integer
 * viewModelType throws AssertionError.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

interface MVVMStatefulView : MVVMView<StatefulViewModel> {
    val viewModelMetadata: ViewModelMetadata

    /**
     * @see viewModelMetadata
     */
    @Deprecated("Replaced with viewModelMetadata", ReplaceWith("viewModelMetadata"))
    override val viewModelType: Int get() = throw AssertionError()
}
