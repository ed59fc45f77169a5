/*
 * Declares callbacks for an action on a target view and for a result reported with a type.
 */
package com.tencent.wemeet.module.member.view

import android.view.View

interface ViewActionCallback {
    fun onViewAction(targetView: View, source: Int, additionInfo: String)

    fun onResultReported(type: Int, result: String)
}
