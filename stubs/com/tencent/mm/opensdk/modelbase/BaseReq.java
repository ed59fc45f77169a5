// Stand-in for the WeChat open SDK's BaseReq (outside code): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Comes back in the answer, so the answer can be matched to its request. */
    public String transaction;
}
