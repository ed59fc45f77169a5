// Stand-in for the X5 browser engine's ValueCallback (outside code): the platform's callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
