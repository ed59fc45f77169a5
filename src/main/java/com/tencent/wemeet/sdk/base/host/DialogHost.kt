package com.tencent.wemeet.sdk.base.host

import androidx.fragment.app.FragmentActivity

/**
 * A page that views can open their dialogs and sheets over.
 */
interface DialogHost {
    fun dialogActivity(): FragmentActivity
}
