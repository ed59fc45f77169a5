// Stand-in for the WeChat open SDK's SendAuth (outside code): asking WeChat to sign the user in
// and WeChat's answer, read back from the bundle it returns with.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorisation code on success. */
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt("errCode");
            errStr = bundle.getString("errStr");
            transaction = bundle.getString("transaction");
            code = bundle.getString("code");
            state = bundle.getString("state");
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
