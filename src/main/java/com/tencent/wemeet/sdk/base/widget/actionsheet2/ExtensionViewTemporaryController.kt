package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.View

/**
 * A view group that holds extension views for a while; another holder takes a view over by
 * detaching it here, without a full removal.
 */
interface ExtensionViewTemporaryController {
    fun detachViewFromParent(child: View)
}
