// Stand-in for the WeWork API's BaseMessage (outside code): a message to or from the WeWork app.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
