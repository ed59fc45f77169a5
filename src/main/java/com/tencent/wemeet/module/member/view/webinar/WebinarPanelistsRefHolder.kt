/*
 * Wraps a nullable panelist recycler view in the link SDK's RefHolder.
 */
package com.tencent.wemeet.module.member.view.webinar

import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK

internal class WebinarPanelistsRefHolder(view: WebinarPanelistsRecyclerView?) :
    IWeWorkLinkSDK.RefHolder<WebinarPanelistsRecyclerView?>(view)
