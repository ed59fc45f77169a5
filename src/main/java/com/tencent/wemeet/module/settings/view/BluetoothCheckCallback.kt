/*
 * The settings list passes this to checkBluetoothPermissions as the result callback.
 */
package com.tencent.wemeet.module.settings.view

object BluetoothCheckCallback : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {

    }
}
