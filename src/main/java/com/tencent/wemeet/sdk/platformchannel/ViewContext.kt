/*
 * Coroutine context element carrying an optional View, found through its companion key, so channel
 * handlers can reach a UI context.
 */
package com.tencent.wemeet.sdk.platformchannel

import android.view.View
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ViewContext protected constructor() : AbstractCoroutineContextElement(ViewContext) {
    var view: View? = null
        private set

    companion object : CoroutineContext.Key<ViewContext>
}
