// Stand-in for the WeChat open SDK's WXMiniProgramObject (outside code): a mini program card.
package com.tencent.mm.opensdk.modelmsg;

import java.util.HashMap;
import java.util.Map;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String userName;
    public String path;
    public int miniprogramType;
    public String webpageUrl;
    public boolean isSecretMessage;
    public boolean withShareTicket;
    private final Map<String, String> extras = new HashMap<>();

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
