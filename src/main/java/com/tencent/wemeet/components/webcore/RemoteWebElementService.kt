package com.tencent.wemeet.components.webcore

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import com.tencent.wemeet.sdk.element.ElementClass

/** The main-process service that creates embedded elements for the web process. */
interface RemoteWebElementService : IInterface {
    fun createElement(elementClass: ElementClass, attrs: Map<*, *>?): WebCoreElement?

    abstract class RemoteWebElementStub : Binder(), RemoteWebElementService {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            private const val DESCRIPTOR = "com.tencent.wemeet.components.webcore.RemoteWebElementService"

            /** The service behind [binder], or null when the binder does not carry it. */
            fun asInterface(binder: IBinder?): RemoteWebElementService? =
                binder?.queryLocalInterface(DESCRIPTOR) as? RemoteWebElementService
        }
    }
}
