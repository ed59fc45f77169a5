package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.view.View

/**
 * The shadow of an NX page: a view with no content of its own. Its shadow properties are cast by
 * the root of the page it belongs to.
 */
class NXShadow(context: Context) : View(context)
