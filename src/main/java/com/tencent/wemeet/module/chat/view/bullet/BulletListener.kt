package com.tencent.wemeet.module.chat.view.bullet

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The control panel's listener on its bullet lists: a tap on a bullet goes to [bulletViewOnClick];
 * the lists' other reports are not the panel's to act on.
 */
interface BulletListener : BulletView.BulletListener {
    fun bulletViewOnClick()

    override fun onBulletClick(view: View, data: Variant.Map) = bulletViewOnClick()

    override fun onListStart() = Unit

    override fun onListEnd() = Unit

    override fun onDelayChanged(delay: Long) = Unit

    override fun onItemsCleared() = Unit

    override fun onAvatarClick(view: View, data: Variant.Map) = Unit

    override fun onLinkClick(view: View, data: Variant.Map) = Unit

    override fun onBulletLongClick(view: View, data: Variant.Map) = Unit

    override fun onBulletAction(view: View, data: Variant.Map) = Unit

    override fun setMaskVisible(isVisible: Boolean) = Unit

    override fun onFoldChanged(fold: Boolean) = Unit

    override fun onExpandChanged(expand: Boolean) = Unit
}
