package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * The visibility the audio view takes (a View visibility; only 0 shows it); null before any.
 */
class AudioViewVisibilityProvider(override val stateFlow: StateFlow<Int?>) : Provider<Int?>
