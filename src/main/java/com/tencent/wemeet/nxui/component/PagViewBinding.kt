/*
 * Binds NX properties to a WemeetPAGView: create combines this binding with ViewAttributes, and
 * the setters map routes repeat_count and path updates. A path update stores a copy of its variant
 * as the play params and restarts playback. A repeat_count update restarts playback only once
 * params exist. Each restart cancels the previously tracked job before launching tryPlay on the
 * view's coroutine scope, so only the latest job is kept.
 */
package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.nxui.BaseNXViewBindings
import com.tencent.wemeet.nxui.BindingUtils
import com.tencent.wemeet.nxui.IntPropertyBinding
import com.tencent.wemeet.nxui.VariantSetter
import com.tencent.wemeet.nxui.ViewAttributes
import com.tencent.wemeet.nxui.ViewBinding2
import com.tencent.wemeet.nxui.ViewValueSetter
import com.tencent.wemeet.nxui.requireCoroutineScope
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PagViewBinding(view: WemeetPAGView) : BaseNXViewBindings<WemeetPAGView>(view) {

    companion object {

        fun create(view: WemeetPAGView): ViewBinding2<WemeetPAGView> {
            return BindingUtils.composite(PagViewBinding(view), ViewAttributes(view))
        }

    }

    private val setters: HashMap<String, VariantSetter<WemeetPAGView>> = hashMapOf(
        "repeat_count" to IntPropertyBinding(ViewValueSetter<WemeetPAGView, Int>(::setRepeatCount)),
        "path" to VariantSetter<WemeetPAGView>(::setPath),
    )

    override val propertySetters: Map<String, VariantSetter<WemeetPAGView>> get() = getBindingMap()

    fun getBindingMap(): HashMap<String, VariantSetter<WemeetPAGView>> {
        return setters
    }

    private fun setRepeatCount(view: WemeetPAGView, value: Int) {
        view.setRepeatCount(value)
        // Before any path has arrived there is nothing to play, so the count is only set on the
        // view.
        if(params != null){
            restartPlay()
        }
    }

    private fun setPath(view: WemeetPAGView, value: Variant) {
        params = value.copy().asMap()
        restartPlay()
    }

    private var params: Variant.Map? = null
    private var playJob: Job? = null

    // Cancels any running playback job and starts a new one on the view's scope.
    private fun restartPlay(){
        playJob?.cancel()
        playJob = view.requireCoroutineScope().launch {
            view.tryPlay(params)
        }
    }
}
