/*
 * Connects a React Native app to the Tencent meeting SDK through a native module named
 * TencentMeetingManager. initMeeting stores the configuration, registers the account, pre-meeting
 * and in-meeting callbacks, and then initializes the SDK; the same pair of steps runs again when
 * the SDK reports a state reset. loginMeeting and joinMeeting keep the caller's Promise in a
 * field, and the matching SDK callback settles it later. Logout and leave-meeting callbacks are
 * forwarded to JavaScript as the device events "meetingLoginFail" and "leaveMeeting".
 */
package com.garvevan;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.wemeet.tmsdk.TMSDK;
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback;
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback;
import com.tencent.wemeet.tmsdk.callback.SDKCallback;
import com.tencent.wemeet.tmsdk.data.InitParams;
import com.tencent.wemeet.tmsdk.data.JoinParams;

import java.util.Objects;

import javax.annotation.Nullable;

public class TencentMeetingManager extends ReactContextBaseJavaModule {
    String TAG = MainActivity.class.getName();
    /**
     * Configuration copied in by initMeeting; initData reads sdkID, appName, sdkToken and language
     * every time it runs, including re-initialization after an SDK reset.
     */
    String sdkID = "";
    String appName = "";
    String sdkToken = "";
    String SSOUrl = "";
    String language = "";
    private ReactApplicationContext reactContext;
    /**
     * Promise from the most recent loginMeeting call; each call replaces it, and onLogin settles
     * whichever one is stored at that moment.
     */
    private Promise loginPromise;
    /**
     * Promise from the most recent joinMeeting call; onJoinMeeting settles it and then sets it
     * back to null.
     */
    private Promise JoinPromise;

    TencentMeetingManager(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * Emits to JavaScript listeners through RCTDeviceEventEmitter; params may be null, in which
     * case the event carries no payload.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string.
        return "TencentMeetingManager";
    }

    /**
     * Builds InitParams from the stored fields and starts SDK initialization; the result arrives
     * in onSDKInitializeResult, which only logs it, so no success or failure reaches JavaScript.
     */
    private void initData() {
        InitParams md = new InitParams.Builder(appName).
                setSaasParams(sdkID, sdkToken).
                setPreferLanguage(this.language).
                build();
        TMSDK.INSTANCE.initialize(md, new SDKCallback() {
            @Override
            public void onSetProxyResult(int i, String s) {
                Log.e(TAG, " onSetProxyResult:" + i + "msg:" + s);
            }

            @Override
            public void onSDKUninitialize(int i, String s) {
                Log.e(TAG, " onSDKUninitialize:" + i + "msg:" + s);
            }

            @Override
            public void onParseMeetingInfoUrl(int i, String s) {
                Log.e(TAG, " onParseMeetingInfoUrl:" + i + "msg:" + s);
            }

            @Override
            public void onHandleWemeetAction(int i, String s) {
                Log.e(TAG, " onHandleWemeetAction:" + i + "msg:" + s);
            }

            @Override
            public void onHandleSchemaResult(int i, String s) {
                Log.e(TAG, " onHandleSchemaResult:" + i + "msg:" + s);
            }

            @Override
            public void onSDKInitializeResult(int i, String s) {
                Log.e(TAG, " onSDKInitializeResult:" + i + "msg:" + s);
            }

            @Override
            public void onSDKError(int i, String s) {
                Log.e(TAG, " onSDKError:" + i + "msg:" + s);
            }

            @Override
            public void onResetSDKState(int i, String s) {
                // Callbacks are registered again before initialize is called, the same order
                // initMeeting uses, and the stored fields supply the same configuration as the
                // first start.
                Log.e(TAG, "onResetSDKState:" + i + "msg:" + s);
                TencentMeetingManager.this.initCallBack();
                TencentMeetingManager.this.initData();
            }

            @Override
            public void onShowLogsResult(int i, String s) {
                Log.e(TAG, "onShowLogsResult:" + i + "msg:" + s);
            }
        });
    }

    /**
     * Registers one callback each on the account, pre-meeting and in-meeting services; calling it
     * again replaces the earlier registrations.
     */
    private void initCallBack() {
        TMSDK.getAccountService().setCallback(new AuthenticationCallback() {
            @Override
            public void onLogin(int i, String s) {
                // Code 0 resolves with {success: true, message: s}; any other code rejects with
                // "LOGIN_ERROR" and the numeric code as text, for example -5 gives message "-5".
                if (i == 0) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putBoolean("success", true);
                    writableMap.putString("message", s);
                    loginPromise.resolve(writableMap);
                } else {
                    loginPromise.reject("LOGIN_ERROR", String.valueOf(i), new IllegalArgumentException("Login failed with code " + i));
                }
                Log.e(TAG, "onLogin:" + i + "msg:" + s);
            }

            @Override
            public void onLogout(int i, int i1, String s) {
                Log.e(TAG, "onLogout:" + i + " ;msg:" + s);
                // Only the first int is sent, as the string "type"; the second int and the message
                // stay on the native side.
                WritableMap map = Arguments.createMap();
                map.putString("type", String.valueOf(i));
                sendEvent(reactContext, "meetingLoginFail", map);
            }

            @Override
            public void onJumpUrlWithLoginStatus(int i, String s) {
                Log.e(TAG, "onJumpUrlWithLoginStatus:" + i + " ; msg:" + s);
            }
        });

