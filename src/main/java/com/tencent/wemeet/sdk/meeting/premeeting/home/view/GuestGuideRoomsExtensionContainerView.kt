package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The guest guide's place for the rooms extension (convert_tmr's guest guide rooms). The tree
 * doesn't give the view-model type that would list the extension here, so it holds what is put in
 * it.
 */
class GuestGuideRoomsExtensionContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
