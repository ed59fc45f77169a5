// Stand-in for the Qimei SDK's IQimeiSDK (outside code): the device id service of one app key.
package com.tencent.qimei.sdk;

import android.content.Context;

public interface IQimeiSDK {
    IQimeiSDK setAppVersion(String version);

    IQimeiSDK setChannelID(String channelId);

    IQimeiSDK setLogAble(boolean logAble);

    IQimeiSDK setLogObserver(LogObserver observer);

    Strategy getStrategy();

    /** True once the id can be read. */
    boolean init(Context context);

    /** The id, or null before init. */
    Qimei getQimei();

    /** Hands the id to listener once it is known. */
    void getQimei(QimeiListener listener);

    /** What the service may collect about the device. */
    interface Strategy {
        Strategy enableAudit(boolean enable);

        Strategy setUserAgreePrivacy(boolean agreed);

        Strategy setBuildModel(String model);

        Strategy setAndroidId(String androidId);
    }

    interface LogObserver {
        void onLog(String message);
    }

    interface QimeiListener {
        void onQimeiDispatch(Qimei qimei);
    }
}
