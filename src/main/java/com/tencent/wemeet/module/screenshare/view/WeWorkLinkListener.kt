/*
 * Holds a ScreenShareIconView and implements IWeWorkLinkSDK.LinkCallback without overriding
 * anything.
 */
package com.tencent.wemeet.module.screenshare.view

import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK

class WeWorkLinkListener(private val iconView: ScreenShareIconView) : IWeWorkLinkSDK.LinkCallback {

}
