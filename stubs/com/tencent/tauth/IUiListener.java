// Stand-in for QQ's open SDK IUiListener (outside code): told how a share or sign-in through QQ
// ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
