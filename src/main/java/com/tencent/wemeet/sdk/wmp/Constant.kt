/*
 * Holds router action flags; each flag value is a distinct single bit, and value returns the same
 * number as flag.
 */
package com.tencent.wemeet.sdk.wmp

object Constant {

    /**
     * 路由规则
     */
    enum class RouterActionFlag(val flag: Int) {
        kRouterActionFlagDefault(1),
        kRouterActionFlagClear(2),
        kRouterActionFlagNoHistory(4),
        kRouterActionFlagBringToFront(8),
        kRouterActionFlagDestroy(32),
        kRouterActionFlagPresentNewNavigation(256);

        val value: Int
            get() = flag

    }
}
