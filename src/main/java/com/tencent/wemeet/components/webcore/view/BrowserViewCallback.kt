/*
 * Declares the loading, back-interception and back-press hooks that a browser view host
 * implements.
 */
package com.tencent.wemeet.components.webcore.view

interface BrowserViewCallback {

    fun setLoading(loading: Boolean)

    fun isInterceptingBack(): Boolean

    fun onBackPressed2()

}
