/*
 * Base for elements that handle host callbacks on the main thread: each final override first runs
 * the base class's synchronous handling, then launches a coroutine calling a suspendable
 * onMainThread hook that subclasses override. Dispatchers.Main.immediate runs the hook at once, up
 * to its first suspension, when already on the main thread, and otherwise queues it there. Destroy
 * cancels the shared scope, so later launches do nothing.
 */
package com.tencent.wemeet.components.webcore.embedded

import android.graphics.Rect
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 一个特殊的EmbeddedElement，重写部分方法的内部实现为异步，让调用方可以在挂起方法中调用，
 * 同时，所有同步方法的异步实现都会保证在UI线程上执行。
 */
abstract class MainThreadEmbeddedElement : BaseEmbeddedElement() {

    /**
     * Shared by all hooks; work that subclasses launch here is cancelled along with them on
     * destroy.
     */
    protected val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    final override fun onSurfaceCreated(surface: Surface) {
        super.onSurfaceCreated(surface)
        coroutineScope.launch { onMainThreadSurfaceCreated(surface) }
    }

    protected open suspend fun onMainThreadSurfaceCreated(surface: Surface) {
    }

    final override fun onSurfaceDestroyed(surface: Surface) {
        super.onSurfaceDestroyed(surface)
        coroutineScope.launch { onMainThreadSurfaceDestroyed(surface) }
    }

    protected open suspend fun onMainThreadSurfaceDestroyed(surface: Surface) {
    }

    final override fun onRegionChanged(rect: Rect) {
        super.onRegionChanged(rect)
        coroutineScope.launch { onMainThreadRegionChanged(rect) }
    }

    protected open suspend fun onMainThreadRegionChanged(rect: Rect) {
    }

    final override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        coroutineScope.launch { onMainThreadVisibilityChanged(visible) }
    }
    
    protected open suspend fun onMainThreadVisibilityChanged(visible: Boolean) {
    }

    final override fun onDestroy() {
        super.onDestroy()
        coroutineScope.launch {
            onMainThreadDestroy()
            // The element's scope is no longer needed once it has been destroyed.
            coroutineScope.cancel()
        }
    }

    protected open suspend fun onMainThreadDestroy() {}

    /**
     * Not final, unlike the others, so a subclass can replace it and skip the super call or the
     * hook.
     */
    override fun onRequestRedraw() {
        super.onRequestRedraw()
        coroutineScope.launch { onMainThreadRequestRedraw() }
    }

    protected open suspend fun onMainThreadRequestRedraw() {}
}
