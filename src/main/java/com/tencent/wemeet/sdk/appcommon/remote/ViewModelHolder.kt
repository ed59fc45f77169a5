package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel

/**
 * A view model ViewModelServer made for a remote caller, with the caller's callback.
 */
internal class ViewModelHolder(val viewModel: StatefulViewModel, val callback: ViewModelCallbackInterface?)
