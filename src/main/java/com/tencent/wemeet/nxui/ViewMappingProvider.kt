/*
 * Supplies view type names mapped to creators; names must not collide with types already
 * registered on the same factory.
 */
package com.tencent.wemeet.nxui

import android.view.View

interface ViewMappingProvider {
    val viewMapping: Map<String, NXViewCreator<out View>>
}
