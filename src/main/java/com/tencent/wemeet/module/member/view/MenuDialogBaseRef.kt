/*
 * Wraps a menu dialog view in the link SDK's view callback type without adding any behavior.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK

class MenuDialogBaseRef internal constructor(view: BaseMenuDialogView) : IWeWorkLinkSDK.ViewCallback<BaseMenuDialogView>(view)
