// Stand-in for the WeWork API's WWBaseRespMessage (outside code): the WeWork app's answer.
package com.tencent.wework.api.model;

public abstract class WWBaseRespMessage extends BaseMessage {
    public int errCode;
    public String errMsg;
}
