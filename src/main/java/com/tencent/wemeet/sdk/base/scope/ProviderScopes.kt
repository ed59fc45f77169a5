package com.tencent.wemeet.sdk.base.scope

import android.view.View
import com.tencent.wemeet.sdk.base.ext.providerContext
import com.tencent.wemeet.sdk.provider.ProviderCallback

/**
 * The provider scope a view looks its providers up in: its host activity's registry.
 */
object ProviderScopes {
    fun of(view: View): ProviderCallback = view.providerContext()
}
