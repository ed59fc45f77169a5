/*
 * Function-typed click handler that dismisses the given fragment, allowing state loss, whenever it
 * is invoked with any view.
 */
package com.tencent.wemeet.module.member.view

import android.view.View

internal class OnViewCreatedClickListener(private val fragment: SpecifiedHostFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        onClick(v)
    }

    private fun onClick(v: View) {
        fragment.dismissAllowingStateLoss()
    }

}