        TMSDK.getPreMeetingService().setCallback(new PreMeetingCallback() {
            @Override
            public void onJoinMeeting(int i, String s, String s1) {
                // For code -1007 the in-meeting view is brought to the front, and the check below
                // also treats this code as a successful join.
                if (i == -1007) {
                    TMSDK.getInMeetingService().bringInMeetingViewTop();
                }
                // Code 0 or -1007 settles the pending promise with success true. Any other code
                // rejects. The promise is then cleared, so it settles at most once.
                if (JoinPromise != null) {
                    if (i == 0 || i == -1007) {
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putBoolean("success", true);
                        writableMap.putString("message", "成功加入会议");
                        JoinPromise.resolve(writableMap);
                    } else {
                        JoinPromise.reject("JOIN_ERROR", String.valueOf(i), new IllegalArgumentException("Join failed with code " + i + ": " + s));
                    }
                }

                // Cleared even when no promise was pending, so a later callback for the same join
                // cannot settle a newer promise twice.
                JoinPromise = null;
                Log.e(TAG, "getPreMeetingService.setCallback:  onJoinMeeting : s: " + s + "s1:" + s1 + "I：" + i);

            }

            @Override
            public void onShowScreenCastResult(int i, String s) {
                Log.e(TAG, "getPreMeetingService.setCallback:  onShowScreenCastResult : s: " + s);
            }

            @Override
            public void onActionResult(int i, int i1, String s) {
                Log.e(TAG, "getPreMeetingService.setCallback:  onActionResult : s: " + s + " ;i =" + i + " ; i1= " + i1);
            }
        });
        TMSDK.getInMeetingService().setCallback(new InMeetingCallback() {
            @Override
            public void onSwitchPiPResult(int i, String s) {
                Log.e(TAG, "getInMeetingService.onLeaveMeeting : msg: " + s + " ; code= " + i);

            }

            @Override
            public void onLeaveMeeting(int i, int i1, String s, String s1) {
                // Emitted with a fixed message whatever the type and code values are; listeners
                // learn only that the meeting was left.
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("message", "已离开会议");
                sendEvent(reactContext, "leaveMeeting", writableMap);
                Log.e(TAG, "getInMeetingService.onLeaveMeeting : msg: " + s + " ;type =" + i + " ; code= " + i1);

            }

            @Override
            public void onInviteMeeting(String s, String s1) {
                Log.e(TAG, "getInMeetingService.onInviteMeeting : " + s + " ;retInfo =" + s1);
            }

            @Override
            public void onShowMeetingInfo(String s, String s1) {
                Log.e(TAG, "getInMeetingService.onShowMeetingInfo : " + s + " ;retInfo =" + s1);
            }
        });
    }


    @ReactMethod
    public void showJoinMeetingView() {
        TMSDK.getPreMeetingService().showJoinMeetingView();
    }

    /**
     * The promise is stored before the SDK call so that onJoinMeeting can find it; a second call
     * before the first settles replaces it, and the first promise is then never settled.
     */
    @ReactMethod
    public void joinMeeting(ReadableMap params, Promise promise) {
        JoinPromise = promise;
        String meetCode = params.getString("meetCode");
        JoinParams.Builder joinParams = new JoinParams.Builder(meetCode);
        // Optional keys are applied only when present, so absent ones keep the builder's defaults.
        if (params.hasKey("allowMicrophone")) {
            joinParams.setMicOn(params.getBoolean("allowMicrophone"));
        }
        if (params.hasKey("allowLoudspeaker")) {
            joinParams.setSpeakerOn(params.getBoolean("allowLoudspeaker"));

        }
        if (params.hasKey("allowVideo")) {
            joinParams.setCameraOn(params.getBoolean("allowVideo"));
        }
        if (params.hasKey("userName")) {
            // requireNonNull throws NullPointerException when "userName" is present but null,
            // before the SDK is asked to join.
            joinParams.setUserDisplayName(Objects.requireNonNull(params.getString("userName")));

        }
        TMSDK.getPreMeetingService().joinMeeting(joinParams.build());

    }

    /**
     * Depends on initMeeting having registered the account callback, since only onLogin settles
     * the stored promise.
     */
    @ReactMethod
    public void loginMeeting(String sdkId, Promise promise) {
        loginPromise = promise;
        TMSDK.getAccountService().login(sdkId);
    }

    @ReactMethod
    public void getMeetingStatus(Callback errorCallback) {
        Log.e(TAG, "getInMeetingService.getMeetingStatus : " + TMSDK.getAccountService().isLoggedIn());
        errorCallback.invoke(TMSDK.getAccountService().isLoggedIn());
    }

    /**
     * Order matters: fields are set first because initData reads them, and callbacks are
     * registered before the SDK is initialized.
     */
    @ReactMethod
    public void initMeeting(String mAppName, String mSdkId, String mSdkToken, String mSSOUrl, String mLanguage) {
        sdkID = mSdkId;
        appName = mAppName;
        sdkToken = mSdkToken;
        SSOUrl = mSSOUrl;
        language = mLanguage;
        initCallBack();
        initData();
    }

    @ReactMethod
    public void logoutMeeting() {
        // Logout is requested before the SDK is uninitialized; the argument is a JSON string with
        // force set to true.
        TMSDK.getAccountService().logout();
        TMSDK.INSTANCE.uninitialize("{\"force\":true}");
    }

}
