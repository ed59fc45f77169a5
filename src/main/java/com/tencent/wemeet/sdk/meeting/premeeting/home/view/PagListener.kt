package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.sdk.R
import org.libpag.PAGComposition

/**
 * Plays the loaded reconnecting animation in the home menu bar's animation view.
 */
class PagListener(private val mainView: HomeMainView) : WemeetPAGView.CompositionListener {
    override fun onCompositionReady(composition: PAGComposition) {
        mainView.findViewById<WemeetPAGView>(R.id.reconnectingPag).playComposition(composition)
    }
}
