/*
 * Process-wide holder for preload service-worker state: a weak reference to the reuse web view,
 * the registering service client, the attached worker client and a list of scene names.
 * subscribeServiceWorker registers handlers for events 4, 5 and 6 on the given client, and event 4
 * passes a new ServiceWorkerClientImpl to attachServiceWorkerClient. Scene names are added without
 * duplicates and removed by value, under a lock on the list.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.smtt.export.external.interfaces.ServiceWorkerClient
import com.tencent.smtt.sdk.ServiceWorkerController
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.remote.ServiceClient
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal object ServiceWorkerHolder {

    /**
     * Weak, so this holder does not keep the web view alive.
     */
    var webViewRef: WeakReference<TmReuseWebView?>? = null

    /** The preload service (21) client that registered the service-worker events. */
    var client: ServiceClient? = null

    /** The client attached to the service-worker controller while the switch is on. */
    var serviceWorkerClient: ServiceWorkerClient? = null

    /**
     * Fetched once with the application context, when this object is first initialized.
     */
    private val serviceWorkerController =
        ServiceWorkerController.getInstance(
            AppContextHolder.appContext
        )

    @Suppress("CanBeVal")
    private var mutableSceneList = mutableListOf<String>()
    /**
     * Exposes the same list read-only rather than a copy, so later additions and removals show
     * through.
     */
    val sceneList: List<String>
        get() = mutableSceneList

    fun subscribeServiceWorker(preloadService: ServiceClient) {
        // 先取消订阅再重新订阅，避免重复订阅
        preloadService.unsubscribe(4)
        preloadService.subscribe(4) {
            attachServiceWorkerClient(ServiceWorkerClientImpl())
        }
        preloadService.unsubscribe(6)
        preloadService.subscribe(6) { }
        preloadService.unsubscribe(5)
        preloadService.subscribe(5) { }
    }

    private fun attachServiceWorkerClient(client: ServiceWorkerClient) {
    }

    @Synchronized
    fun addServiceWorkerSceneList(sceneList: List<String>) {
        // Each name is checked against the list as it grows. With [a] stored, adding [a, b, b]
        // gives [a, b].
        synchronized(this.mutableSceneList) {
            sceneList.forEach {
                if (!mutableSceneList.contains(it)) {
                    mutableSceneList.add(it)
                }
            }
        }
        MainCoroutineScope.launch(Dispatchers.Default) {
        }
    }

    @Synchronized
    fun removeServiceWorkerSceneList(sceneList: List<String>) {
        synchronized(this.mutableSceneList) {
            // removeAll drops every matching entry, and names that are not in the list are
            // ignored.
            mutableSceneList.removeAll(sceneList)
        }
    }
}
