// Stand-in for the WeWork API's WWAuthMessage (outside code): sign-in through the WeWork app.
package com.tencent.wework.api.model;

import java.util.ArrayList;

public class WWAuthMessage {
    public static class Req extends WWBaseMessage {
        public String sch;
        public String appId;
        public String state;
        public ArrayList<String> scopes;
    }

    public static class Resp extends WWBaseRespMessage {
        public String code;
        public String state;
    }
}
