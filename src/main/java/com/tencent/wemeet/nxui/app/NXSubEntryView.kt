/*
 * Pairs an NXViewRoot with the route id taken from its navigator context.
 */
package com.tencent.wemeet.nxui.app

import com.tencent.wemeet.nxui.NXViewRoot

data class NXSubEntryView(val view: NXViewRoot, val routeId: Int)
