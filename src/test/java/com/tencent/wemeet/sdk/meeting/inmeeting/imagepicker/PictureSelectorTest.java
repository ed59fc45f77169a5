/*
 * Robolectric tests for the PictureSelector flow. A host activity builds a selection model and
 * starts PictureSelectorActivity, and pick replays that intent to build the picker. answer then
 * feeds the picker a result for the activity the picker itself started, and waits until the picker
 * finishes. Results reach the shared listener, which fills results or sets cancelled, or in one
 * test they come back in the picker's result intent. The tests cover a gallery pick copied to a
 * new path, a cancelled camera pick, a size limit, compression into a chosen folder, and a
 * request-code pick.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnResultCallbackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {

    /**
     * JUnit builds a new instance for each test, so results and cancelled start empty and false
     * every time.
     */
    private final List<LocalMedia> results = new ArrayList<>();
    private boolean cancelled;

    private final OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<? extends LocalMedia> result) {
            results.addAll(result);
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    };

    /**
     * Writes a PNG of the given size into the host's cache directory and returns the file.
     */
    private File image(Activity host, String name, int width, int height) throws Exception {
        File file = new File(host.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Starts the pick from a host and returns the picker screen it opened.
    private ActivityController<PictureSelectorActivity> pick(Activity host, PictureSelectionModel model) {
        // Starting with a listener launches the picker from the host; the intent it launched is
        // read from the shadow.
        model.forResult(listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), started.getComponent().getClassName());
        // The picker is built from the host's intent so it receives the selection settings.
        return Robolectric.buildActivity(PictureSelectorActivity.class, started).setup();
    }

    // The picked files are copied off the main thread; the picker finishes once it has answered.
    private void answer(PictureSelectorActivity picker, int resultCode, Intent data) throws Exception {
        ShadowActivity shadow = shadowOf(picker);
        // The picker has launched its own activity for a result; the test answers that request
        // with the given code and data.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(request, resultCode, data);
        // Waits up to 5 s, idling the main looper, until the picker is finishing.
        long end = System.currentTimeMillis() + 5000;
        while (!picker.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void galleryPickCopiesIntoSandboxAndReportsToListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = image(host, "a.png", 20, 20);
        PictureSelectorActivity picker = pick(host, PictureSelector.create(host)
            .openGallery(PictureMimeType.ofImage()).maxSelectNum(1)).get();

        answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(1, results.size());
        LocalMedia media = results.get(0);
        assertEquals("image/png", media.getMimeType());
        // The reported path keeps the source URI, while the copy sits at androidQToPath and must
        // exist on disk.
        assertEquals(Uri.fromFile(file).toString(), media.getPath());
        assertTrue(new File(media.getAndroidQToPath()).exists());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cancelledPickTellsListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureSelectorActivity picker = pick(host, PictureSelector.create(host)
            .openCamera(PictureMimeType.ofImage())).get();

        answer(picker, Activity.RESULT_CANCELED, null);

        assertTrue(cancelled);
        assertTrue(results.isEmpty());
    }

    @Test
    public void itemsOverTheSizeLimitAreLeftOut() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = image(host, "big.png", 400, 400);
        PictureSelectorActivity picker = pick(host, PictureSelector.create(host)
            .openGallery(PictureMimeType.ofImage()).queryMaxFileSize(file.length() / 2f / 1024 / 1024)).get();

        answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The oversized item must not reach the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void compressedPickWritesIntoCompressFolder() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = image(host, "c.png", 64, 64);
        File folder = new File(host.getCacheDir(), "out");
        PictureSelectorActivity picker = pick(host, PictureSelector.create(host)
            .openGallery(PictureMimeType.ofImage()).isCompress(true).minimumCompressSize(0)
            .compressSavePath(folder.getAbsolutePath())).get();

        answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Compression can finish after the picker does, so the test polls a further 50 × 20 ms for
        // the result.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        LocalMedia media = results.get(0);
        assertTrue(media.isCompressed());
        // The compressed file lands directly inside the folder given by compressSavePath.
        assertEquals(folder.getAbsolutePath(), new File(media.getCompressPath()).getParent());
    }

    @Test
    public void requestCodePickReturnsItemsInResultIntent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File file = image(host, "d.png", 10, 10);
        // Using request code 1024 instead of a listener, the picker answers through its result
        // intent.
        PictureSelector.create(host).openGallery(PictureMimeType.ofAll()).forResult(1024);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1024, started.requestCode);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();

        answer(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        List<LocalMedia> returned = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(1, returned.size());
        assertNotNull(returned.get(0).getAndroidQToPath());
        // A null intent yields an empty list rather than null.
        assertFalse(PictureSelector.obtainMultipleResult(null).iterator().hasNext());
    }
}
