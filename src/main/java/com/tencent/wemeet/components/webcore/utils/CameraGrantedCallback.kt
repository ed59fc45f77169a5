/*
 * A no-argument callback that calls openCamera on the captured ChooseImageHelper.
 */
package com.tencent.wemeet.components.webcore.utils

private class CameraGrantedCallback(
    private val helper: ChooseImageHelper
) : () -> Unit {
    override fun invoke() {
        (helper).openCamera()
    }
}
