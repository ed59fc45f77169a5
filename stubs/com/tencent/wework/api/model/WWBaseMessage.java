// Stand-in for the WeWork API's WWBaseMessage (outside code): a request to the WeWork app.
package com.tencent.wework.api.model;

public abstract class WWBaseMessage extends BaseMessage {
}
