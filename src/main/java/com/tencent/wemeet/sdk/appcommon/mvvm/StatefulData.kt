package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The stateful prop's map, as [MVVMView.onStateChange] receives it: a state number and its data.
 */
class StatefulData(val value: Variant.Map) {
    val state: Int get() = if (value.has(StatefulViewModel.PROP_STATE)) value.getInt(StatefulViewModel.PROP_STATE) else 0

    val data: Variant get() = value.getOrNull(StatefulViewModel.PROP_DATA) ?: Variant.empty()

    override fun toString() = value.toString()
}
