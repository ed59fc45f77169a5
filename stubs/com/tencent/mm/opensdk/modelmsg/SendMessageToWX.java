// Stand-in for the WeChat open SDK's SendMessageToWX (outside code): a request to send a message
// into a WeChat chat.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        /** Scene: a chat with one person or group. */
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
