/*
 * Drives the platform-channel service the way the native core would. setUp attaches the
 * application and starts the test app before calling init. callFromCore uses reflection to reach
 * the service's native handle and emits a method call on it. After the main looper runs, the reply
 * is the last NativeCore record, sent with id 1000, and its params map carries a code. The tests
 * check that a share request opens a chooser wrapping a send intent on the app's file provider,
 * and that bad method names come back with nonzero codes.
 */
package com.tencent.wemeet.sdk.platformchannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wemeet.nativecore.NativeCore;
import com.tencent.wemeet.nativecore.Value;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.appcommon.Service;
import com.tencent.wemeet.sdk.appcommon.mvvm.TestAppKt;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs first so that no file-provider roots kept from an earlier test carry over into this
        // one.
        com.tencent.wemeet.sdk.fileprovider.WeMeetFileProviderTest.forgetFileProviderRoots();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.attach(app);
        TestAppKt.initTestApp();
        PlatformChannelService.INSTANCE.init();
    }

    // The core calls a method: event 0 of the platform-channel service.
    private Map<?, ?> callFromCore(String method, Object args, int id) throws Exception {
        // The private static field service holds the Service wrapper, and that wrapper's
        // nativeService field is the Long handle that NativeCore.emit addresses.
        Field serviceField = PlatformChannelService.class.getDeclaredField("service");
        serviceField.setAccessible(true);
        Service service = (Service) serviceField.get(null);
        Field handleField = Service.class.getDeclaredField("nativeService");
        handleField.setAccessible(true);
        Map<String, Object> params = new HashMap<>();
        params.put("method_name", method);
        params.put("method_args", args);
        params.put("id", id);
        // Event 0 carries method_name, method_args and id. The reply comes through the main
        // looper, so the looper is idled before the records are read.
        NativeCore.emit((Long) handleField.get(service), 0, Value.of(params));
        ShadowLooper.idleMainLooper();
        List<NativeCore.Record> records = NativeCore.records();
        // The reply is taken to be the newest record, and its id must be 1000 before its params
        // are read as the answer.
        NativeCore.Record answer = records.get(records.size() - 1);
        assertEquals(1000, answer.id);
        return (Map<?, ?>) answer.params;
    }

    @Test
    public void sendSharesTheFileThroughTheChooser() throws Exception {
        // The file is never created; only its file URI string is passed in the args.
        File file = new File(app.getCacheDir(), "minutes.pdf");
        Map<String, Object> args = new HashMap<>();
        args.put("uri", Uri.fromFile(file).toString());

        Map<?, ?> answer = callFromCore("sharing.send", args, 7);

        assertEquals(0, ((Number) answer.get("code")).intValue());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared data is no longer a file URI but a content URI whose authority is the package
        // name plus .fileprovider.
        assertEquals(app.getPackageName() + ".fileprovider", send.getData().getAuthority());
    }

    @Test
    public void unknownMethodAndMissingMethodNameAreErrors() throws Exception {
        // A method under sharing that does not exist answers 2, and a name with no method part
        // answers 4.
        assertEquals(2, ((Number) callFromCore("sharing.nope", new HashMap<>(), 8).get("code")).intValue());
        assertEquals(4, ((Number) callFromCore("sharing", new HashMap<>(), 9).get("code")).intValue());
    }
}
