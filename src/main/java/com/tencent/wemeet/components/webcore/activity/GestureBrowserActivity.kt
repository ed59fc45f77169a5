/*
 * Wraps the activity's window content in a WebViewGestureLayout after creation. The layout gets
 * the browser view as its UI handler, once at onPostCreate and again when the view is attached.
 * The companion's openUrl starts either this activity with url and title extras, or an external
 * viewer via ACTION_VIEW.
 */
package com.tencent.wemeet.components.webcore.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tencent.wemeet.components.webcore.databinding.GestureBrowserBinding
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.components.webcore.view.GestureBrowserView
import com.tencent.wemeet.components.webcore.view.WebViewGestureLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 带手势布局的浏览器页面
 */
open class GestureBrowserActivity : CommonBrowserActivity() {
    private var webViewGestureLayout: WebViewGestureLayout? = null

    override fun getBrowserViewCreator(): () -> CommonBrowserView = {
        GestureBrowserBinding.inflate(layoutInflater).root
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        addGestureLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the gesture layout, which was built with this activity as its
        // context.
        webViewGestureLayout = null
    }

    /**
     * Re-parents the decor view's first child into the gesture layout; the child must be removed
     * from the decor first, because a view that has a parent can't be added to another.
     */
    private fun addGestureLayout() {
        val rootView = window.decorView as ViewGroup
        val oldChild = rootView.getChildAt(0)
        webViewGestureLayout = WebViewGestureLayout(this)
        // Safe cast: at this point the browser view may still be null or of another type, and then
        // the handler is set to null.
        webViewGestureLayout?.setWbUiHandler(getBrowserView() as? GestureBrowserView)
        rootView.removeView(oldChild)
        webViewGestureLayout?.addView(oldChild)
        rootView.addView(webViewGestureLayout)
    }

    override fun onBrowserViewAttached() {
        super.onBrowserViewAttached()
        // Requires the created view to be a GestureBrowserView, otherwise this throws
        // ClassCastException. If this runs before onPostCreate, the null layout skips it and
        // addGestureLayout sets the handler instead.
        webViewGestureLayout?.setWbUiHandler(getBrowserView() as GestureBrowserView)
    }

    companion object {

        /**
         * 打开链接
         *
         * @inApp 是否在 APP 内部打开，false表示使用外部浏览器打开
         * @newTask 使用外部浏览器打开时，使用 FLAG_ACTIVITY_NEW_TASK 模式启动
         */
        fun openUrl(
            context: Context,
            url: String,
            inApp: Boolean = true,
            webViewTitle: String = "",
            newTask: Boolean = false
        ) {
            // In-app opens a new GestureBrowserActivity; newTask applies only to the external
            // path.
            if (inApp) {
                val intent = Intent(context, GestureBrowserActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("web_view_title", webViewTitle)
                ContextCompat.startActivity(context, intent, null)
            } else {
                try {
                    val webPage = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, webPage).apply {
                        if (newTask) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                    ContextCompat.startActivity(context, intent, null)
                } catch (e: ActivityNotFoundException) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "browser not found", null, "unknown_file",
                        "unknown_method", 0)
                    WmToast.makeText(context, R.string.tmsdk_webview_browser_not_found, 0).show()
                } catch (e: SecurityException) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "no security", null, "unknown_file",
                        "unknown_method", 0)
                    WmToast.makeText(context, R.string.tmsdk_webview_browser_not_found, 0).show()
                } catch (e: Exception) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "start activity exception: ${e.message}", null,
                        "unknown_file", "unknown_method", 0)
                }
            }
        }
    }
}
