/*
 * Serves as the recycler view's action callback: each view action sends the emoji id, as a string,
 * to the recycler view's view model.
 */
package com.tencent.wemeet.module.member.view

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class FloatingEmojiSender internal constructor(private val recyclerView: FloatingInteractiveEmojiRecyclerView) : ViewActionCallback {
    override fun onViewAction(view: View, index: Int, id: String) {
        recyclerView.viewModel.handle(1056057,
            Variant.CREATOR.ofString(id)
        )
    }

    /**
     * Reported results are ignored; only view actions reach the view model.
     */
    override fun onResultReported(index: Int, id: String) {
    }
}
