package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config.PictureMimeType;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.MediaUtils;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.PictureFileUtils;
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.ValueOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerToolsTest {

    @Test
    public void longImageIsOverThreeTimesAsHighAsWide() {
        assertTrue(MediaUtils.isLongImg(100, 301));
        assertFalse(MediaUtils.isLongImg(100, 300));
        assertFalse(MediaUtils.isLongImg(0, 300));
    }

    @Test
    public void valueOfTruncatesNumbersAndFallsBack() {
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
        assertEquals(0, PictureFileUtils.readPictureDegree(RuntimeEnvironment.getApplication(), "/no/such.jpg"));
    }
}
