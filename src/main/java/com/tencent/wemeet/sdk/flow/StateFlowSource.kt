package com.tencent.wemeet.sdk.flow

import com.tencent.wemeet.sdk.provider.Provider
import kotlinx.coroutines.flow.StateFlow

/**
 * 将 StateFlow 包装到一个Provider中
 */
class StateFlowSource(override val stateFlow: StateFlow<Int?>) : Provider<Int?> {

}
