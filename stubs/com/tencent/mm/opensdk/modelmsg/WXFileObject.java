// Stand-in for the WeChat open SDK's WXFileObject (outside code): a file to send, by path or URI.
package com.tencent.mm.opensdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public WXFileObject() {
    }

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }
}
