/*
 * Supplies a Variant: copy() of the navigator context read from the fragment's arguments, or a new
 * map Variant if either is absent.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts

class NavigatorContextProvider(private val fragment: MeetingMVVMFragment) : () -> Variant {

    override fun invoke() = fragment.arguments?.run {
        NavigatorContexts.getFromBundle(this)?.copy()
    } ?: Variant.CREATOR.newMap().variant
}
