/*
 * Links the PAG view to a view model: a state 1 update with a non-empty path is played through
 * playParams with no listener, so it goes straight to playComposition, and any pendingUrl is sent
 * to the view model once one is attached.
 */
package com.tencent.wemeet.components.pag.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

/**
 * PAG view that becomes stateful by attaching a view model and forwarding state updates to playback.
 */
class WemeetWebPAGView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WemeetPAGView(context, attrs, defStyleAttr), MVVMStatefulView {
    private var pendingUrl: String? = null

    override val viewModelMetadata = ViewModelMetadata(52)

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // pendingUrl is cleared even when null, so a held URL is sent at most once.
        pendingUrl?.let {
            loadUrl(it)
        }
        pendingUrl = null
    }

    override fun onStateChange(value: StatefulData) {
        super.onStateChange(value)
        when (value.state) {
            1 -> {
                val path = value.data.asMap().getString("path")
                // Empty paths are ignored, and so are all other states.
                if (path.isNotEmpty()) {
                    playParams(Variant.newMap().also { it.set("path", path) })
                }
            }
            else -> Unit
        }
    }

    private fun loadUrl(url: String) {
        getViewModel().handle(1, Variant.newMap().also { it["url"] = url })
    }

}
