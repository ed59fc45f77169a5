package com.tencent.wemeet.sdk.avatarpreview.imagecrop

/** Reset can be tapped only while the picture is moved, zoomed or turned. */
internal class ResetAvailableListener(private val bottomBar: BottomActionBar) : WMCropImageView.ResetAvailableChangedListener {
    override fun onResetAvailableChanged(available: Boolean) {
        bottomBar.binding.resetText.isEnabled = available
    }
}
