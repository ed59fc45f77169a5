/*
 * Decodes QR codes from picture files through the scan view's decodeFile and checks what reaches
 * the host. Host keeps the last result and type the view reports and ignores image picking and
 * closing; png writes a bitmap to a fresh temporary file; await moves the main looper on in step
 * with wall time, as decoding finishes off the main thread. ScanCameraTest reuses Host and await.
 */
package com.tencent.scanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.tencent.qbar.QBar;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanDecodeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The host screen's side: what the scan view hands it. */
    static class Host implements ViewHost {
        /**
         * volatile, so a value written by the reporting thread is seen by the test's polling loop.
         */
        volatile String result;
        volatile int type;

        @Override
        public void pickImage(Function1<? super String, Unit> callback) {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void showScanResult(String result, int type) {
            this.result = result;
            this.type = type;
        }
    }

    private File png(Bitmap bitmap) throws Exception {
        // newFile fails if the name already exists, so each test writes one picture; the folder is
        // deleted after the test.
        File file = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so code pixels stay exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper, its clock with the wall's, until done holds, or 5 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; on timeout it returns quietly and the caller's
        // assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Moving the looper clock on by the time slept makes delayed posts, such as the
            // single-code 700 ms open, come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void pictureFileDecodesToItsTextForTheHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeDetectView view = new ScanCodeDetectView(activity);
        activity.setContentView(view);
        view.onCreate();
        Host host = new Host();
        view.setMViewHost(host);

        Bitmap code = QBar.toQR("wemeet://page/join?code=123456789", 300, 300, 12, 1, "UTF-8", 4);
        // The result returns through the host, not from this call.
        view.decodeFile(png(code).getPath());
        await(() -> host.result != null);

        assertEquals("wemeet://page/join?code=123456789", host.result);
        // Type 2 for a picture file, against 1 from the camera.
        assertEquals(2, host.type);
    }

    @Test
    public void pictureWithoutACodeShowsNoResultAndNothingGoesToTheHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeDetectView view = new ScanCodeDetectView(activity);
        activity.setContentView(view);
        view.onCreate();
        Host host = new Host();
        view.setMViewHost(host);
        // A plain white 200x200 bitmap holds no code.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        // Found before decoding so the wait can watch its visibility.
        View noResults = view.findViewById(R.id.noResultsGroup);
        view.decodeFile(png(blank).getPath());
        // The group showing is the sign that decoding ended without a code.
        await(() -> noResults.getVisibility() == View.VISIBLE);

        assertNull(host.result);
        assertEquals(View.VISIBLE, noResults.getVisibility());
    }
}
