/*
 * Tests RequestHelper.request against local file URLs whose contents play the server's JSON
 * answer. check passes success, error and completion callbacks that append to answers, then waits
 * for "done". Because the callbacks are Kotlin lambdas called from Java, each returns
 * Unit.INSTANCE. answerFile writes the JSON to a temporary file and returns its URI.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> answers = new ArrayList<>();

    private void check(String url) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RequestHelper.INSTANCE.request(app, url,
            (ticket, body, randStr) -> {
                answers.add("ok " + ticket + " " + randStr);
                return Unit.INSTANCE;
            },
            (code, message) -> {
                answers.add("error " + code);
                return Unit.INSTANCE;
            },
            () -> {
                answers.add("done");
                return Unit.INSTANCE;
            }, 0);
        // The loop waits up to 200 × 10 ms, about 2 s. Sleeping lets background work finish, and
        // idling runs callbacks posted to the main looper. If time runs out, the test's assertions
        // see an incomplete list.
        for (int i = 0; i < 200 && !answers.contains("done"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private String answerFile(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    @Test
    public void passedCheckGivesTicketAndRandString() throws Exception {
        // ret 0 leads to the success callback with ticket and randstr, followed by completion. The
        // body argument is not recorded.
        check(answerFile("{\"ret\":0,\"ticket\":\"t-123\",\"randstr\":\"@abc\"}"));
        assertEquals(List.of("ok t-123 @abc", "done"), answers);
    }

    @Test
    public void failedCheckGivesItsCode() throws Exception {
        // A non-zero ret reaches the error callback with that code, and the completion callback
        // still follows.
        check(answerFile("{\"ret\":2001,\"msg\":\"closed\"}"));
        assertEquals(List.of("error 2001", "done"), answers);
    }

    @Test
    public void answerThatIsNotJsonIsAnError() throws Exception {
        check(answerFile("<html></html>"));
        // An answer that isn't JSON gives error code -3. Only the first entry is checked.
        assertTrue(answers.get(0).startsWith("error -3"));
    }
}
