/*
 * Supplies a new ArgbEvaluator instance on each call.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.animation.ArgbEvaluator

internal object ArgbEvaluatorProvider : () -> ArgbEvaluator {
	override fun invoke(): ArgbEvaluator {
		return ArgbEvaluator()
	}
}
