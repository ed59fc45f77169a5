package com.tencent.wemeet.sdk.view

import android.widget.CompoundButton
import java.util.Collections
import java.util.WeakHashMap

/** Buttons whose check is being set by code; their user listeners stay quiet meanwhile. */
private val silentButtons: MutableSet<CompoundButton> = Collections.newSetFromMap(WeakHashMap())

/** The listener hears only the changes a user makes, not those of setCheckedSilently. */
fun CompoundButton.setOnUserCheckedChangeListener(listener: (CompoundButton, Boolean) -> Unit) {
    setOnCheckedChangeListener { button, isChecked ->
        if (button !in silentButtons) listener(button, isChecked)
    }
}

/** Sets the check without telling the user listener; without [animate] it jumps to the new state. */
fun CompoundButton.setCheckedSilently(checked: Boolean, animate: Boolean) {
    silentButtons.add(this)
    isChecked = checked
    silentButtons.remove(this)
    if (!animate) jumpDrawablesToCurrentState()
}
