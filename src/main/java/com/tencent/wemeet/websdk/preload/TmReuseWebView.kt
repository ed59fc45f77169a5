/*
 * Keeps a process-wide pool of proxy web views so a finished page's view can be handed to the next
 * user instead of being rebuilt. obtain takes the last pooled view or builds a new one, rebinding
 * its MutableContextWrapper to the caller's context. recycleWebView either destroys the view or
 * pools it, optionally after a reset through a blank page. A pooled view is rebound to the
 * application context. reuseCount caps how many resets one view goes through.
 */
package com.tencent.wemeet.websdk.preload

import android.content.Context
import android.content.MutableContextWrapper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebSDKRuntime
import com.tencent.wemeet.websdk.wmwebview.WmProxyWebView

/**
 * WebView 复用类
 */
class TmReuseWebView private constructor(context: Context) :
    WmProxyWebView(MutableContextWrapper(context), null) {

    /**
     * True only for a view handed out from the pool by obtain; freshly built views keep false.
     */
    internal var fromCache = false
        private set
    /**
     * Incremented once per resetPage. canRecycle refuses a count of 3 or more, so a view goes
     * through at most three reset cycles (0→1, 1→2, 2→3) before it is destroyed.
     */
    private var reuseCount = 0

    val isReused: Boolean
        get() = reuseCount > 0

    /**
     * clearHistory drops the previous user's entries, and onResume pairs with the onPause that
     * ResetWebViewClient applies during a reset.
     */
    private fun clearPage() {
        this.clearHistory()
        this.onResume()
    }

    private fun resetPage(onResetFinished: () -> Unit) {
        // Counted when the reset starts, not when it finishes, so a reset that never completes
        // still counts toward canRecycle's limit.
        reuseCount++
        setWebViewClient(ResetWebViewClient(this, onResetFinished))
        // Loading about:blank triggers ResetWebViewClient.onPageFinished, which does the cleanup
        // and then calls onResetFinished.
        loadUrl("about:blank")
    }

    /**
     * The cast holds because the constructor always wraps the context in a MutableContextWrapper.
     * Swapping the base lets a view hold the application context while pooled and the caller's
     * context once obtained.
     */
    private fun setContext(context: Context) {
        (this.context as MutableContextWrapper).baseContext = context
    }

    override fun canGoBack(): Boolean {
        if (isReused) {
            val historyList = copyBackForwardList()
            // After a reset the back-forward list can start with about:blank. Then two steps back
            // must be possible, so that blank first entry alone does not count as back history.
            if (historyList.size > 0 && historyList.getItemAt(0)?.url == "about:blank") {
                return super.canGoBackOrForward(-2);
            }
        }
        return super.canGoBack()
    }

    companion object {
        /**
         * 从复用池中取出 WebView，池为空时新建
         */
        internal fun obtain(context: Context): TmReuseWebView {
            // removeLastOrNull makes the pool last-in first-out and returns null when it is empty,
            // which selects the new-view branch.
            val reusedWebView = pool.removeLastOrNull()
            val webView: TmReuseWebView = reusedWebView ?: run {
                val newWebView  = TmReuseWebView(context)
                LoggerHolder.log(6, LogTag.DEFAULT.name,
                        "create new WebView. hashcode = ${newWebView.hashCode()}, isUseSystemWebView = ${newWebView.isUseSystemWebView()}",
                        null, "unknown_file", "unknown_method", 0)
                newWebView
            }
            // Only pooled views get fromCache, the context swap and clearPage; a fresh view is
            // returned as built.
            reusedWebView?.let {
                LoggerHolder.log(6, LogTag.DEFAULT.name,
                        "reuse WebView. reuseCount = ${reusedWebView.reuseCount}, hashcode = ${reusedWebView.hashCode()}",
                        null, "unknown_file", "unknown_method", 0)
                webView.fromCache = true
                webView.setContext(context)
                webView.clearPage()
            }
            return webView
        }

        private fun canRecycle(webView: TmReuseWebView): Boolean {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                    "hashcode = ${webView.hashCode()}, TmWebPreloadConfig.enable = ${TmWebPreloadConfig.enabled}, " +
                            "poolSize = $poolSize, maxPoolSize = ${TmWebPreloadConfig.maxPoolSize}, isUseSystemWebView = ${webView.isUseSystemWebView()}, " +
                            "webView.fromCache = ${webView.fromCache}, webView.reuseCount = ${webView.reuseCount}",
                    null, "unknown_file", "unknown_method", 0)
            // All four conditions must hold. For example, with maxPoolSize 3 and 3 views already
            // pooled, the view is destroyed, and views using the system web view are never pooled.
            return TmWebPreloadConfig.enabled
                    && poolSize < TmWebPreloadConfig.maxPoolSize
                    && !webView.isUseSystemWebView()
                    && (webView.reuseCount < 3)
        }

        private val pool = mutableListOf<TmReuseWebView>()

        /**
         * 获取WebView 池大小
         */
        val poolSize get() = pool.size

        internal fun recycleWebView(webView: TmReuseWebView, needReset: Boolean) {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                    "needReset = $needReset, hashcode = ${webView.hashCode()}, isUseSystemWebView = ${webView.isUseSystemWebView()}",
                    null, "unknown_file", "unknown_method", 0)
            if (!canRecycle(webView)) {
                webView.destroy()
                return
            }
            if (needReset) {
                webView.resetPage {
                    // The size is checked again because the reset finishes only once about:blank
                    // has loaded, and other views may have filled the pool by then.
                    if (poolSize < TmWebPreloadConfig.maxPoolSize) {
                        addToPool(webView)
                    } else {
                        webView.destroy()
                    }
                }
            } else {
                // Without a reset the view is pooled as it is; WebViewPreloader uses this path for
                // freshly built views.
                addToPool(webView)
            }
        }

        private fun addToPool(webView: TmReuseWebView) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            // The view is parked on the application context so the pool does not keep the last
            // caller's context.
            webView.setContext(WebSDKRuntime.application)
            pool.add(webView)
        }
    }
}
