// Stand-in for the WeChat open SDK's IWXAPI (outside code): the way into the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The API level of the installed WeChat; 0 when none is installed. */
    int getWXAppSupportAPI();

    /** False when the request could not be handed to WeChat. */
    boolean sendReq(BaseReq req);
}
