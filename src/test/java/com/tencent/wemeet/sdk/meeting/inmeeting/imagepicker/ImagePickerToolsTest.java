/*
 * Tests for the image-picker helpers. The first three tests check pure rules: the long-image ratio
 * in MediaUtils, number parsing with fallbacks in ValueOf, mime checks, and the degree read for a
 * missing file. The other two run CompressUtils.compressImage, which reports to its listener
 * asynchronously, so each polls the main looper until an item is reported. The first compress test
 * feeds a content URI whose stream throws, and expects the item to be reported but not compressed.
 * The second writes a real JPEG tagged as rotated, and expects the compressed file to come out
 * with width and height swapped.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.CompressUtils;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.MediaUtils;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.PictureFileUtils;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.ValueOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerToolsTest {

    @Test
    public void longImageIsOverThreeTimesAsHighAsWide() {
        // 301 is more than 3 × 100, so that image is long; 300 is exactly three times, not more; a
        // width of 0 is never long.
        assertTrue(MediaUtils.isLongImg(100, 301));
        assertFalse(MediaUtils.isLongImg(100, 300));
        assertFalse(MediaUtils.isLongImg(0, 300));
    }

    @Test
    public void valueOfTruncatesNumbersAndFallsBack() {
        // 7.9f truncates to 7; " 12.5 " is trimmed and truncated to 12; "x" falls back to the
        // given 3; null gives 0.
        assertEquals(7, ValueOf.toInt(7.9f));
        assertEquals(12, ValueOf.toInt(" 12.5 "));
        assertEquals(3, ValueOf.toInt("x", 3));
        assertEquals(0, ValueOf.toInt(null));
    }

    @Test
    public void mimeChecksAndMissingFileDegree() {
        assertTrue(PictureMimeType.isHasImage("image/png"));
        assertFalse(PictureMimeType.isHasVideo("image/png"));
        assertFalse(PictureMimeType.isHasImage(null));
        // A path with no file reads as 0 degrees rather than failing.
        assertEquals(0, PictureFileUtils.readPictureDegree(RuntimeEnvironment.getApplication(), "/no/such.jpg"));
    }

    @Test
    public void anItemThatCannotBeOpenedIsStillReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/media/41");
        // Every open of this URI throws SecurityException, so compression cannot read the image.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            throw new SecurityException("read access withdrawn");
        });
        // Size 0, as no real bytes exist behind the URI.
        LocalMedia media = new LocalMedia(uri.toString(), "image/jpeg", 0L);
        List<LocalMedia> reported = new ArrayList<>();
        CompressUtils compressUtils = new CompressUtils(app);
        compressUtils.setListener(item -> {
            reported.add(item);
            return Unit.INSTANCE;
        });

        // The result comes back on another thread, so the loop below waits up to 100 × 20 ms,
        // idling the main looper each time.
        compressUtils.compressImage(media, null, 0);
        for (int i = 0; i < 100 && reported.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // The failing item is still reported exactly once, and it is marked as not compressed.
        assertEquals(1, reported.size());
        assertFalse(media.isCompressed());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTurnedByItsExifTagIsCompressedUpright() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank image 40 wide and 20 high.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Marks the file as rotated 90 degrees, so an upright copy should be 20 wide and 40 high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        LocalMedia media = new LocalMedia(photo.getPath(), "image/jpeg", photo.length());
        List<LocalMedia> reported = new ArrayList<>();
        CompressUtils compressUtils = new CompressUtils(app);
        compressUtils.setListener(item -> {
            reported.add(item);
            return Unit.INSTANCE;
        });

        compressUtils.compressImage(media, null, 0);
        for (int i = 0; i < 100 && reported.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(media.isCompressed());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the bounds, filling outWidth and outHeight without loading pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(media.getCompressPath())) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The 40 × 20 source turned by 90 degrees gives width 20 and height 40.
        assertEquals(20, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
    }
}
