// Stand-in for the WeWork API's WWSelectUserDialTicket (outside code): picking people to call in
// the WeWork app.
package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

public class WWSelectUserDialTicket {
    public static class Req extends WWBaseMessage {
        public String appId;
        public String loginOpenUserid;
        public String schema;
        public String meetingId;
    }

    public static class Resp extends WWBaseRespMessage {
        public List<String> openUserIdList = new ArrayList<>();
        public String selectedTicket;
    }
}
