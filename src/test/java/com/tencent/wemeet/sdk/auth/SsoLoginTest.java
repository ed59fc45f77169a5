package com.tencent.wemeet.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.auth.model.AuthParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SSO sign-in that the SDK's account service starts (LoginProcessorRegistry "SSO"). */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    @Before
    public void attach() {
        AppContextHolder.INSTANCE.attach(RuntimeEnvironment.getApplication());
    }

    /** Without a sign-on page there is nothing to open: an error code, no callback. */
    @Test
    public void loginWithoutPageFails() {
        LoginProcessor<AuthParam> sso = LoginProcessorRegistry.Companion.getProcessor("SSO");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(-2001, sso.login(activity, new Bundle()));
    }

    /** The page's answer: a code signs in; closing the page without one cancels. */
    @Test
    public void pageAnswerSignsInOrCancels() {
        LoginProcessor<AuthParam> sso = LoginProcessorRegistry.Companion.getProcessor("SSO");
        List<String> heard = new ArrayList<>();
        AuthCallback<AuthParam> callback = new AuthCallback<AuthParam>() {
            @Override public void onSuccess(AuthParam param) { heard.add("success " + param.registryKey()); }
            @Override public void onCancel() { heard.add("cancel"); }
            @Override public void onFailure(int errorCode, String errorMsg) { heard.add("failure " + errorCode); }
            @Override public void onStart() { heard.add("start"); }
            @Override public void onError(int errorCode, int messageResId) { heard.add("error " + errorCode); }
        };
        sso.addCallback(callback);
        Bundle answer = new Bundle();
        answer.putString("auth_code", "c0de");
        assertEquals(0, sso.parseResult(answer));
        assertEquals(-2003, sso.parseResult(null));
        sso.removeCallback(callback);
        assertEquals("[success SSO, cancel]", heard.toString());
    }

    @Test
    public void unknownMethodIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> LoginProcessorRegistry.Companion.getProcessor("PHONE"));
    }
}
