// Stand-in for the WeChat open SDK's WXWebpageObject (outside code): a web page card.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
