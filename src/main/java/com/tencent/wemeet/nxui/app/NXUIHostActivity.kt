package com.tencent.wemeet.nxui.app

import android.os.Bundle
import android.view.ViewGroup
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Hosts an NX UI page opened through the router: the page the navigator context describes is
 * built in an [NXViewRoot] put in the layout's content container.
 */
open class NXUIHostActivity : BaseActivity() {
    protected var nxViewRoot: NXViewRoot? = null
        private set

    override fun getLayoutId(): Int = R.layout.tmsdk_nxui_activity_host

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        val root = NXViewRoot(this)
        findViewById<ViewGroup>(R.id.nxContentContainer).addView(
            root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        nxViewRoot = root
        root.navigate(navigatorContext)
    }

    override fun onDestroy() {
        nxViewRoot?.destroy()
        nxViewRoot = null
        super.onDestroy()
    }
}
