package com.tencent.wemeet.sdk.base

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.wemeet.module.base.R

/**
 * A fragment that [BaseActivity.startFragment] pushes over the current top: it keeps the intent it
 * was started with and names the enter and exit animations used for both push and pop.
 */
abstract class TransitionFragment : Fragment() {
    var startIntent: Intent? = null
        private set

    fun setStartIntent(intent: Intent) {
        startIntent = intent
    }

    open fun getTransitionAnimations(): Pair<Int, Int> =
        Pair(R.anim.tmsdk_meeting_fragment_slide_in_from_right, R.anim.tmsdk_meeting_fragment_slide_out_to_left)
}
