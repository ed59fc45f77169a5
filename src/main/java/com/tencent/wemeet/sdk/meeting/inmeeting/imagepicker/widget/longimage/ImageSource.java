package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage;

import android.graphics.Bitmap;

/**
 * The picture a {@link SubsamplingScaleImageView} shows.
 */
public final class ImageSource {
    private final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap);
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
