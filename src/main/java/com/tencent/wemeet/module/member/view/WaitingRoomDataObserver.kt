/*
 * Adapter observer that, when the whole data set changes while the tab view is visible, posts a
 * relayout of that view to the main thread.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.app.MainThreadHelper

class WaitingRoomDataObserver internal constructor(private val view: WaitingRoomTabView) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        if (view.visibility == View.VISIBLE) {
            // Posting defers the layout request until the current call has returned.
            MainThreadHelper.post {
                view.requestLayout()
            }
        }
    }
}
