/*
 * Lets a panel become the listener of its bullet lists by supplying only bulletViewOnClick and
 * control. Every other callback has a default body that forwards it unchanged to control, and an
 * implementer that overrides one of them replaces that forwarding.
 */
package com.tencent.wemeet.module.chat.view.bullet

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The control panel's listener on its bullet lists: a tap on a bullet goes to [bulletViewOnClick];
 * the lists' other reports go to the panel's [control].
 */
interface BulletListener : BulletView.BulletListener {
    fun bulletViewOnClick()

    val control: BulletView.BulletListener

    /**
     * The tapped view and its data are not passed on to bulletViewOnClick.
     */
    override fun onBulletClick(view: View, data: Variant.Map) = bulletViewOnClick()

    override fun onListStart() = control.onListStart()

    override fun onListEnd() = control.onListEnd()

    override fun onDelayChanged(delay: Long) = control.onDelayChanged(delay)

    override fun onItemsCleared() = control.onItemsCleared()

    override fun onAvatarClick(view: View, data: Variant.Map) = control.onAvatarClick(view, data)

    override fun onLinkClick(view: View, data: Variant.Map) = control.onLinkClick(view, data)

    override fun onBulletLongClick(view: View, data: Variant.Map) = control.onBulletLongClick(view, data)

    override fun onBulletAction(view: View, data: Variant.Map) = control.onBulletAction(view, data)

    override fun setMaskVisible(isVisible: Boolean) = control.setMaskVisible(isVisible)

    override fun onFoldChanged(fold: Boolean) = control.onFoldChanged(fold)

    override fun onExpandChanged(expand: Boolean) = control.onExpandChanged(expand)
}
