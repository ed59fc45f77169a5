/*
 * Relays alert dialogs between processes by numeric id. buildAlertByWebProcess gives each alert a
 * new id, stores its listener and sends bundles through MainServiceController with action codes 7
 * to 10 for build, show, dismiss and update. buildAlert, showAlert, disposeAlert and updateAlert
 * read bundles with the same "id", "param" and "callback" keys, post their work, and drive the
 * shared alerts object only when there is a top activity and a handler bound by
 * bindWebAlertHandler. User actions come back through the binder callback and reach the stored
 * listener until action -1 removes it.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.WebAlertCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object WebUIProcessor {
    /**
     * Shared by all four receiving methods, which find a built alert by the id carried in the
     * bundle.
     */
    internal val alerts = StatefulViewModel.Alerts()
    /**
     * Written on the caller's thread and cleared from posted tasks, hence a concurrent map.
     */
    internal val uiActionListeners = ConcurrentHashMap<Long, StatefulViewModel.UIActionListener>()

    /**
     * Builds nothing if params is null, the "param" bundle does not convert to a variant, or the
     * "callback" binder is missing or gives no interface.
     */
    fun buildAlert(params: Bundle?) {
        AppContextHolder.instance.post {
            if (!checkAlertHandlerValid()) {
                return@post
            }
            params?.run {
                val id = getLong("id")
                val param = getBundle("param")
                // Without the app's class loader, unparcelling values inside the nested bundle may
                // fail to find the app's classes.
                param?.classLoader = AppContextHolder.instance.applicationContext.classLoader
                (param?.toVariant()?.variant)?.let {
                    val callback = getBinder("callback")?.let {
                        WebAlertCallback.Stub.asInterface(it) ?: run {
                            LoggerHolder.log(3, LogTag.DEFAULT.name, "web ui action callback get failed", null, "unknown_file", "unknown_method", 0)
                            return@post
                        }
                    } ?: return@post
                    alerts.build(it, object : StatefulViewModel.UIActionListener {
                        override fun onAction(action: Int, params: Variant) {
                            // A binder call can throw, for example when the other process has
                            // died, so the failure is logged and the action dropped instead of
                            // reaching the alert's caller.
                            try {
                                callback.onAlertAction(id, action, params)
                            } catch (e: Exception) {
                                LoggerHolder.log(3, LogTag.DEFAULT.name, "web ui alert action error, id: $id, action: $action, params: $params, detail: $e", null, "unknown_file", "unknown_method", 0)
                            }
                        }
                    }, id)
                }
            }
        }
    }

    fun showAlert(params: Bundle?) {
        AppContextHolder.instance.post {
            if (!checkAlertHandlerValid()) {
                return@post
            }
            params?.run {
                // getLong returns 0 for a missing "id", so a bundle without one targets id 0,
                // which getNextAlertId never hands out.
                alerts.show(getLong("id"))
            }
        }
    }

    fun disposeAlert(params: Bundle?) {
        AppContextHolder.instance.post {
            if (!checkAlertHandlerValid()) {
                return@post
            }
            params?.run {
                alerts.dispose(getLong("id"))
            }
        }
    }

    fun updateAlert(params: Bundle?) {
        AppContextHolder.instance.post {
            if (!checkAlertHandlerValid()) {
                return@post
            }
            params?.run {
                val id = getLong("id")
                val param = getBundle("param")
                param?.classLoader = AppContextHolder.instance.applicationContext.classLoader
                (param?.toVariant()?.variant)?.let {
                    // Unlike buildAlert, no callback is read, so the listener set at build time
                    // stays in place.
                    alerts.update(id, it)
                }
            }
        }
    }

    /**
     * The receivers post first and check inside the task, so a handler bound after the call but
     * before the task runs still counts.
     */
    fun checkAlertHandlerValid(): Boolean {
        return AppContextHolder.instance.getTopActivity() != null && alerts.handler != null
    }

    fun bindWebAlertHandler(handler: StatefulViewModel.UIAlertHandler) {
        alerts.handler = handler
    }

    /**
     * Starts at 1; for example the first two alerts get ids 1 and 2, and the listener is stored
     * before any bundle carries the id.
     */
    private val nextAlertId = AtomicLong(1)
    private fun getNextAlertId(listener: StatefulViewModel.UIActionListener): Long {
        val next = nextAlertId.getAndIncrement()
        uiActionListeners[next] = listener
        return next
    }

    fun buildAlertByWebProcess(listener: StatefulViewModel.UIActionListener, param: Variant.Map): StatefulViewModel.IAlertDialog {
        val id = getNextAlertId(listener)
        val buildParams = Bundle().apply {
            putLong("id", id)
            putBundle("param", param.toBundle())
            putBinder("callback", object : WebAlertCallback.Stub() {
                // This id comes from the caller of the callback, not from the enclosing
                // buildAlertByWebProcess, and selects the listener to use.
                override fun onAlertAction(id: Long, action: Int, params: Variant) {
                    // action -1 ends the alert, so its listener is dropped
                    if (action == -1) {
                        // Posted as well, so actions posted before it still find their listener.
                        AppContextHolder.instance.post {
                            uiActionListeners.remove(id)
                        }
                    } else {
                        AppContextHolder.instance.post {
                            uiActionListeners[id]?.onAction(action, params)
                        }
                    }
                }
            })
        }
        // Only the build request is sent here; the alert is not shown until show() sends action 8
        // with the same id.
        MainServiceController.handleAction(7, buildParams)
        val actionParams = Bundle().apply {
            putLong("id", id)
        }
        // The dialog keeps only the id, so show and dismiss reuse one actionParams bundle and
        // never touch uiActionListeners themselves.
        return object : StatefulViewModel.IAlertDialog {
            override fun show() {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "show alert id: $id", null, "unknown_file", "unknown_method", 0)
                MainServiceController.handleAction(8, actionParams)
            }

            override fun dismiss() {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "dismiss alert id: $id", null, "unknown_file", "unknown_method", 0)
                MainServiceController.handleAction(9, actionParams)
            }

            override fun update(params: Variant) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "update alert param: $params", null, "unknown_file", "unknown_method", 0)
                // only map variants (type 7) are forwarded
                if (params.type() == 7) {
                    val updateParams = Bundle().apply {
                        putLong("id", id)
                        putBundle("param", params.asMap().toBundle())
                    }
                    MainServiceController.handleAction(10, updateParams)
                }
            }
        }
    }
}
