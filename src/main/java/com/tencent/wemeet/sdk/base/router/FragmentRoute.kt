/*
 * Holds a fragment target together with its route scheme and an optional parameter bundle.
 */
package com.tencent.wemeet.sdk.base.router

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget

class FragmentRoute(val target: RouterFragmentTarget, val scheme: String, val params: Bundle?)
