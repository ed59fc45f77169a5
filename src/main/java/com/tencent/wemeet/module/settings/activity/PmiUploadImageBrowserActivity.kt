/*
 * Supplies GestureBrowserActivity with the browser view for the image upload page: each call of
 * the creator inflates a new binding and returns its root, which must be a CommonBrowserView.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.settings.binding.PmiUploadImageBrowserBinding

class PmiUploadImageBrowserActivity: GestureBrowserActivity() {


    private val browserViewCreator: () -> CommonBrowserView = {
        val uploadImageBrowserBinding = PmiUploadImageBrowserBinding.inflate(layoutInflater)
        uploadImageBrowserBinding.root
    }

    override fun getBrowserViewCreator()= browserViewCreator

}
