/*
 * Holds a menu dialog view as the link SDK's view callback type; this type adds nothing of its
 * own.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK

class MenuDialogViewRef internal constructor(view: BaseMenuDialogView) : IWeWorkLinkSDK.ViewCallback<BaseMenuDialogView>(view)
