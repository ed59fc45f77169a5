// Stand-in for the WeChat open SDK's WXLaunchMiniProgram (outside code): a request to open a mini
// program in WeChat.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_TEST = 1;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;
        public static final int MINIPTOGRAM_TYPE_PREVIEW = MINIPROGRAM_TYPE_PREVIEW;

        public String userName;
        public String path;
        public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;
    }
}
