/*
 * The settings list passes this to requestBluetoothPermissions as the result callback.
 */
package com.tencent.wemeet.module.settings.view

object BluetoothRequestCallback : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {

    }
}
