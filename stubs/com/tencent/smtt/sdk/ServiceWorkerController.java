// Stand-in for the X5 browser engine's ServiceWorkerController (outside code): one per process.
package com.tencent.smtt.sdk;

import android.content.Context;

public class ServiceWorkerController {
    private static ServiceWorkerController instance;

    private ServiceWorkerController() {
    }

    public static synchronized ServiceWorkerController getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceWorkerController();
        }
        return instance;
    }
}
