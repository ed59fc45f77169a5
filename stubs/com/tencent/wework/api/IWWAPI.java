// Stand-in for the WeWork API's IWWAPI (outside code): the way into the WeWork app.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

import java.util.List;

public interface IWWAPI {
    /** The editions of the WeWork app. */
    enum WWKApiAppType {
        AppTypeUnUnknown,
        AppTypeSaaS,
        AppTypeEnt,
        AppTypeEntCustomized,
        AppTypeGov,
        AppTypeGovCustomized
    }

    /** Told of the WeWork app's answer to a message. */
    interface IWWAPIEventHandler {
        void handleResp(BaseMessage resp);
    }

    boolean registerApp(String schema);

    /** The API level of the installed WeWork app; 0 when none is installed. */
    int getWWAppSupportAPI();

    List<WWKApiAppType> getInstalledApiAppTypes();

    void setWWKApiAppType(WWKApiAppType type);

    void setSessionKey(String sessionKey);

    /** False when the message could not be handed to the app; then no answer comes. */
    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);

    boolean sendMessage(BaseMessage message, WWKApiAppType type, IWWAPIEventHandler handler);
}
