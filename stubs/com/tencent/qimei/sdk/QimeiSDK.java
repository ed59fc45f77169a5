// Stand-in for the Qimei SDK's QimeiSDK (outside code): a device id that stays the same on one
// install, a random UUID made on first use and kept in the app's SharedPreferences. Nothing about
// the device is collected or sent.
package com.tencent.qimei.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one instance per app key. init opens a private SharedPreferences file named for the key;
 * before init, getQimei gives null and the listener form calls nothing. The first getQimei stores
 * a random UUID that later calls reuse. App version and channel appear only in the log line, which
 * needs both logging on and an observer.
 */
public class QimeiSDK implements IQimeiSDK {
    private static final Map<String, QimeiSDK> instances = new HashMap<>();

    private final String appKey;
    private final LocalStrategy strategy = new LocalStrategy();
    private String appVersion;
    private String channelId;
    private boolean logAble;
    private LogObserver logObserver;
    private SharedPreferences preferences;

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized IQimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = instances.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK(appKey);
            instances.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public IQimeiSDK setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    @Override
    public IQimeiSDK setChannelID(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public IQimeiSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public IQimeiSDK setLogObserver(LogObserver observer) {
        logObserver = observer;
        return this;
    }

    @Override
    public Strategy getStrategy() {
        return strategy;
    }

    @Override
    public boolean init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("qimei_" + appKey, Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public synchronized Qimei getQimei() {
        if (preferences == null) {
            return null;
        }
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
            log("new id for app version " + appVersion + ", channel " + channelId);
        }
        // The short form is the first 16 hex digits of the same UUID.
        return new Qimei(id.replace("-", "").substring(0, 16), id);
    }

    @Override
    public void getQimei(QimeiListener listener) {
        Qimei qimei = getQimei();
        if (qimei != null) {
            listener.onQimeiDispatch(qimei);
        }
    }

    private void log(String message) {
        if (logAble && logObserver != null) {
            logObserver.onLog(message);
        }
    }

    /** Nothing here collects device data, so these settings change nothing. */
    private static class LocalStrategy implements Strategy {
        @Override
        public Strategy enableAudit(boolean enable) {
            return this;
        }

        @Override
        public Strategy setUserAgreePrivacy(boolean agreed) {
            return this;
        }

        @Override
        public Strategy setBuildModel(String model) {
            return this;
        }

        @Override
        public Strategy setAndroidId(String androidId) {
            return this;
        }
    }
}
