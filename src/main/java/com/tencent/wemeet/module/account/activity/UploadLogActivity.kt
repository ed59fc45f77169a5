/*
 * Log upload screen that runs the default back handling first and then passes the back press on to
 * the upload log view.
 */
package com.tencent.wemeet.module.account.activity

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.view.UploadLogView
import com.tencent.wemeet.sdk.base.BaseActivity

class UploadLogActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.tmsdk_account_activity_upload_log

    override fun onBackPressed() {
        super.onBackPressed()
        // The view is notified after the base handling, not before it.
        findViewById<UploadLogView>(R.id.uploadLogView).onBackPressed()
    }
}
